package app.screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The TV remote as a window delivers its keys: each key down and up through the pre-IME pass and then the views,
 * and a direction key no view takes moves the focus, as the window does on a box. As a test rule
 * ({@code @Rule public final Remote remote = new Remote();}) it keeps the test's screens out of touch mode, as on a
 * TV, so a screen opens with its first view focused.
 */
public final class Remote extends ExternalResource {

    private boolean touchMode;

    @Override
    protected void before() {
        touchMode = org.robolectric.shadows.ShadowWindowManagerGlobal.getInTouchMode();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Puts the touch mode back as the test found it, for the tests after it. */
    @Override
    protected void after() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(touchMode);
    }

    /**
     * Presses and releases a key on the window whose root view is given (an activity's or a dialog's decor view); the
     * window's frames then come (Screens.idle).
     */
    public static void press(View window, int keyCode) {
        if (!send(window, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = window.findFocus();
            if (direction != 0 && focused == null) {
                window.restoreDefaultFocus();
            } else if (direction != 0) {
                View next = focused.focusSearch(direction);
                if (next != null) next.requestFocus(direction);
            }
        }
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        send(window, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Screens.idle(1000);
    }

    /** Lets the window draw its frames for a while, so view animations (a menu fading out) run to their end. */
    public static void frames(View window, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (long t = 0; t <= millis; t += 16) {
            window.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static boolean send(View window, KeyEvent event) {
        return window.dispatchKeyEventPreIme(event) || window.dispatchKeyEvent(event);
    }
}
