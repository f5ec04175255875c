// Stand-in for Google Play services' Drive API (not served here; Play services is the host that
// binds the event service and sends it events): a completion event that the service dismisses.
package core;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;

public class DismissableEvent {
    public static final EventLogger LOGGER = new EventLogger("CompletionEvent");
    public boolean dismissed;
    public ParcelFileDescriptor baseDescriptor;
    public ParcelFileDescriptor modifiedDescriptor;
    public MetadataBundle metadata;
    public IBinder callback;
}
