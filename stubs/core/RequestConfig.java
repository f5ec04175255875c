// Stand-in for the Dropbox SDK (not served here in the form the app calls): a client's request
// settings.
package core;

public class RequestConfig {
    public final String clientIdentifier;

    public RequestConfig(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }
}
