/*
 * Connects a Drive API client with file and app-folder scopes as soon as the single instance is
 * built. It keeps a persisted "connected" flag that the connection callbacks set and clear and
 * that isReady reads. Uploads and renames take an encoded folder DriveId, look up a child by exact
 * title, and then overwrite, create or retitle it, calling await on each Drive result. When
 * connecting fails, a waiting activity is used once to launch a resolution or show an error
 * dialog, and onActivityResult with the matching request code marks the client connected and
 * connects again. ensureAppFolder creates a TurboScan folder under the Drive root when no folder
 * id is stored.
 */
package com.belnetix.turboscan.cloud;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.DriveId;
import com.belnetix.turboscan.ApplicationController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import core.ApiClient;
import core.ChangeSet;
import io.reactivex.internal.functions.ObjectHelper;
import core.CloudClient;
import core.ConnectionStatus;
import core.DriveFileHandle;
import core.DriveFolderCreator;
import core.DriveMetadataFields;
import core.DriveServices;
import core.DriveSyncAction;
import core.FileContents;
import core.FileMetadata;
import core.MetadataList;
import core.QueryFilters;
import core.RemoteFolder;
import core.RemoteFolderImpl;
import core.SearchQuery;
import io.reactivex.Completable;

public class GoogleDriveClient extends CloudClient implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener {
    private static GoogleDriveClient instance = null;
    /**
     * Request code for the resolution intent; onActivityResult acts only on results carrying this
     * same code.
     */
    private static int resolveRequestCode = 1024;
    /**
     * Activity to notify on the next connection outcome; the callbacks clear it after use, so it
     * must be set again for each attempt.
     */
    public Activity activity;
    public ApiClient driveClient;

    public static GoogleDriveClient getInstance() {
        if (instance == null) {
            instance = new GoogleDriveClient();
        }
        return instance;
    }

    GoogleDriveClient() {
        ApiClient.Builder builder = new ApiClient.Builder(ApplicationController.getInstance()).addApi(DriveServices.API);
        Scope fileScope = DriveServices.FILE_SCOPE;
        if (fileScope == null) {
            throw new NullPointerException("Scope must not be null");
        }
        builder.scopes.add(fileScope);
        Scope appFolderScope = DriveServices.APP_FOLDER_SCOPE;
        if (appFolderScope == null) {
            throw new NullPointerException("Scope must not be null");
        }
        builder.scopes.add(appFolderScope);
        builder.connectionCallbacks.add(this);
        builder.failedListeners.add(this);
        this.driveClient = builder.build();
        // Connection results arrive through the callbacks registered above, which update the
        // connected flag.
        this.driveClient.connect();
    }

    @Override
    public final boolean isReady() {
        // Readiness is the persisted flag rather than the live client state, so it can already be
        // true from an earlier session before this run's connect completes.
        return isConnected();
    }

    @Override
    public final boolean uploadFile(String folderId, File file) {
        try {
            // The id is an encoded DriveId such as the one ensureAppFolder stores; a resource type
            // of 0 falls through to the exception at the end instead of being used as a folder.
            DriveId driveId = DriveId.decodeFromString(folderId);
            if (driveId.resourceType != 0) {
                RemoteFolder folder = new RemoteFolderImpl(driveId);
                FileMetadata existing = findFile(folder, file.getName());
                if (existing != null) {
                    DriveId fileId = existing.getDriveId();
                    // A same-titled match whose resource type is 1 is rejected instead of being
                    // opened as a file.
                    if (fileId.resourceType == 1) {
                        throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
                    }
                    // Opening write-only lets the copied bytes replace the existing contents, and
                    // the result is whether the commit succeeds.
                    FileContents contents = new DriveFileHandle(fileId).open(this.driveClient, ParcelFileDescriptor.MODE_WRITE_ONLY, null).await().getContents();
                    writeContents(file, contents);
                    return contents.commit(this.driveClient, null).await().isSuccess();
                }
                // When there is no match, fresh contents are filled first, then a file titled with
                // the local name is created in the folder from them.
                FileContents newContents = DriveServices.DRIVE_API.newDriveContents(this.driveClient).await().getContents();
                writeContents(file, newContents);
                ChangeSet.Builder changeSetBuilder = new ChangeSet.Builder();
                String name = file.getName();
                if (name != null) {
                    changeSetBuilder.bundle.put(DriveMetadataFields.TITLE, name);
                } else {
                    throw new NullPointerException("Title cannot be null.");
                }
                ChangeSet changeSet = changeSetBuilder.build();
                return folder.createFile(this.driveClient, changeSet, newContents).await().getStatus().isSuccess();
            }
            throw new IllegalStateException("This DriveId corresponds to a file. Call asDriveFile instead.");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void renameFile(String folderId, String oldName, String newName) {
        DriveId driveId = DriveId.decodeFromString(folderId);
        // Only the lookup is caught here; the resource type checks and the title check still throw
        // to the caller.
        if (driveId.resourceType != 0) {
            RemoteFolderImpl folder = new RemoteFolderImpl(driveId);
            // A missing file ends the call silently; nothing is renamed. A failed query is printed,
            // as the Dropbox client prints its rename errors.
            FileMetadata existing;
            try {
                existing = findFile(folder, oldName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (existing != null) {
                ChangeSet.Builder changeSetBuilder = new ChangeSet.Builder();
                // A null newName throws only once a match is found; with no match the call returns
                // before checking it.
                if (newName != null) {
                    changeSetBuilder.bundle.put(DriveMetadataFields.TITLE, newName);
                    ChangeSet changeSet = changeSetBuilder.build();
                    DriveId fileId = existing.getDriveId();
                    if (fileId.resourceType == 1) {
                        throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
                    }
                    new DriveFileHandle(fileId).updateMetadata(this.driveClient, changeSet).await();
                    return;
                }
                throw new NullPointerException("Title cannot be null.");
            }
            return;
        }
        throw new IllegalStateException("This DriveId corresponds to a file. Call asDriveFile instead.");
    }

    @Override
    public final void signOut() {
        super.signOut();
        // Clears the account, persists connected as false and sets the stored folder to null, so
        // isReady reports false until a later connect succeeds.
        this.driveClient.clearAccount();
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("connected", false);
        edit.apply();
        setFolder(null, null);
    }

    @Override
    public final void onStart() {
        // Here the live client state decides, so a stale true flag does not prevent a reconnect.
        if (!this.driveClient.isConnected()) {
            this.driveClient.reconnect();
        }
    }

    @Override
    public final Completable getSyncTask() {
        // CompletableFromAction runs the sync action only when the Completable is subscribed, not
        // when this method returns.
        DriveSyncAction syncAction = new DriveSyncAction(this);
        ObjectHelper.requireNonNull(syncAction, "run is null");
        return new CompletableFromAction(syncAction);
    }

    @Override
    public final String getPreferencesName() {
        return "google_drive_prefs";
    }

    private boolean isConnected() {
        return getPrefs().getBoolean("connected", false);
    }

    @Override
    public void onConnected(Bundle bundle) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("connected", true);
        edit.apply();
        // The activity is cleared only when it implements ConnectionCallback; any other activity
        // stays set for the next failure.
        if (this.activity != null && (this.activity instanceof ConnectionCallback)) {
            ((ConnectionCallback) this.activity).onConnected();
            this.activity = null;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status) {
        // Only a resolvable failure clears the flag; any other failure leaves it unchanged, so
        // isReady keeps its earlier value.
        if (status.hasResolution()) {
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.putBoolean("connected", false);
            edit.apply();
        }
        // Without an activity nothing is shown. With one, a resolvable failure launches its
        // resolution under the request code above and a failed send is ignored; otherwise the Play
        // services error dialog for the status code is shown.
        if (this.activity != null) {
            if (status.hasResolution()) {
                try {
                    if (status.hasResolution()) {
                        this.activity.startIntentSenderForResult(status.resolution.getIntentSender(), resolveRequestCode, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException ignored) {
                }
            } else {
                GooglePlayServicesUtil.getErrorDialog(status.errorCode, this.activity, 0).show();
            }
            this.activity = null;
        }
    }

    public final void onActivityResult(int requestCode, int resultCode) {
        // Only a successful resolution sets the flag and retries connect; a cancel changes
        // nothing.
        if (requestCode == resolveRequestCode && resultCode == Activity.RESULT_OK) {
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.putBoolean("connected", true);
            edit.apply();
            // The new connect reports through onConnected or onConnectionFailed again.
            this.driveClient.connect();
        }
    }

    /**
     * Returns the first matching child, or null when nothing matches. A failed query throws, so
     * uploadFile reports false instead of creating a second file.
     */
    private FileMetadata findFile(RemoteFolder folder, String title) throws IOException {
        try {
            MetadataList results = folder.queryChildren(this.driveClient, new SearchQuery.Builder().addFilter(QueryFilters.equalTo(DriveMetadataFields.TITLE, title)).build()).await().getMetadataList();
            // A null data holder counts as zero rows, so it yields null just like an empty result.
            if ((results.dataHolder == null ? 0 : results.dataHolder.rowCount) > 0) {
                // When several children share the title, only the first returned row is used, so
                // that one is overwritten or renamed.
                return results.get(0);
            }
            return null;
        } catch (Exception e) {
            // Every exception, runtime ones included, is wrapped, so callers see a single checked
            // failure type.
            throw new IOException(e);
        }
    }

    /**
     * Copies the file into the contents; on an error the contents are discarded and the error is
     * passed on.
     */
    private void writeContents(File file, FileContents contents) throws IOException {
        try (InputStream fileInputStream = new FileInputStream(file)) {
            copyStream(fileInputStream, contents.getOutputStream());
        } catch (IOException e) {
            contents.discard(this.driveClient);
            throw e;
        }
    }

    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 4096-byte chunks until read returns -1; a 10000-byte file is written as 4096,
        // 4096 and 1808 bytes.
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * Implemented by an activity to hear when a connection succeeds; see onConnected.
     */
    public interface ConnectionCallback {
        void onConnected();
    }

    public static void ensureAppFolder(GoogleDriveClient driveClient) {
        // The folder is created under the Drive root only when no id is stored, and its encoded id
        // and name are saved for later uploads.
        if (driveClient.getFolderId() == null) {
            driveClient.setFolder(DriveFolderCreator.createFolder(driveClient.driveClient, DriveServices.DRIVE_API.getRootFolder(driveClient.driveClient), "TurboScan", true).getResult().getEncodedId(), "TurboScan");
        }
    }
}
