/*
 * Builds a Google sign-in client requesting the default sign-in, profile and Drive scopes,
 * registers itself for connection results, and tries a silent sign-in during construction; its
 * preferences live under "google_drive2_prefs".
 */
package com.belnetix.turboscan.cloud;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.belnetix.turboscan.ApplicationController;

import java.io.File;
import java.util.Arrays;

import core.AccountClient;
import core.AccountSignIn;
import core.ApiClient;
import core.AuthServices;
import core.CloudClient;
import core.CompatExecutor;
import core.ConnectionStatus;
import core.ExecutorFactory;
import core.ExecutorRegistry;
import core.OptionalResult;
import core.PlatformExecutor;
import core.PlatformSupport;
import io.reactivex.Completable;

public class GoogleDrive2Client extends CloudClient implements ApiClient.ConnectionCallbacks, ApiClient.ConnectionFailedListener {
    private static GoogleDrive2Client instance;
    private ApiClient apiClient;

    public static GoogleDrive2Client getInstance() {
        if (instance == null) {
            instance = new GoogleDrive2Client();
        }
        return instance;
    }

    GoogleDrive2Client() {
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.scopes.add(GoogleSignInOptions.PROFILE_SCOPE);
        Scope driveScope = new Scope("https://www.googleapis.com/auth/drive");
        Scope[] extraScopes = new Scope[0];
        optionsBuilder.scopes.add(driveScope);
        optionsBuilder.scopes.addAll(Arrays.asList(extraScopes));
        GoogleSignInOptions options = optionsBuilder.build();
        // The options are attached to the sign-in API so the built client requests these scopes.
        ApiClient.Builder clientBuilder = new ApiClient.Builder(ApplicationController.getInstance()).addApiWithOptions(AuthServices.GOOGLE_SIGN_IN, options);
        // Registering this object routes connect results to onConnected, onConnectionSuspended and
        // onConnectionFailed.
        clientBuilder.connectionCallbacks.add(this);
        clientBuilder.failedListeners.add(this);
        this.apiClient = clientBuilder.build();
        OptionalResult<AccountSignIn.SignInResult> pendingResult = AuthServices.SIGN_IN_API.silentSignIn(this.apiClient);
        // Only a result already available at construction is read, after which the account client
        // and executor spec are created; a result still pending is not read here.
        if (pendingResult.isDone()) {
            pendingResult.get();
            new AccountClient(ApplicationController.getInstance());
            // The executor is the platform one when PlatformSupport reports it available,
            // otherwise the compatibility one.
            new ExecutorFactory.Spec(PlatformSupport.isAvailable() ? new PlatformExecutor() : new CompatExecutor(), ExecutorRegistry.getDefault());
        }
    }

    @Override
    public final Completable getSyncTask() {
        return null;
    }

    @Override
    public final boolean uploadFile(String folderId, File file) {
        return false;
    }

    @Override
    public final void renameFile(String folderId, String oldName, String newName) {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String getPreferencesName() {
        return "google_drive2_prefs";
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status) {
    }
}
