package app.update.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.downloader.DownloadManager;
import com.dalsaria.downloader.observer.DownloadStore;
import com.dalsaria.update.R;
import com.dalsaria.update.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.screens.Remote;
import app.screens.Screens;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.update.UpdateServer;

/**
 * The update's download and install: "update now" in UpdateDialog downloads the APK the
 * update server names and hands it to the package installer through the app's file provider;
 * without leave to install packages the dialog sends the user to that setting and downloads nothing. The free
 * memory and storage the download checks, and the package installer, are what the host has, as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class UpdateInstallTest {

    @Rule
    public final Remote remote = new Remote();

    private UpdateServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = UpdateServer.start(0);
        System.setProperty("standin.update", server.url());
        app = RuntimeEnvironment.getApplication();
        DownloadManager.instance = null;
        DownloadStore.instance = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.update");
        server.stop();
    }

    @Test
    public void updateNowDownloadsTheApkAndOpensTheInstaller() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        UpdateDialog dialog = offeredUpdate();
        // the version, the notes and the buttons lie apart in the box, each button with its word
        Screens.assertLaidOut(dialog.findViewById(R.id.tv_version), dialog.contentView, dialog.skipButton, dialog.downloadButton, dialog.cancelButton);
        assertEquals(dialog.getString(R.string.dbup_right_away), dialog.downloadButton.getText().toString());
        assertTrue("Skip and Cancel have words", dialog.skipButton.length() > 0 && dialog.cancelButton.length() > 0);
        // the remote's OK key on "update now", where the focus starts
        Screens.keys(KeyEvent.KEYCODE_DPAD_CENTER);

        Intent install = null;
        long end = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
            Thread.sleep(10);
        }
        assertNotNull("installer not opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".dbfileprovider", install.getData().getAuthority());
        byte[] served;
        try (InputStream in = new URL(server.url() + "/apk/app-update.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertEquals(dialog.apkFile.getName(), install.getData().getLastPathSegment());
        // the download lands in the app's own folder, where the file provider maps it
        assertEquals(app.getCacheDir(), dialog.apkFile.getParentFile());
        assertArrayEquals(served, Files.readAllBytes(dialog.apkFile.toPath()));
        assertTrue(server.statistics().stream().anyMatch(s -> "2".equals(s.get("operate"))));
    }

    @Test
    public void withoutLeaveToInstallTheSettingOpensAndNothingDownloads() throws Exception {
        UpdateDialog dialog = offeredUpdate();
        dialog.downloadButton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        dialog.downloadButton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.getAction());
        Intent sent;
        do {
            sent = shadowOf(app).getNextStartedService();
        } while (sent != null && !sent.hasExtra("key_download_entry"));
        assertNull(sent);
    }

    /** The update check finds a newer, not forced version and opens UpdateDialog for it. */
    private UpdateDialog offeredUpdate() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountDownLatch checked = new CountDownLatch(1);
        UpdateClient.checkUpdate(activity, "APP_KEY_PRIMARY_PLACEHOLDER", "test", "u1", "device-1", "00:11:22:33:44:55", false,
                new UpdateClient.Callback() {
                    @Override public void exit() { }
                    @Override public void whetherUpdate(boolean status) { checked.countDown(); }
                });
        assertTrue(checked.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown;
        do {
            shown = shadowOf(app).getNextStartedActivity();
        } while (shown != null && !UpdateDialog.class.getName().equals(shown.getComponent().getClassName()));
        assertNotNull(shown);
        return Robolectric.buildActivity(UpdateDialog.class, shown).setup().get();
    }
}
