/*
 * Robolectric tests of GoogleDriveClient against an in-memory drive. They check that it connects
 * and tells a waiting activity once, creates the app folder once, overwrites uploads by name and
 * renames files. They also cover signing in again through a connection resolution after sign-out,
 * the error dialog when no resolution exists, and that GoogleDrive2Client does nothing.
 */
package com.belnetix.turboscan.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.drive.DriveId;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import core.AccountPickerActivity;
import core.ConnectionStatus;
import core.DriveContents;
import core.DriveMetadataFields;
import core.DriveServices;
import core.MetadataList;
import core.QueryFilters;
import core.RemoteFolderImpl;
import core.SearchQuery;

@RunWith(RobolectricTestRunner.class)
public class GoogleDriveClientTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private GoogleDriveClient client;

    /**
     * Counts onConnected calls, so a test can see a single notice for several connections.
     */
    public static class WaitingActivity extends Activity implements GoogleDriveClient.ConnectionCallback {
        int connections;

        @Override
        public void onConnected() {
            connections++;
        }
    }

    @Before
    public void setUp() {
        client = new GoogleDriveClient();
    }

    /**
     * Lists the children of a folder, given by its encoded id, whose title equals title, waiting
     * for the query to finish.
     */
    private MetadataList children(String folderId, String title) {
        return new RemoteFolderImpl(DriveId.decodeFromString(folderId)).queryChildren(client.driveClient,
                new SearchQuery.Builder().addFilter(QueryFilters.equalTo(DriveMetadataFields.TITLE, title)).build()).await().getMetadataList();
    }

    private File file(String name, String text) throws IOException {
        File file = new File(temp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void connectsAtOnceAndTellsAWaitingActivityOnce() {
        // A new client is ready at once, with no sign-in step.
        assertTrue(client.isReady());
        WaitingActivity activity = Robolectric.buildActivity(WaitingActivity.class).setup().get();
        client.activity = activity;
        // Two reconnects must bring one onConnected, and the client then drops its activity so
        // later connections notify nobody.
        client.driveClient.reconnect();
        client.driveClient.reconnect();
        assertEquals(1, activity.connections);
        assertNull(client.activity);
    }

    @Test
    public void syncCreatesTheAppFolderOnce() {
        client.getSyncTask().blockingAwait();
        String folderId = client.getFolderId();
        // resourceType 1 marks a folder in DriveId.
        assertEquals(1, DriveId.decodeFromString(folderId).resourceType);
        String rootId = DriveServices.DRIVE_API.getRootFolder(client.driveClient).getDriveId().getEncodedId();
        // The number of TurboScan folders in the root after the first sync; a second sync must
        // neither change the stored id nor add a folder.
        int folders = children(rootId, "TurboScan").dataHolder.rowCount;
        client.getSyncTask().blockingAwait();
        assertEquals(folderId, client.getFolderId());
        assertEquals(folders, children(rootId, "TurboScan").dataHolder.rowCount);
    }

    @Test
    public void uploadCreatesTheFileAndOverwritesItByName() throws IOException {
        client.getSyncTask().blockingAwait();
        String folderId = client.getFolderId();
        assertTrue(client.uploadFile(folderId, file("scan.pdf", "first")));
        // A second upload under the same name overwrites, so one file remains, holding the later
        // text.
        assertTrue(client.uploadFile(folderId, file("scan.pdf", "second")));
        MetadataList files = children(folderId, "scan.pdf");
        assertEquals(1, files.dataHolder.rowCount);
        assertEquals("second", DriveContents.text(files.get(0)));
    }

    @Test
    public void renameRenamesAndAMissingNameChangesNothing() throws IOException {
        client.getSyncTask().blockingAwait();
        String folderId = client.getFolderId();
        client.uploadFile(folderId, file("a.pdf", "scan"));
        client.renameFile(folderId, "a.pdf", "b.pdf");
        // A missing name must change nothing: b.pdf holds the moved contents, and no c.pdf
        // appears.
        client.renameFile(folderId, "missing.pdf", "c.pdf");
        assertEquals(0, children(folderId, "a.pdf").dataHolder.rowCount);
        assertEquals("scan", DriveContents.text(children(folderId, "b.pdf").get(0)));
        assertEquals(0, children(folderId, "c.pdf").dataHolder.rowCount);
    }

    @Test
    public void afterSignOutTheResolutionSignsInAgainAndAFailureWithoutOneShowsTheErrorDialog() {
        client.getSyncTask().blockingAwait();
        // signOut must leave the client not ready and forget the folder id.
        client.signOut();
        assertFalse(client.isReady());
        assertNull(client.getFolderId());

        WaitingActivity activity = Robolectric.buildActivity(WaitingActivity.class).setup().get();
        client.activity = activity;
        // With an activity set and no account chosen, onStart must ask that activity to send a
        // resolution IntentSender; sending it starts the account picker.
        client.onStart();
        shadowOf(activity).getLastIntentSenderRequest().send();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Creating the picker marks an account as chosen; onActivityResult with RESULT_OK must
        // then connect the client again.
        Robolectric.buildActivity(AccountPickerActivity.class, picker).create();
        client.onActivityResult(1024, Activity.RESULT_OK);
        assertTrue(client.isReady());
        assertTrue(client.driveClient.isConnected());

        client.activity = activity;
        // A failure whose resolution is null must show Play services' error dialog on the waiting
        // activity and then drop the activity.
        client.onConnectionFailed(new ConnectionStatus(9, null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(client.activity);
    }

    @Test
    public void googleDrive2ClientSignsInSilentlyAndDoesNothingElse() {
        // GoogleDrive2Client must not be ready on its own and must have no sync task.
        GoogleDrive2Client drive2 = new GoogleDrive2Client();
        assertFalse(drive2.isReady());
        assertNull(drive2.getSyncTask());
    }
}
