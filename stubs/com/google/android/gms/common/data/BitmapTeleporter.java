// Stand-in for Google Play services' BitmapTeleporter (not served here): a bitmap sent through
// the descriptor in ˋ.
package com.google.android.gms.common.data;

import android.os.ParcelFileDescriptor;

public class BitmapTeleporter {
    public ParcelFileDescriptor ˋ;
}
