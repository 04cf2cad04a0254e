/*
 * Contract for building the song-add, create-playlist and rename-playlist dialogs, each handing
 * its result to a ParamAction callback; SongAddDialogFactoryImpl implements it.
 */
package app.song.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.util.call.ParamAction;

/**
 * 歌曲添加 弹窗工厂
 */
public interface SongAddDialogFactory {

    /**
     * 传入名字  显示添加歌曲弹窗
     */
    void showAddDialog(Context context, String dialogTitle, SongBean songBean, @NonNull ParamAction<BaseDialog> action);

    BaseDialog createDialog(Context context, ParamAction<String> paramAction);

    /**
     * 创建 创建新的歌单弹窗
     */
    BaseDialog createNewDialog(Context context, ParamAction<String> paramAction);

    /**
     * 创建 修改歌单名称弹窗
     */
    BaseDialog createRenameDialog(Context context, ParamAction<String> paramAction);
}
