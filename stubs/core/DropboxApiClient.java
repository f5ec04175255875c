// Stand-in for the Dropbox SDK's client (the Dropbox service can't be reached here): the account
// is a local folder, named by the system property dropbox.account.dir, by default
// dropbox-account under java.io.tmpdir.
package core;

import java.io.File;

public class DropboxApiClient {
    public final FilesRequests files;

    /**
     * Ignores the token, which Dropbox's client sends with each request.
     */
    public DropboxApiClient(RequestConfig config, String accessToken) {
        this.files = new FilesRequests(new File(System.getProperty("dropbox.account.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-account").getPath())));
    }
}
