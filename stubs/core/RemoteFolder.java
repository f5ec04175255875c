// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// a folder of the drive.
package core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveId;

public interface RemoteFolder {

    DriveId getDriveId();

    OptionalResult<FileResult> createFile(ApiClient client, ChangeSet changeSet, FileContents contents);

    OptionalResult<RemoteFolder> createFolder(ApiClient client, ChangeSet changeSet);

    OptionalResult<DriveResults.QueryResult> queryChildren(ApiClient client, SearchQuery query);

    class FileResult {
        private final Status status;

        FileResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }
}
