package ui.loading.core.builder;

import android.app.Dialog;
import android.content.Context;

/**
 * Makes the dialog a {@code LoadingDialog} shows.
 */
public interface DialogBuilder {

    Dialog createDialog(Context context);

    /**
     * The window animation style of the dialog, or 0 for the default.
     */
    int getWindowAnimations();

    void setMessage(Dialog dialog, CharSequence message);
}
