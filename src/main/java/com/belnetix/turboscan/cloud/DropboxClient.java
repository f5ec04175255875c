/*
 * Keeps one Dropbox API client per process, built only once an access token is stored in
 * preferences, and uses it to upload and rename files under a folder path. startAuth launches the
 * Dropbox auth activity; after it returns, handleAuthResult reads the static result intent, stores
 * the token and rebuilds the client. isReady reports whether a client exists. uploadFile and
 * renameFile need isReady to be true first, since with no client they throw a NullPointerException
 * they do not catch. signOut drops the client and wipes the preferences.
 */
package com.belnetix.turboscan.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dropbox.core.android.AuthActivity;
import com.belnetix.turboscan.ApplicationController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import core.CloudClient;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import core.DropboxApiClient;
import core.DropboxRequestException;
import core.FilesRequests;
import core.MoveArguments;
import core.RequestConfig;
import io.reactivex.Completable;
import core.UploadCommit;
import core.UploadMode;
import core.UploadRequestBuilder;

public class DropboxClient extends CloudClient {
    private static DropboxClient instance = null;
    public DropboxApiClient apiClient;

    public static DropboxClient getInstance() {
        if (instance == null) {
            instance = new DropboxClient();
        }
        return instance;
    }

    DropboxClient() {
        initClient();
    }

    private void initClient() {
        RequestConfig config = new RequestConfig("TurboScan");
        // Without a stored token apiClient keeps its current value, which is null on first
        // construction, so the client reports not ready.
        if (hasAccessToken()) {
            this.apiClient = new DropboxApiClient(config, getPrefs().getString("ACCESS_TOKEN", ""));
        }
    }

    private boolean hasAccessToken() {
        return getPrefs().contains("ACCESS_TOKEN");
    }

    private boolean isClientReady() {
        return this.apiClient != null;
    }

    public final void handleAuthResult() {
        // The value of the secret extra is what gets stored as the access token.
        String secret;
        Intent intent = AuthActivity.result;
        if (intent != null) {
            String token = intent.getStringExtra("ACCESS_TOKEN");
            secret = intent.getStringExtra("ACCESS_SECRET");
            String uid = intent.getStringExtra("UID");
            // All three extras must be present and non-empty; if any is missing, nothing is stored
            // and the current client is kept.
            if (token == null || token.equals("") || secret == null || secret.equals("") || uid == null || uid.equals("")) {
                secret = null;
            }
        } else {
            secret = null;
        }
        if (secret != null) {
            getPrefs().edit().putString("ACCESS_TOKEN", secret).apply();
            initClient();
        }
    }

    @Override
    public final boolean isReady() {
        return isClientReady();
    }

    @Override
    public final boolean uploadFile(String folderPath, File file) {
        try {
            FilesRequests files = this.apiClient.files;
            // The target path joins folder and name, e.g. folder "/TurboScan" and file scan.pdf
            // give "/TurboScan/scan.pdf".
            UploadCommit.Builder commitBuilder = UploadCommit.newBuilder(folderPath + "/" + file.getName());
            UploadRequestBuilder uploadBuilder = new UploadRequestBuilder(files, commitBuilder);
            // Overwrite mode replaces an existing file at the same path rather than adding a
            // second one beside it.
            UploadMode mode = UploadMode.OVERWRITE;
            UploadCommit.Builder builder = uploadBuilder.commitBuilder;
            if (mode != null) {
                builder.mode = mode;
            } else {
                builder.mode = UploadMode.ADD;
            }
            // Try-with-resources closes the stream whether or not the upload succeeds; any caught
            // failure is printed and the method returns false.
            try (FileInputStream stream = new FileInputStream(file)) {
                uploadBuilder.start().uploadAndFinish(stream);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DropboxRequestException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void renameFile(String folderPath, String oldName, String newName) {
        try {
            this.apiClient.files.move(new MoveArguments(folderPath + "/" + oldName, folderPath + "/" + newName));
        } catch (DropboxRequestException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void signOut() {
        super.signOut();
        this.apiClient = null;
        // This is the same "dropbox_prefs" file that getPreferencesName names, cleared
        // synchronously with commit so the token is gone and a later construction builds no
        // client.
        SharedPreferences.Editor edit = ApplicationController.getInstance().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
    }

    @Override
    public final Completable getSyncTask() {
        // Sync only records "/TurboScan" as both folder id and name; the returned Completable
        // completes at once with no work.
        setFolder("/TurboScan", "/TurboScan");
        return CompletableEmpty.INSTANCE;
    }

    public static void startAuth(Context context) {
        if (AuthActivity.checkAppBeforeAuth(context, "DROPBOX_APP_KEY")) {
            context.startActivity(AuthActivity.makeIntent(context, "DROPBOX_APP_KEY", "www.dropbox.com", "1"));
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String getPreferencesName() {
        return "dropbox_prefs";
    }
}
