// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// a call's outcome.
package com.google.android.gms.common.api;

public class Status {
    public static final Status SUCCESS = new Status(0);
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Whether the call succeeded. */
    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
