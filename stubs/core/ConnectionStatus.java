// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// why a connection failed, and the activity that can resolve it, if any.
package core;

import android.app.PendingIntent;

public class ConnectionStatus {
    public final int errorCode;
    public final PendingIntent resolution;

    public ConnectionStatus(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }
}
