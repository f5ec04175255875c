// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// runs tasks on the main thread.
package core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class PlatformExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
