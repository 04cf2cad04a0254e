/*
 * Declares the settings dialog operations: opening the settings screen, showing a quality picker
 * that can later be given new options, and showing or dismissing a screensaver-type picker that
 * reports the clicked index.
 */
package app.settings.dialog;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;

import java.util.List;

import app.util.call.BiAction;
import app.util.call.ParamAction;

public interface SetDialogController {

    void openSettings(Context context);

    BaseDialog showQualityDialog(Context context, String title, QualitySetDialog.QualityProvider  provider, BiAction<Integer, List<String>> confirmAction);

    void updateQualityOptions(int selectedIndex, List<String> qualityOptions);

    void showScreensaverDialog(Context context, ParamAction<Integer> onItemClick);

    void dismissScreensaverDialog();

}
