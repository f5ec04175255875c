/*
 * Tests that DriveEventService is declared for the Drive event action and that dismissing an event
 * closes its file descriptors. The dismissal must report false once through the event's callback
 * binder and throw on a second try. An event without a callback must still be marked dismissed.
 */
package com.belnetix.turboscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.data.BitmapTeleporter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import core.DismissableEvent;
import core.DriveMetadataFields;
import core.MetadataBundle;

@RunWith(RobolectricTestRunner.class)
public class DriveEventServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ParcelFileDescriptor open() throws IOException {
        return ParcelFileDescriptor.open(temp.newFile(), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Test
    public void dismissClosesTheDescriptorsAndReportsFalseOnce() throws IOException {
        Intent bind = new Intent("com.google.android.gms.drive.events.HANDLE_EVENT").setPackage("com.belnetix.turboscan");
        // resolveService proves the manifest entry matches this action and package, not only that
        // the class exists.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0));
        DriveEventService service = Robolectric.buildService(DriveEventService.class, bind).create().get();

        DismissableEvent event = new DismissableEvent();
        // Three descriptors in all, two on the event and one inside the bitmap metadata entry, so
        // dismissal must also reach into the metadata.
        event.baseDescriptor = open();
        event.modifiedDescriptor = open();
        BitmapTeleporter bitmap = new BitmapTeleporter();
        bitmap.descriptor = open();
        event.metadata = new MetadataBundle();
        event.metadata.put(DriveMetadataFields.BITMAP, bitmap);
        // A one-element array so the anonymous Binder can write back what was sent.
        int[] reported = {-1};
        event.callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Records the first int of the transaction; the test expects 0, the reported
                // false.
                reported[0] = data.readInt();
                return true;
            }
        };

        service.onDismissEvent(event);
        assertFalse(event.baseDescriptor.getFileDescriptor().valid());
        assertFalse(event.modifiedDescriptor.getFileDescriptor().valid());
        assertFalse(bitmap.descriptor.getFileDescriptor().valid());
        assertEquals(0, reported[0]);
        // The same event may be dismissed only once.
        assertThrows(IllegalStateException.class, () -> service.onDismissEvent(event));

        // An event with no callback and no descriptors must still be marked dismissed, without
        // error.
        DismissableEvent withoutCallback = new DismissableEvent();
        service.onDismissEvent(withoutCallback);
        assertTrue(withoutCallback.dismissed);
    }
}
