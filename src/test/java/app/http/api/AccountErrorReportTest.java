package app.http.api;

import app.screens.BackendCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.test.LogCatActivity;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.base.util.ClickUtils;
import app.core.ModelManager;

import app.start.Started;
import standin.backend.BackendServer;

/**
 * An empty acc_id error is posted to /v5/error/accIsNull with the account id and message; the debug
 * log screen's upload (OK on its submit button) posts logcat files over 10000 bytes to /v4/data/uploadClientErrorLog,
 * where the stand-in keeps it for this device, and shows the stored path; smaller ones are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorReportTest extends BackendCase {
    @Test
    public void errorIsPosted() throws Exception {
        Started.await();
        new AccountErrorReporter().onResult("acc-17-6", "acc_id empty");
        String hit = null;
        for (long end = System.currentTimeMillis() + 5000; hit == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (String line : server.requestLog()) {
                if (line.contains("/v5/error/accIsNull")) {
                    hit = line;
                }
            }
        }
        assertTrue("not posted: " + server.requestLog(), hit != null && hit.contains("acc-17-6") && hit.contains("acc_id empty"));
    }

    @Test
    public void onlyLargeLogFilesAreUploaded() throws Exception {
        Started.await();
        File dir = ModelManager.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        String big = "E".repeat(10001);
        Files.write(new File(dir, "big.txt").toPath(), big.getBytes());
        Files.write(new File(dir, "small.txt").toPath(), new byte[10000]);
        LogCatActivity screen = Robolectric.buildActivity(LogCatActivity.class).setup().get();
        ClickUtils.isFastClickWithin(Long.MIN_VALUE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // OK on the screen's submit button
        android.view.View submit = findByText(screen.getWindow().getDecorView(), "提交日志");
        submit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        submit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        for (long end = System.currentTimeMillis() + 10000; screen.binding.tvResult.getText().length() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            app.screens.Screens.idle(20);
        }
        int uploads = 0;
        for (String line : server.requestLog()) {
            uploads += line.contains("/v4/data/uploadClientErrorLog") ? 1 : 0;
        }
        assertEquals(1, uploads);
        // the screen shows the path the stand-in kept the big file's upload under, for the device that sent it
        String path = screen.binding.tvResult.getText().toString().trim();
        assertTrue(path, path.matches("log/[^/]+/1"));
        assertEquals(java.util.List.of(big), server.errorLogs(app.core.DeviceInfo2.getInstance().getDeviceId())); // kept for the device the app names
    }

    private static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
