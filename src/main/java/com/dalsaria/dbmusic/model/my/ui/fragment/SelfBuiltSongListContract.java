package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

/**
 * Pairs operations on user-created song lists with view callbacks. Delete and rename take both the
 * list position and the item, while the matching view callbacks report only a position.
 */
public interface SelfBuiltSongListContract {
    interface SongListOperation {
        /**
         * 创建歌单
         *
         * @param name 歌单名称
         */
        void createSongList(String name);

        /**
         * 删除歌单
         *
         * @param position 位置
         * @param item     歌单对象
         */
        void deleteSongList(int position, SongListBean item);

        /**
         * 重命名歌单
         *
         * @param position 位置
         * @param item     歌单对象
         * @param newName  歌单新名称
         */
        void renameSongList(int position, SongListBean item, String newName);

        void loadSongLists();
    }

    interface IView extends PageStateViewer, LoadViewer {

        /**
         * 返回所有歌单
         *
         * @param dataList 列表
         */
        void onRequestAllSongList(List<SongListBean> dataList);

        /**
         * 删除歌单
         *
         * @param position 位置
         */
        void onDeleteSongList(int position);

        /**
         * 重命名歌单
         *
         * @param position 位置
         */
        void onRenameSongListName(int position);

    }
}
