// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// an executor with the registry it belongs to.
package core;

import java.util.concurrent.Executor;

public class ExecutorFactory {

    public static class Spec {
        public final Executor executor;
        public final ExecutorRegistry registry;

        public Spec(Executor executor, ExecutorRegistry registry) {
            this.executor = executor;
            this.registry = registry;
        }
    }
}
