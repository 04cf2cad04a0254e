package debug.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The log overlay, when enabled, adds its window once shown and appends each line; disabled, it adds none. */
@RunWith(RobolectricTestRunner.class)
public class LogOverlayTest {

    private static int windows(Application app) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews().size();
    }

    @Test
    public void enabledOverlayShowsLines() {
        Application app = RuntimeEnvironment.getApplication();
        int before = windows(app);
        LogOverlay.init(app, true);
        LogOverlay.show();
        LogOverlay.append("player: prepared");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, windows(app));
        assertTrue(LogOverlay.logView.getText().toString().contains("player: prepared\n"));
    }

    @Test
    public void disabledOverlayAddsNoWindow() {
        Application app = RuntimeEnvironment.getApplication();
        int before = windows(app);
        LogOverlay.init(app, false);
        LogOverlay.show();
        LogOverlay.append("ignored");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, windows(app));
    }
}
