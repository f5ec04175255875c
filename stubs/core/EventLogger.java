// Stand-in for Google Play services' Drive API (not served here; Play services is the host that
// binds the event service and sends it events): the events' logger.
package core;

import android.util.Log;

public class EventLogger {
    private final String tag;

    public EventLogger(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }
}
