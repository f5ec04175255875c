// Stand-in for Google Play services' Drive API (not served here; Play services is the host that
// binds the event service and sends it events): the event service's base.
package core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseDriveEventService extends Service {

    /**
     * Returns null, so it cannot be bound; Drive's event service returns a binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onChannelEvent(ChannelEvent event) {
    }

    public void onDismissEvent(DismissableEvent event) {
    }
}
