// Stand-in for Google Play services' BitmapTeleporter (not served here): a bitmap sent through
// a file descriptor.
package com.google.android.gms.common.data;

import android.os.ParcelFileDescriptor;

public class BitmapTeleporter {
    public ParcelFileDescriptor descriptor;
}
