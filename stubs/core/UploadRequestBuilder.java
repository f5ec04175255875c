// Stand-in for the Dropbox SDK's upload request (the Dropbox service can't be reached here): the
// bytes land in the local account folder.
package core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadRequestBuilder {
    private final FilesRequests files;
    public final UploadCommit.Builder commitBuilder;

    public UploadRequestBuilder(FilesRequests files, UploadCommit.Builder commitBuilder) {
        this.files = files;
        this.commitBuilder = commitBuilder;
    }

    public Uploader start() {
        return new Uploader();
    }

    public class Uploader {

        public void uploadAndFinish(InputStream in) throws DropboxRequestException, IOException {
            File target = files.resolve(commitBuilder.path);
            if (commitBuilder.mode != UploadMode.OVERWRITE && target.exists()) {
                throw new DropboxRequestException("conflict: " + commitBuilder.path);
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
