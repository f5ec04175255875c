// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// runs tasks on the calling thread.
package core;

import java.util.concurrent.Executor;

public class CompatExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
