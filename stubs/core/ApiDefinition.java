// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// an API that a client is built with.
package core;

public class ApiDefinition {
}
