// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// a file of the in-memory drive, opened for writing or given new metadata.
package core;

import com.google.android.gms.drive.DriveId;

public class DriveFileHandle {
    private final DriveId driveId;

    public DriveFileHandle(DriveId driveId) {
        this.driveId = driveId;
    }

    /**
     * Ignores mode and listener; contents start empty, unlike Drive, which reads the file's bytes.
     */
    public OptionalResult<DriveResults.ContentsResult> open(ApiClient client, int mode, Object progressListener) {
        return new OptionalResult<>(new DriveResults.ContentsResult(new FileContents(DriveServices.find(driveId))));
    }

    public OptionalResult<FileMetadata> updateMetadata(ApiClient client, ChangeSet changeSet) {
        FileMetadata item = DriveServices.find(driveId);
        item.bundle.values.putAll(changeSet.bundle.values);
        return new OptionalResult<>(item);
    }
}
