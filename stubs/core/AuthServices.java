// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the sign-in API.
package core;

public class AuthServices {
    public static final ApiDefinition GOOGLE_SIGN_IN = new ApiDefinition();
    public static final AccountSignIn SIGN_IN_API = new AccountSignIn();
}
