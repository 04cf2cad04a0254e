package ui.loading.core.api;

import android.app.Dialog;

/**
 * A loading dialog.
 */
public interface ILoadingDialog {

    Dialog create();

    void show();

    ILoadingDialog setCancelable(boolean flag);

    ILoadingDialog setMessage(CharSequence text);
}
