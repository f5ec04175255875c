/*
 * Creates a folder with the given title under a Drive parent folder, blocks until Drive answers,
 * and holds the new folder's DriveId for the caller.
 */
package core;

import com.google.android.gms.drive.DriveId;

/**
 * Creates a folder and waits for it; getResult gives the new folder's id.
 */
public final class DriveFolderCreator {
    private final DriveId result;

    private DriveFolderCreator(DriveId result) {
        this.result = result;
    }

    /**
     * The Drive calls answer through await, so the folder always exists on return; waitForResult
     * is kept for the callers.
     */
    public static DriveFolderCreator createFolder(ApiClient client, RemoteFolder parent, String title, boolean waitForResult) {
        // The title is the only metadata given to the new folder.
        ChangeSet.Builder changeSetBuilder = new ChangeSet.Builder();
        changeSetBuilder.bundle.put(DriveMetadataFields.TITLE, title);
        // Blocks the calling thread in await, then keeps the answer's DriveId as result.
        return new DriveFolderCreator(parent.createFolder(client, changeSetBuilder.build()).await().getDriveId());
    }

    public DriveId getResult() {
        return result;
    }
}
