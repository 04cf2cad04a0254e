package app.screens;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.business.widget.MLoadingView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A screen as the user drives it: the remote's keys as the window delivers them (pre-IME, then the view tree, and for
 * an unhandled DPAD press the focus move the platform's view root makes; Robolectric hands key events to the view tree
 * only), with the main looper's clock running along.
 */
public final class Screen {

    private Screen() {
    }

    /**
     * Presses and releases each key on the activity's window, the screen's frames coming after each event
     * (Screens.idle), and then letting 300 ms of the main looper's time pass.
     */
    public static void press(Activity activity, int... keys) {
        for (int key : keys) {
            View root = activity.getWindow().getDecorView();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(action, key);
                if (!root.dispatchKeyEventPreIme(event) && !root.dispatchKeyEvent(event) && action == KeyEvent.ACTION_DOWN) {
                    moveFocus((ViewGroup) root, direction(key));
                }
                Screens.idle(1000);
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Lets the main looper's clock run along with real time (its delayed posts too) until the condition holds, the
     * screens' frames coming before it is first looked at and after it holds (Screens.idle); fails after 10 s.
     */
    public static void until(String what, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        Screens.idle(1000);
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Screens.idle(1000);
    }

    private static int direction(int key) {
        switch (key) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            default: return 0;
        }
    }

    private static void moveFocus(ViewGroup root, int direction) {
        View focused = root.findFocus();
        if (direction == 0 || focused == null) {
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            Rect rect = new Rect();
            focused.getFocusedRect(rect);
            root.offsetDescendantRectToMyCoords(focused, rect);
            root.offsetRectIntoDescendantCoords(next, rect);
            if (next.requestFocus(direction, rect)) {
                return;
            }
        }
        root.dispatchUnhandledMove(focused, direction);
    }

    /** Whether the screen shows a loading spinner inside the view (its data is on the way). */
    public static boolean loading(View view) {
        if (view instanceof MLoadingView && view.isShown() && view.getGlobalVisibleRect(new Rect())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
