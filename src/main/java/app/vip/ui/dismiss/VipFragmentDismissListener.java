/*
 * Dismiss listener that forwards a dialog's closing to the held VipFragment through its
 * onDialogDismissed.
 */
package app.vip.ui.dismiss;

import android.content.DialogInterface;

import com.dalsaria.dbmusic.model.vip.ui.VipFragment;

public class VipFragmentDismissListener implements DialogInterface.OnDismissListener {
    public final VipFragment fragment;

    public VipFragmentDismissListener(VipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
