package app.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;
import standin.gateway.GatewayServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher activity, or the screen
 * that -Dstart.route (for example music://main) leads to, under Robolectric as the host; lets the start chain run,
 * follows each screen it opens (and the one below when a screen closes itself, as a permission prompt does), driving
 * their lifecycles as the system does, and once a screen's content has been added prints it with the dialogs shown over
 * it and writes a picture of it under target/screens/. The stand-in backend and
 * vendor gateway run in-process for it (unless -Dstandin.api / -Dstandin.gateway point elsewhere); the properties are
 * set before the manifest's Application starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartProgram {
    @BeforeClass
    public static void startStandIns() {
        if (System.getProperty("standin.api") == null) {
            System.setProperty("standin.api", BackendServer.start(0).url());
        }
        if (System.getProperty("standin.gateway") == null) {
            System.setProperty("standin.gateway", GatewayServer.start(0).url());
        }
        if (System.getProperty("standin.ws") == null) {
            System.setProperty("standin.ws", standin.push.PushServer.start(0).url());
        }
    }

    @Test
    public void start() throws Exception {
        String route = System.getProperty("start.route", "");
        ShadowFrescoNative.keepPicturesInJavaMemory();
        // the box's decoder, which Robolectric's MediaPlayer lacks, reads a medium's length (the stand-ins' are WAV)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String at = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
            try (javax.sound.sampled.AudioInputStream in = at.startsWith("http") ? javax.sound.sampled.AudioSystem.getAudioInputStream(new java.net.URL(at))
                    : javax.sound.sampled.AudioSystem.getAudioInputStream(new File(at))) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()), 0);
            } catch (Exception e) {
                return null;
            }
        });
        // the box is on a network with internet
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (!route.isEmpty()) {
            // A music:// route goes through the app's own router, as the program opens its screens.
            app.router.Router.from(RuntimeEnvironment.getApplication()).route(route).start();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                System.out.println("[start] the router opened no screen for " + route);
                return;
            }
        }
        File dir = new File("build/app/target/screens");
        dir.mkdirs();
        // As the system does, a screen that opens another is paused under it (and stopped, unless the new one is
        // see-through), one that finishes is destroyed, and a screen that closes itself (a permission prompt, a notice)
        // hands the one below back to the user.
        java.util.Deque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();
        ActivityController<? extends Activity> top = null;
        boolean back = false;
        for (int screen = 1; screen <= 8 && (intent != null || back); screen++) {
            if (back) {
                ActivityController<? extends Activity> gone = top.pause();
                top = seeThrough(gone.get()) ? below.pop().resume() : below.pop().restart().resume();
                gone.stop().destroy();
            } else {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
                if (found.isEmpty() && intent.getComponent() == null) {
                    System.out.println("[start] no activity in the build answers " + intent);
                    return;
                }
                String name = intent.getComponent() != null ? intent.getComponent().getClassName() : found.get(0).activityInfo.name;
                if (top != null) top.pause();
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                if (top != null && top.get().isFinishing()) top.stop().destroy();
                else if (top != null) below.push(seeThrough(opened.get()) ? top : top.stop());
                top = opened;
            }
            Activity activity = top.get();
            Class<? extends Activity> type = activity.getClass();
            // The start chain works on background threads too (init tasks, requests, retries): let real time pass
            // until the screen finishes, or opens another one once its content has been added (its window holds
            // more views than when it was set up, and none came in the last step), or 20 s are over.
            View root = activity.getWindow().getDecorView();
            int set = views(root), last = -1;
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !activity.isFinishing()
                    && !(shadowOf(activity).peekNextStartedActivity() != null && last > set && last == views(root)); ) {
                last = views(root);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                giveSurfaces(root);
                Thread.sleep(100);
            }
            StringBuilder shown = new StringBuilder(texts(root));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows(activity)) {
                settleAnimations(window); // the picture is drawn outside a frame, where running animations stay at their start
                int saved = canvas.save();
                if (window != root) {
                    // a dialog's window: dimmed behind as asked, placed by its gravity
                    android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
                    if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (lp.dimAmount * 255) << 24);
                    android.graphics.Rect at = new android.graphics.Rect();
                    android.view.Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
                    canvas.translate(at.left, at.top);
                    shown.append(" | dialog").append(texts(window));
                }
                window.draw(canvas);
                canvas.restoreToCount(saved);
            }
            System.out.println("[start] screen " + screen + ": " + type.getName() + shown);
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            back = intent == null && activity.isFinishing() && !below.isEmpty();
        }
    }

    /** The screen's windows: its own, then each dialog shown over it (the window manager's roots on its token). */
    private static List<View> windows(Activity activity) {
        List<View> windows = new java.util.ArrayList<>();
        View root = activity.getWindow().getDecorView();
        windows.add(root);
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View window = wm.getRootView(name);
            if (window != root && window.isShown() && window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).token == activity.getActivityToken()) {
                windows.add(window);
            }
        }
        return windows;
    }

    /** A see-through screen (a permission prompt) leaves the one below it in sight. */
    private static boolean seeThrough(Activity activity) {
        android.content.res.TypedArray style = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean seeThrough = style.getBoolean(0, false);
        style.recycle();
        return seeThrough;
    }

    /** How many views the window holds. */
    private static int views(View view) {
        int count = 1;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            count += views(((android.view.ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private static final java.util.Set<View> GIVEN = new java.util.HashSet<>();

    /** The window system gives each shown SurfaceView (an MV's picture) its surface once. */
    private static void giveSurfaces(View view) {
        if (view instanceof android.view.SurfaceView && view.isShown() && GIVEN.add(view)) {
            android.view.SurfaceView surface = (android.view.SurfaceView) view;
            for (android.view.SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(surface.getHolder());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) giveSurfaces(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /** Ends each view's running or pending (layout) animation, as the frames after it would. */
    private static void settleAnimations(View view) {
        view.clearAnimation();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            group.setLayoutAnimation(null);
            for (int i = 0; i < group.getChildCount(); i++) settleAnimations(group.getChildAt(i));
        }
    }

    /** The texts the screen shows, so the printed line tells which page of the screen is up. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            return text == null || text.length() == 0 ? "" : " \"" + text + "\"";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
