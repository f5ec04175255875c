// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the error dialog for a connection failure that has no resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Always gives a dialog and ignores requestCode, whereas Play services gives null for
        // errors users cannot resolve.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
