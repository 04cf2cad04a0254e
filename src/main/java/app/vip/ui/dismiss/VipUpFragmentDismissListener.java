/*
 * Dismiss listener that forwards a dialog's closing to the held VipUpFragment by calling its
 * onDialogDismissed.
 */
package app.vip.ui.dismiss;

import android.content.DialogInterface;

import com.dalsaria.dbmusic.model.vip.ui.VipUpFragment;

public class VipUpFragmentDismissListener implements DialogInterface.OnDismissListener {
    public final VipUpFragment fragment;

    public VipUpFragmentDismissListener(VipUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
