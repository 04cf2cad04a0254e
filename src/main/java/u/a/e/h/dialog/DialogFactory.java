/*
 * Declares the dialog operations callers can request through a Context: showing a plain dialog, a
 * message, or a message with a JumpCallback, and building BaseDialog instances that take a
 * ParamAction<Boolean>, either plain, carrying a SongBean, or as confirm and cancel variants.
 */
package u.a.e.h.dialog;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.jump.handler.JumpCallback;
import app.util.call.ParamAction;

/**
 * Implementations choose the concrete dialog behind each method, and callers work only with these
 * Context-based calls and the BaseDialog results.
 */
public interface DialogFactory {

    /**
     * 不需要回调
     */
    void showDialog(Context context);

    /**
     * 提示文案
     */
    void showMessage(Context context, String msg);

    /**
     * 提示文案+callback
     */
    void showMessageWithCallback(Context context, String msg, JumpCallback jumpCallBack);

    /**
     * 创建 Dialog
     */
    BaseDialog createDialog(Context context, ParamAction<Boolean> paramAction);

    /**
     * 创建 带歌曲 dialog
     */
    BaseDialog createSongDialog(Context context, SongBean songBean, ParamAction<Boolean> paramAction);

    /**
     * 创建确认窗口
     */
    BaseDialog createConfirmDialog(Context context, ParamAction<Boolean> paramAction);

    /**
     * 创建取消窗口
     */
    BaseDialog createCancelDialog(Context context, ParamAction<Boolean> paramAction);
}
