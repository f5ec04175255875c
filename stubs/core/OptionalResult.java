// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// a call's result; the in-memory drive answers at once, so await returns it.
package core;

public class OptionalResult<R> {
    private final R result;

    OptionalResult(R result) {
        this.result = result;
    }

    public boolean isDone() {
        return result != null;
    }

    public R get() {
        if (result == null) {
            throw new IllegalStateException("Result is not ready");
        }
        return result;
    }

    /**
     * Never blocks, unlike PendingResult.await; an absent result throws instead.
     */
    public R await() {
        return get();
    }
}
