// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the id of a file (resourceType 0) or folder (resourceType 1) in the in-memory drive, with its encoded form.
package com.google.android.gms.drive;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DriveId {
    private static final String PREFIX = "DriveId:";
    public final String resourceId;
    public final int resourceType;

    public DriveId(String resourceId, int resourceType) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    public String getEncodedId() {
        return PREFIX + Base64.encodeToString((resourceType + ":" + resourceId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Decodes an id that getEncodedId made. */
    public static DriveId decodeFromString(String encodedId) {
        if (encodedId == null || !encodedId.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid DriveId: " + encodedId);
        }
        // Reads back only the type:resourceId text that getEncodedId wrote; ids encoded by Play
        // services itself do not decode here.
        String[] parts = new String(Base64.decode(encodedId.substring(PREFIX.length()), Base64.URL_SAFE), StandardCharsets.UTF_8).split(":", 2);
        return new DriveId(parts[1], Integer.parseInt(parts[0]));
    }
}
