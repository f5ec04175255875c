// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// a file or folder of the in-memory drive: its id, parent, metadata and bytes.
package core;

import com.google.android.gms.drive.DriveId;

public class FileMetadata {
    private final DriveId driveId;
    final DriveId parent;
    final MetadataBundle bundle;
    byte[] bytes;

    FileMetadata(DriveId driveId, DriveId parent, MetadataBundle bundle, byte[] bytes) {
        this.driveId = driveId;
        this.parent = parent;
        this.bundle = bundle;
        this.bytes = bytes;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
