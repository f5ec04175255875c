// Stand-in for the Dropbox SDK (not served here in the form the app calls): what an upload does
// to a file already at its path.
package core;

public enum UploadMode {
    ADD, OVERWRITE
}
