package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ui.loading.core.builder.DialogBuilder;

/**
 * The app's loading dialog: a spinner with an optional message on a clear, dim-free window. It
 * cannot be cancelled by touching outside it.
 */
public class LoadingDialogProvider implements DialogBuilder {

    private static final String MESSAGE_TAG = "loading_message";

    @Override
    public Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));

        TextView message = new TextView(context);
        message.setTag(MESSAGE_TAG);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(View.GONE);
        layout.addView(message);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    @Override
    public void setMessage(Dialog dialog, CharSequence text) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View view = window.getDecorView().findViewWithTag(MESSAGE_TAG);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
