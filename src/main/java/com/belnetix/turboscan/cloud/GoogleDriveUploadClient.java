/*
 * Adapts the shared GoogleDriveService singleton to the CloudUploadClient contract by forwarding
 * connection checks, connects, uploads and renames to GoogleDriveService.getInstance(). On
 * disconnect it also writes a false "connected" flag into the service's private preferences. A
 * rename decodes a folder id, finds the named file in that folder and waits for a title change to
 * finish. ensureTurboScanFolder creates a "TurboScan" folder under the Drive root when the client
 * has no folder id yet.
 */
package com.belnetix.turboscan.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.drive.DriveId;
import com.belnetix.turboscan.ApplicationController;

import java.io.File;

import core.CallbackUploadTask;
import core.CloudUploadClient;
import core.DriveFileRef;
import core.DriveFolderRef;
import core.DriveFolders;
import core.DriveItem;
import core.DriveMetadataFields;
import core.DriveServices;
import core.GoogleDriveService;
import core.GoogleDriveUploadCallback;
import core.MetadataChanges;
import core.UploadTask;

public class GoogleDriveUploadClient extends CloudUploadClient<GoogleDriveService> {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static GoogleDriveUploadClient instance;

    public static GoogleDriveUploadClient getInstance() {
        if (instance == null) {
            instance = new GoogleDriveUploadClient();
        }
        return instance;
    }

    GoogleDriveUploadClient() {
        super();
    }

    @Override
    public final boolean isConnected() {
        return GoogleDriveService.getInstance().isConnected();
    }

    @Override
    public final void disconnect() {
        super.disconnect();
        GoogleDriveService driveClient = GoogleDriveService.getInstance();
        // The base class disconnects first, then the service's API client is disconnected.
        driveClient.apiClient.disconnect();
        // mark as disconnected
        SharedPreferences.Editor editor = ApplicationController.getInstance()
        .getSharedPreferences(driveClient.getPreferencesName(), Context.MODE_PRIVATE)
        .edit();
        // The flag goes into the preferences file named by the service, not this client's own
        // name; apply() saves it without waiting.
        editor.putBoolean("connected", false);
        editor.apply();
    }

    @Override
    public final void connect() { GoogleDriveService.getInstance().connect(); }

    @Override
    public final String getPreferencesName() {
        return "google_drive_prefs";
    }

    @Override
    public final boolean upload(String fileName, File file) {
        return GoogleDriveService.getInstance().uploadFile(fileName, file);
    }

    @Override
    public final UploadTask createUploadTask() {
        // The callback is given this client so that the task can report upload results back
        // through it.
        GoogleDriveUploadCallback callback = new GoogleDriveUploadCallback(this);
        return new CallbackUploadTask(callback);
    }

    @Override
    public final void renameFile(String folderId, String fileName, String newName) {
        GoogleDriveService driveClient = GoogleDriveService.getInstance();
        DriveId driveId = DriveId.decodeFromString(folderId);
        // the id must point to a folder
        if (driveId.resourceType == 0) {
            throw new IllegalStateException("This DriveId corresponds to a file. Call asDriveFile instead.");
        }
        DriveItem driveFile = driveClient.findFile(new DriveFolderRef(driveId), fileName);

        // If no item with fileName exists in the folder, the method returns without a change or an
        // error.
        if(driveFile != null) {
            MetadataChanges.Builder builder = new MetadataChanges.Builder();
            // This check runs after the lookup, so a null newName only throws when a matching file
            // was found.
            if (newName == null) {
                throw new NullPointerException("Title cannot be null.");
            }
            builder.metadataBundle.put(DriveMetadataFields.TITLE, newName);
            MetadataChanges changeSet = builder.build();
            DriveId fileId = driveFile.getDriveId();
            // the found item must be a file
            if (fileId.resourceType == 1) {
                throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
            }
            // await() blocks until the metadata update ends, and its result is not checked.
            new DriveFileRef(fileId).updateMetadata(driveClient.apiClient, changeSet).await();
        }
    }

    public static void ensureTurboScanFolder(GoogleDriveUploadClient client) {
        // On the first call with no folder id, the service connects and the folder is created;
        // later calls do nothing.
        if (client.getFolderId() == null) {
            GoogleDriveService.getInstance().connect();
            // The new folder's DriveId and the name "TurboScan" are stored, so getFolderId is no
            // longer null.
            client.setFolder(DriveFolders.createFolder(GoogleDriveService.getInstance().apiClient,
                    DriveServices.DRIVE_API.getRootFolder(GoogleDriveService.getInstance().apiClient),
                    "TurboScan", true).getFolder().getDriveId(), "TurboScan");
        }
    }
}
