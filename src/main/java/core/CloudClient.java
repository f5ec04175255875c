/*
 * Gives each cloud service a private SharedPreferences file chosen by getPreferencesName, reached
 * through the Application, and keeps the chosen remote folder's id and name in it; subclasses
 * supply sign-in state, upload, rename, the sync Completable and start-up.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnetix.turboscan.ApplicationController;

import java.io.File;

import io.reactivex.Completable;

/**
 * Base of the cloud clients: each keeps its state, the chosen remote folder among it, in its own
 * SharedPreferences.
 */
public abstract class CloudClient {

    /**
     * Looked up anew on every call, so ApplicationController.onCreate must have run first, as
     * getInstance gives null before that.
     */
    public SharedPreferences getPrefs() {
        return ApplicationController.getInstance().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    public void setFolder(String id, String name) {
        // Both keys go in one edit, so id and name change together; apply writes to disk later,
        // but readers of the same prefs see the new values at once.
        getPrefs().edit().putString("folder_id", id).putString("folder_name", name).apply();
    }

    public String getFolderId() {
        // null while no folder id has been stored.
        return getPrefs().getString("folder_id", null);
    }

    /**
     * Subclasses call this first, then drop their own session.
     */
    public void signOut() {
    }

    public abstract boolean isReady();

    public abstract boolean uploadFile(String folderId, File file);

    public abstract void renameFile(String folderId, String oldName, String newName);

    public abstract Completable getSyncTask();

    public abstract void onStart();

    public abstract String getPreferencesName();
}
