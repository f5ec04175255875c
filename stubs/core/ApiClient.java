// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the client that connects while an account is chosen on the device (kept in the app's
// SharedPreferences "play_services_account", chosen at first) and otherwise fails with
// AccountPickerActivity as the resolution.
package core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class ApiClient {
    /** ConnectionResult.SIGN_IN_REQUIRED */
    private static final int SIGN_IN_REQUIRED = 4;
    final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<ConnectionFailedListener> failedListeners;
    private boolean connected;

    private ApiClient(Builder builder) {
        this.context = builder.context;
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        this.failedListeners = new ArrayList<>(builder.failedListeners);
    }

    static boolean isAccountChosen(Context context) {
        return context.getSharedPreferences("play_services_account", Context.MODE_PRIVATE).getBoolean("chosen", true);
    }

    static void setAccountChosen(Context context, boolean chosen) {
        context.getSharedPreferences("play_services_account", Context.MODE_PRIVATE).edit().putBoolean("chosen", chosen).apply();
    }

    /**
     * Callbacks run before connect returns, while GoogleApiClient's connect returns at once and
     * reports the outcome later through its callbacks.
     */
    public void connect() {
        connected = isAccountChosen(context);
        if (connected) {
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
            return;
        }
        Intent picker = new Intent(context, AccountPickerActivity.class);
        ConnectionStatus status = new ConnectionStatus(SIGN_IN_REQUIRED, PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE));
        for (ConnectionFailedListener listener : failedListeners) {
            listener.onConnectionFailed(status);
        }
    }

    public void reconnect() {
        connected = false;
        connect();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Forgets the chosen account; the next connection needs the account picker. */
    public void clearAccount() {
        setAccountChosen(context, false);
        connected = false;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionStatus status);
    }

    public static class Builder {
        private final Context context;
        public final List<Scope> scopes = new ArrayList<>();
        public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        public final List<ConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is not recorded, so the client never checks which APIs it was built with,
         * whereas Play services connects each API added.
         */
        public Builder addApi(ApiDefinition api) {
            return this;
        }

        public Builder addApiWithOptions(ApiDefinition api, Object options) {
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
