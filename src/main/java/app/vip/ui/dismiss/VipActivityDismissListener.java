/*
 * Dismiss listener that finishes the held VipActivity whenever the dialog it is attached to
 * closes.
 */
package app.vip.ui.dismiss;

import android.content.DialogInterface;

import com.dalsaria.dbmusic.model.vip.ui.VipActivity;

public class VipActivityDismissListener implements DialogInterface.OnDismissListener {
    public final VipActivity activity;

    public VipActivityDismissListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishActivity();
    }
}
