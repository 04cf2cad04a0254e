/*
 * Shows appended text lines in a semi-transparent 400x400 overlay window. init stores the shared
 * static state and builds the window parameters and a scrolling TextView. show then adds that view
 * to the WindowManager, and append posts each line to the handler's thread, so both must follow
 * init. When init gets false, enabled stays false and the other two methods return at once, never
 * touching the fields that were left unset.
 */
package debug.overlay;

import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * real-time logging window
 */
public class LogOverlay {
    public static boolean enabled;
    public static Context context;
    public static WindowManager windowManager;
    public static TextView logView;
    public static WindowManager.LayoutParams layoutParams;
    public static Handler handler;

    public static void init(Context appContext, boolean isLogOverlayEnable) {
        enabled = isLogOverlayEnable;
        if (!isLogOverlayEnable) {
            return;
        }
        context = appContext;
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one; every append then updates the view on that thread.
        handler = new Handler();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // empty window
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.gravity = Gravity.NO_GRAVITY;
        layoutParams.width = 400;
        layoutParams.height = 400;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.alpha = 0.6f;

        // log viewing area
        logView = new TextView(context);
        logView.setBackgroundResource(android.R.color.darker_gray);
        logView.setTextColor(context.getResources().getColor(android.R.color.white));
        logView.setMovementMethod(ScrollingMovementMethod.getInstance());
        logView.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
    }

    public static void append(final String text) {
        if (!enabled) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                logView.append(text + "\n");
                // scroll output
                final int scrollAmount = logView.getLineCount() * logView.getLineHeight();
                if (scrollAmount > logView.getHeight()) {
                    logView.scrollTo(0, scrollAmount - logView.getHeight());
                }
            }
        });
    }

    public static void show() {
        if (!enabled) {
            return;
        }
        // Attaches the TextView using the parameters built in init.
        windowManager.addView(logView, layoutParams);
    }
}
