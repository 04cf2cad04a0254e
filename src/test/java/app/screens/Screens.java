package app.screens;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.router.Router;

/** What screen tests do as the user and the OS: follow a route to the screen it opens, press keys, read the screen. */
public final class Screens {

    private Screens() {
    }

    /** The box is on a network with internet. */
    public static void online() {
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Routes the url through the app's router from a screen, as the program does; answers the intent of the screen it opens. */
    public static Intent route(String url) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        while (shadowOf(host).getNextStartedActivity() != null) ; // screens an earlier step started are not this route's
        Router.from(host).route(url).start();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            opened = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull("the screen " + url + " opens", opened);
        return opened;
    }

    /**
     * Presses each key (down and up) on the window on top (the screen, or a dialog over it), as the remote control
     * does: the window's views get the key, and a D-pad key they leave unhandled moves focus to the next view in its
     * direction, as the window's input stage does on the device. After each key the screens' frames come (idle).
     */
    public static void keys(int... codes) {
        for (int code : codes) {
            String[] names = android.view.WindowManagerGlobal.getInstance().getViewRootNames();
            View root = android.view.WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
            boolean handled = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
            View focused = root.findFocus();
            if (!handled && direction != 0 && focused != null) {
                View next = focused.focusSearch(direction);
                if (next != null && next != focused) next.requestFocus(direction);
            }
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            idle(1000);
        }
    }

    /**
     * Runs the main looper and lets the frames the screens ask for come, the clock moving on a frame's time for each,
     * for at most the given time (ms). Screen tests pause the choreographer (BackendCase), so that an endless animation
     * (a spinner) cannot keep an idle from ever ending: a frame then comes only when the clock reaches it.
     */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper();
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long t = frame; t <= millis && ShadowChoreographer.getNextVsyncTimeNanos() != 0; t += frame) {
            ShadowLooper.idleMainLooper(frame, TimeUnit.MILLISECONDS);
        }
    }

    /** Each view shows on the screen with a size (px, as getGlobalVisibleRect gives it), and no two of them overlap. */
    public static void assertLaidOut(View... views) {
        android.graphics.Rect[] shown = new android.graphics.Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            shown[i] = new android.graphics.Rect();
            org.junit.Assert.assertTrue(views[i] + " shows with a size " + shown[i], views[i].getGlobalVisibleRect(shown[i]) && !shown[i].isEmpty());
            for (int j = 0; j < i; j++) {
                org.junit.Assert.assertFalse(views[j] + " " + shown[j] + " and " + views[i] + " " + shown[i] + " lie apart",
                        android.graphics.Rect.intersects(shown[j], shown[i]));
            }
        }
    }

    /** The texts the visible views of the screen show, each in quotes. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return " \"" + ((TextView) view).getText() + "\"";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
