// Stand-in for the Dropbox SDK's file requests (the Dropbox service can't be reached here): each
// remote path is a file under the local account folder.
package core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FilesRequests {
    private final File root;

    FilesRequests(File root) {
        this.root = root;
    }

    File resolve(String path) {
        return new File(root, path);
    }

    public void move(MoveArguments arguments) throws DropboxRequestException {
        File from = resolve(arguments.fromPath);
        if (!from.exists()) {
            throw new DropboxRequestException("not_found: " + arguments.fromPath);
        }
        try {
            Files.move(from.toPath(), resolve(arguments.toPath).toPath());
        } catch (IOException e) {
            throw new DropboxRequestException(e.toString());
        }
    }
}
