// Stand-in for the Dropbox SDK (not served here in the form the app calls): a move's two paths.
package core;

public class MoveArguments {
    final String fromPath;
    final String toPath;

    public MoveArguments(String fromPath, String toPath) {
        this.fromPath = fromPath;
        this.toPath = toPath;
    }
}
