// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// an OAuth scope.
package com.google.android.gms.common.api;

public class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
