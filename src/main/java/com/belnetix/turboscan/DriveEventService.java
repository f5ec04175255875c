/*
 * Handles Drive events. Channel events go straight to the base class. A dismiss event is marked
 * dismissed once, its open file descriptors are closed, and its callback, if one is set, is then
 * told the event completed with false.
 */
package com.belnetix.turboscan;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.data.BitmapTeleporter;

import java.io.IOException;

import core.BaseDriveEventService;
import core.ChannelEvent;
import core.DismissableEvent;
import core.DriveMetadataFields;
import core.EventCallbacks;

public class DriveEventService extends BaseDriveEventService {
    @Override
    public final void onChannelEvent(ChannelEvent event) {
        super.onChannelEvent(event);
    }

    @Override
    public final void onDismissEvent(DismissableEvent event) {
        super.onDismissEvent(event);
        // A second dismissal of the same event throws. The flag is set before any cleanup, so even
        // a failed close below cannot let the event be dismissed twice.
        if (event.dismissed) {
            throw new IllegalStateException("Event has already been dismissed or snoozed.");
        }
        event.dismissed = true;
        // Each descriptor is closed in its own try so that one IOException does not leave the
        // later descriptors open.
        if (event.baseDescriptor != null) {
            try {
                event.baseDescriptor.close();
            } catch (IOException ignored) {
            }
        }
        if (event.modifiedDescriptor != null) {
            try {
                event.modifiedDescriptor.close();
            } catch (IOException ignored) {
            }
        }
        if (event.metadata != null && event.metadata.contains(DriveMetadataFields.BITMAP)) {
            BitmapTeleporter teleporter = event.metadata.get(DriveMetadataFields.BITMAP);
            try {
                teleporter.descriptor.close();
            } catch (IOException ignored) {
            }
        }
        if (event.callback == null) {
            // Only the error level is checked; nothing is logged.
            DismissableEvent.LOGGER.isLoggable(Log.ERROR);
            return;
        }
        try {
            // The remote callback is told the event completed with false, and a RemoteException is
            // handled the same way as the missing-callback case.
            EventCallbacks.asInterface(event.callback).complete(false);
        } catch (RemoteException ignored) {
            DismissableEvent.LOGGER.isLoggable(Log.ERROR);
        }
    }
}
