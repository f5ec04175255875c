// Stand-in for Google Play services' Drive API (not served here; Drive is a Google server):
// the API, its scopes, and the in-memory drive that every client shares.
package core;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the drive in one static in-memory list that every client shares, unlike Drive, which
 * stores files on its servers.
 */
public class DriveServices {
    public static final ApiDefinition API = new ApiDefinition();
    public static final Scope FILE_SCOPE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope APP_FOLDER_SCOPE = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveServices DRIVE_API = new DriveServices();

    private static final DriveId ROOT = new DriveId("root", 1);
    /** Every file and folder in the drive but the root. */
    private static final List<FileMetadata> items = new ArrayList<>();

    static synchronized FileMetadata add(DriveId parent, int resourceType, MetadataBundle bundle, byte[] bytes) {
        FileMetadata item = new FileMetadata(new DriveId(UUID.randomUUID().toString(), resourceType), parent, bundle, bytes);
        items.add(item);
        return item;
    }

    static synchronized FileMetadata find(DriveId id) {
        for (FileMetadata item : items) {
            if (item.getDriveId().resourceId.equals(id.resourceId)) {
                return item;
            }
        }
        return null;
    }

    static synchronized List<FileMetadata> children(DriveId parent, SearchQuery query) {
        List<FileMetadata> children = new ArrayList<>();
        for (FileMetadata item : items) {
            if (item.parent.resourceId.equals(parent.resourceId) && query.matches(item)) {
                children.add(item);
            }
        }
        return children;
    }

    public OptionalResult<DriveResults.ContentsResult> newDriveContents(ApiClient client) {
        return new OptionalResult<>(new DriveResults.ContentsResult(new FileContents(null)));
    }

    /**
     * Ignores the client; in Drive the root is the signed-in account's.
     */
    public RemoteFolder getRootFolder(ApiClient client) {
        return new RemoteFolderImpl(ROOT);
    }
}
