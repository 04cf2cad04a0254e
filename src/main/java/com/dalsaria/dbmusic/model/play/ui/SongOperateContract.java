package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * 歌曲收藏操作协议类
 */

public interface SongOperateContract {

    /**
     * 歌曲收藏的界面
     */
    interface IView extends Viewer {

        /**
         * 收藏成功
         */
        void onRequestCollectionSuccess(SongBean song);

        /**
         * 取消收藏成功
         */
        void onRequestUnCollectionSuccess(SongBean song);

    }

    /**
     * Adds loading dialog control to the song view. The presenter checks for it with instanceof
     * and shows or cancels the dialog and reports MV results only for views that implement it.
     * Plain IView implementations only get song callbacks.
     */
    interface IMvOperate extends IView, LoadViewer {
        /**
         * 收藏Mv成功
         */
        void onCollectMvSuccess(String mvId);

        /**
         * 删除收藏Mv
         */
        void onUncollectMvSuccess(String mvId);
    }

    /**
     * 收藏的Action
     */
    interface SongOperateActions {

        /**
         * 收藏歌曲
         *
         * @param context
         * @param arg
         */
        void collectSong(Context context, Object arg);

        /**
         * 取消收藏MV
         *
         * @param context 上下文
         * @param mvId    mvId
         */
        void uncollectMv(Context context, String mvId);

        /**
         * 收藏MV
         *
         * @param isCollected 是否收藏
         * @param songId      歌曲Id
         * @param name        名称
         * @param pic         图片
         * @param album       专辑
         * @param singer      歌手
         */
        void collectSongInfo(Context context, boolean isCollected, String songId, String name, String pic, String album, String singer);

        /**
         * 收藏Mv
         *
         * @param mvId   mvId
         * @param name   名称
         * @param pic    图片
         * @param album  专辑
         * @param singer 歌手
         */
        void collectMv(String mvId, String name, String pic, String album, String singer);

        /**
         * 歌曲是否收藏
         */
        void setSongCollected(boolean isCollected);
    }
}
