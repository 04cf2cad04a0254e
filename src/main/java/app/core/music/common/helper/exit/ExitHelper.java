package app.core.music.common.helper.exit;

import android.app.Activity;
import android.view.View;

import com.dalsaria.dbmusic.model.home.ExitDialog;

/**
 * Shows the exit confirmation dialog for an activity and reports its exit, show and dismiss to
 * one callback. The exit button runs onExit; dismissing by the ok button or back only runs
 * onDismiss.
 */
public class ExitHelper {

    public interface Callback {
        void onExit();

        void onShow(View anchor);

        void onDismiss();
    }

    public final Activity activity;
    public Callback callback;

    private ExitHelper(Activity activity) {
        this.activity = activity;
    }

    public static ExitHelper with(Activity activity) {
        return new ExitHelper(activity);
    }

    public ExitHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show(Activity host) {
        Activity context = host != null ? host : activity;
        if (context == null || context.isFinishing()) {
            return;
        }
        ExitDialog dialog = ExitDialog.newInstance(context, () -> {
            if (callback != null) {
                callback.onExit();
            }
        });
        dialog.setOnShowListener(d -> {
            if (callback != null) {
                callback.onShow(context.getWindow().getDecorView());
            }
        });
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
        dialog.show();
    }
}
