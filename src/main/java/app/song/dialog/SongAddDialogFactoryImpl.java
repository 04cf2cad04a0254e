/*
 * Builds the playlist dialogs. showAddDialog shows AddSongListDialog at once for a valid user, or
 * first runs a login through AppManager's refresh handler and shows it only when that login
 * succeeds. createNewDialog and createRenameDialog each set up a CreateDialog whose confirm passes
 * the entered name to the caller and then dismisses it.
 */
package app.song.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.song.ui.AddSongListDialog;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;

import app.core.AppManager;
import app.core.MusicPermissions;
import app.util.call.ParamAction;

public class SongAddDialogFactoryImpl implements SongAddDialogFactory {

    @Override
    public void showAddDialog(Context context, String dialogTitle, SongBean songBean, @NonNull ParamAction<BaseDialog> action) {
        // The action gets the dialog that was shown, or null when the login reports false, so
        // callers must accept null.
        if (MusicPermissions.isCurrentUserValid()) {
            action.call(AddSongListDialog.showDialog(context, dialogTitle, songBean));
        } else {
            AppManager.getInstance().getRefreshHandler().loginWithCallback(context, new ParamAction<Boolean>() {
                @Override
                public void call(Boolean loginResult) {
                    if (loginResult) {
                        action.call(AddSongListDialog.showDialog(context, dialogTitle, songBean));
                    } else {
                        action.call(null);
                    }
                }
            });
        }
    }

    /**
     * 创建、修改歌单名称使用Dialog
     */
    @Override
    public BaseDialog createRenameDialog(Context context, ParamAction<String> paramAction) {
        // The rename dialog opens through startWithName with the rename title, while
        // createNewDialog uses plain start.
        final CreateDialog dialog = CreateDialog.startWithName(context, "修改歌单名称");
        dialog.setOnConfirmListener(new CreateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String s) {
                // With a null paramAction, confirm does nothing, not even dismiss, so the dialog
                // stays open.
                if (paramAction != null) {
                    paramAction.call(s);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * 创建 歌单Dialog
     */
    @Override
    public BaseDialog createNewDialog(Context context, ParamAction<String> paramAction) {
        final CreateDialog dialog = CreateDialog.start(context);
        dialog.setOnConfirmListener(new CreateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String s) {
                // Same rule as the rename dialog: the name reaches the caller before the dismiss,
                // and a null action leaves the dialog open.
                if (paramAction != null) {
                    paramAction.call(s);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    @Override
    public BaseDialog createDialog(Context context, ParamAction<String> paramAction) {
        return null;
    }
}
