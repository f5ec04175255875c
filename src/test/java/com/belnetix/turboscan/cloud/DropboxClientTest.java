/*
 * Robolectric tests of DropboxClient against an account folder in a temporary directory. They
 * cover signing in through AuthActivity, uploads into the app folder with overwrite, and renames.
 * They also check that sign-out clears the client's preferences.
 */
package com.belnetix.turboscan.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dropbox.core.android.AuthActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DropboxClientTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File account;

    @Before
    public void setUp() throws IOException {
        account = temp.newFolder("account");
        // The system property names the directory that holds the remote account, so remote paths
        // are read back as files under it.
        System.setProperty("dropbox.account.dir", account.getPath());
    }

    private DropboxClient signedIn() {
        // startAuth must start AuthActivity; creating that activity fills AuthActivity.result,
        // which handleAuthResult then reads into a new client's prefs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropboxClient.startAuth(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AuthActivity.class, started).create();
        DropboxClient client = new DropboxClient();
        client.handleAuthResult();
        return client;
    }

    private File file(String name, String text) throws IOException {
        File file = new File(temp.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String remote(String path) throws IOException {
        return new String(Files.readAllBytes(new File(account, path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Counts the entries of /proc/self/fd that resolve to the file, so it works only on Linux; 0
     * means no stream on the file was left open.
     */
    private static int openDescriptors(File file) throws IOException {
        int open = 0;
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            if (descriptor.getCanonicalFile().equals(file.getCanonicalFile())) {
                open++;
            }
        }
        return open;
    }

    @Test
    public void signInStoresTheTokenOnlyFromAFullResult() {
        DropboxClient client = signedIn();
        assertTrue(client.isReady());

        client.signOut();
        // An empty UID makes the result incomplete, so handleAuthResult must store nothing and
        // leave the client not ready.
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "t").putExtra("ACCESS_SECRET", "s").putExtra("UID", "");
        client.handleAuthResult();
        assertFalse(client.isReady());
        assertFalse(client.getPrefs().contains("ACCESS_TOKEN"));
    }

    @Test
    public void uploadsLandInTheAppFolderAndOverwrite() throws IOException {
        DropboxClient client = signedIn();
        // test subscribes to the sync Completable, which must finish and store "/TurboScan" as the
        // folder id.
        client.getSyncTask().test().assertComplete();
        assertEquals("/TurboScan", client.getFolderId());

        assertTrue(client.uploadFile(client.getFolderId(), file("a.pdf", "first")));
        assertTrue(client.uploadFile(client.getFolderId(), file("b.pdf", "second")));
        // Uploading a.pdf again must replace its contents rather than fail or add a copy.
        assertTrue(client.uploadFile(client.getFolderId(), file("a.pdf", "again")));
        assertEquals("again", remote("TurboScan/a.pdf"));
        assertEquals("second", remote("TurboScan/b.pdf"));
        // Every upload must close the local file it read.
        assertEquals(0, openDescriptors(new File(temp.getRoot(), "a.pdf")));
    }

    @Test
    public void renameMovesTheFileAndAMissingOneChangesNothing() throws IOException {
        DropboxClient client = signedIn();
        client.uploadFile("/TurboScan", file("a.pdf", "scan"));
        client.renameFile("/TurboScan", "a.pdf", "b.pdf");
        // Renaming a missing file must neither throw nor touch other files.
        client.renameFile("/TurboScan", "missing.pdf", "c.pdf");
        // Only b.pdf remains, so the rename moved a.pdf rather than copied it.
        assertArrayEquals(new String[]{"b.pdf"}, new File(account, "TurboScan").list());
        assertEquals("scan", remote("TurboScan/b.pdf"));
    }

    @Test
    public void signOutClearsThePrefs() {
        DropboxClient client = signedIn();
        // The task is only asked for, not subscribed, before signOut, which must still leave no
        // keys at all.
        client.getSyncTask();
        client.signOut();
        assertFalse(client.isReady());
        assertTrue(client.getPrefs().getAll().isEmpty());
    }
}
