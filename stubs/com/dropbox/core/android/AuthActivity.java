// Stand-in for the Dropbox SDK's sign-in activity (a sign-in service, not rebuilt here): when
// started it leaves a fresh token, secret and UID as its result, then finishes.
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AuthActivity extends Activity {
    public static Intent result;

    /** Whether this activity is declared in the app's manifest. */
    public static boolean checkAppBeforeAuth(Context context, String appKey) {
        return context.getPackageManager().resolveActivity(new Intent(context, AuthActivity.class), 0) != null;
    }

    public static Intent makeIntent(Context context, String appKey, String webHost, String apiType) {
        return new Intent(context, AuthActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills result at once without sign-in, whereas the SDK's activity first runs OAuth
        // through the Dropbox app or a browser.
        result = new Intent()
                .putExtra("ACCESS_TOKEN", "oauth2:")
                .putExtra("ACCESS_SECRET", UUID.randomUUID().toString())
                .putExtra("UID", String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits())));
        finish();
    }
}
