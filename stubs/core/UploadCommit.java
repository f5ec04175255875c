// Stand-in for the Dropbox SDK (not served here in the form the app calls): an upload's path and
// mode.
package core;

public class UploadCommit {

    public static Builder newBuilder(String path) {
        return new Builder(path);
    }

    public static class Builder {
        final String path;
        public UploadMode mode = UploadMode.ADD;

        Builder(String path) {
            this.path = path;
        }
    }
}
