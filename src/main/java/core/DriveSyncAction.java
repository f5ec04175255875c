/*
 * Runs GoogleDriveClient.ensureAppFolder for one client as an RxJava Action, so the folder check
 * can serve as the work of a Completable.
 */
package core;

import com.belnetix.turboscan.cloud.GoogleDriveClient;

import io.reactivex.functions.Action;

/**
 * The Google Drive sync task: makes sure the app folder exists.
 */
public class DriveSyncAction implements Action {
    private final GoogleDriveClient client;

    public DriveSyncAction(GoogleDriveClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        GoogleDriveClient.ensureAppFolder(client);
    }
}
