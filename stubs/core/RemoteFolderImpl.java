// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// a folder of the in-memory drive.
package core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveId;

/**
 * Works on the in-memory drive at once and ignores the client, unlike Drive, whose calls reach its
 * servers.
 */
public class RemoteFolderImpl implements RemoteFolder {
    private final DriveId driveId;

    public RemoteFolderImpl(DriveId driveId) {
        this.driveId = driveId;
    }

    @Override
    public DriveId getDriveId() {
        return driveId;
    }

    @Override
    public OptionalResult<FileResult> createFile(ApiClient client, ChangeSet changeSet, FileContents contents) {
        DriveServices.add(driveId, 0, changeSet.bundle, contents.output.toByteArray());
        return new OptionalResult<>(new FileResult(Status.SUCCESS));
    }

    @Override
    public OptionalResult<RemoteFolder> createFolder(ApiClient client, ChangeSet changeSet) {
        return new OptionalResult<>(new RemoteFolderImpl(DriveServices.add(driveId, 1, changeSet.bundle, null).getDriveId()));
    }

    @Override
    public OptionalResult<DriveResults.QueryResult> queryChildren(ApiClient client, SearchQuery query) {
        return new OptionalResult<>(new DriveResults.QueryResult(new MetadataList(DriveServices.children(driveId, query))));
    }
}
