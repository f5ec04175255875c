// Stand-in for the Crashlytics SDK's init provider (not served here): only the strategy interface
// that ManifestEnabledCheckStrategy implements.
package com.crashlytics.android;

import android.content.Context;

/**
 * A plain class here, whereas Crashlytics' provider is a ContentProvider.
 */
public class CrashlyticsInitProvider {

    interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
