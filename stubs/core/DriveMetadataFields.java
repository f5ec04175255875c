// Stand-in for Google Play services' Drive API (not served here; Play services is the Drive host and
// binds the event service): the metadata fields the app uses.
package core;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class DriveMetadataFields {
    public static final MetadataField<String> TITLE = new MetadataField<>();
    public static final MetadataField<BitmapTeleporter> BITMAP = new MetadataField<>();
}
