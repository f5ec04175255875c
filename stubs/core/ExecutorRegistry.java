// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the executors in use.
package core;

public class ExecutorRegistry {
    private static final ExecutorRegistry DEFAULT = new ExecutorRegistry();

    public static ExecutorRegistry getDefault() {
        return DEFAULT;
    }
}
