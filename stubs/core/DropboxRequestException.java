// Stand-in for the Dropbox SDK (not served here in the form the app calls): the exception a
// failed request ends in.
package core;

public class DropboxRequestException extends Exception {

    public DropboxRequestException(String message) {
        super(message);
    }
}
