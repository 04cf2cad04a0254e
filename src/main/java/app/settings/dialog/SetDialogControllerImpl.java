/*
 * Implements the settings dialog operations and keeps the most recently created quality dialog and
 * screensaver dialog in public fields. showQualityDialog reuses a quality dialog that is still
 * showing rather than opening a second one. updateQualityOptions sends new options to the dialog
 * held in that field. showScreensaverDialog replaces any screensaver dialog that is showing, and a
 * dismiss listener clears the field, after which dismissScreensaverDialog does nothing.
 */
package app.settings.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;
import com.dalsaria.dbmusic.model.set.ui.ScreensaverTypeVideoDialog2;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;

import java.util.List;

import app.util.call.BiAction;
import app.util.call.ParamAction;

public class SetDialogControllerImpl implements SetDialogController {

    public QualitySetDialog qualityDialog;
    public ScreensaverTypeVideoDialog2 screensaverDialog;

    @Override
    public void openSettings(Context context) {
        SetActivity.start(context);
    }

    @Override
    public BaseDialog showQualityDialog(Context context, String title, QualitySetDialog.QualityProvider  provider, BiAction<Integer, List<String>> confirmAction) {
        // When a quality dialog is already showing, the new title, provider and confirm action are
        // ignored and the existing dialog is returned.
        if (qualityDialog != null && qualityDialog.isShowing()) {
            return qualityDialog;
        }
        qualityDialog = QualitySetDialog.newInstance(context, title, provider, confirmAction);
        qualityDialog.show();
        return qualityDialog;
    }

    @Override
    public void updateQualityOptions(int selectedIndex, List<String> qualityOptions) {
        // The field is not cleared when the dialog closes, so options go to the last created
        // quality dialog; before the first showQualityDialog call this does nothing.
        if (qualityDialog != null) {
            qualityDialog.setQualityOptions(selectedIndex, qualityOptions);
        }
    }

    @Override
    public void showScreensaverDialog(Context context, ParamAction<Integer> onItemClick) {
        // An old instance is dismissed and dropped before the new one is built, so only one
        // screensaver dialog is ever on screen from this controller.
        if (screensaverDialog != null && screensaverDialog.isShowing()) {
            screensaverDialog.dismiss();
            screensaverDialog = null;
        }

        // The wrapper lets callers pass a null onItemClick; the clicked index is then dropped
        // instead of causing a NullPointerException.
        screensaverDialog = ScreensaverTypeVideoDialog2.newInstance(context, new app.util.call.ParamAction<Integer>() {
            @Override
            public void call(Integer integer) {
                if (onItemClick != null) {
                    onItemClick.call(integer);
                }
            }
        });
        
        // 设置dismiss监听器以清理引用
        screensaverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a dismiss callback from a replaced dialog from clearing
                // the field, which by then holds its successor.
                if (screensaverDialog == dialog) {
                    screensaverDialog.setOnDismissListener(null);
                    screensaverDialog = null;
                }
            }
        });
        
        screensaverDialog.show();
    }

    @Override
    public void dismissScreensaverDialog() {
        // Only dismisses the dialog; the dismiss listener set in showScreensaverDialog clears the
        // field.
        if (screensaverDialog != null) {
            screensaverDialog.dismiss();
        }
    }
}
