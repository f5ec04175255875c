// Stand-in for Google Play services' Drive API (not served here; Play services is the host that
// binds the event service and sends it events): the host's callback for an event, reached
// through its binder; complete sends the result as an int in transaction 1.
package core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface EventCallbacks {

    void complete(boolean success) throws RemoteException;

    static EventCallbacks asInterface(IBinder binder) {
        return success -> {
            Parcel data = Parcel.obtain();
            try {
                data.writeInt(success ? 1 : 0);
                binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        };
    }
}
