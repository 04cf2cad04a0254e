/*
 * Navigation contract for MV screens. It covers opening the category and list pages and playing a
 * single MV. It also covers playing from a list under different source kinds, with one variant
 * that reports back when the launched page returns.
 */
package app.mv.jump;

import android.content.Context;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import app.util.call.Action;

/**
 * MV 跳转抽象。
 */
public interface MvNavigator {

    /**
     * Parameter keys that the implementation uses for the MV id and the type code.
     */
    String KEY_ID = "id";
    String KEY_TYPE = "type";

    void openMvCategory(Context context);

    void playMv(Context context, MvBean mv);

    void openMvList(Context context, int type, String id);

    /** 点击列表中某条 MV 播放（chartId 只写入 key_data，play_list_id 为空） */
    void playMvListChart(Context context, String chartId, int position, List<MvBean> list);

    void playMvListAlbum(Context context, String albumId, int position, List<MvBean> list);

    void playMvListMode(Context context, String albumId, int position, List<MvBean> list);

    void playMvListPlaylist(Context context, String playListId, int position, List<MvBean> list);

    void playMvListArtist(Context context, String sid, int position, List<MvBean> list);

    /** 带回调版本：跳转页面返回结果时调用 onResult */
    void playMvListWithCallback(
            Context context, String id, int position, List<MvBean> list, Action onResult);

}
