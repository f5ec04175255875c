// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// whether the platform's own executor can be used.
package core;

import android.os.Build;

public class PlatformSupport {

    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
