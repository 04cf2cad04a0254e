/*
 * Pairs the search-result song view, which reports played or added songs, with a presenter that
 * receives each clicked song and its position.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer
import com.dalsaria.dbmusic.model.db.pojo.SongBean

/**
 * 描述 搜索结果界面的V/P
 */
interface SearchMusicContract {
    interface IView : LoadViewer {
        fun onSongPlayed(position: Int, bean: SongBean?)
        fun onSongAdded(position: Int, bean: SongBean?)
    }

    interface Presenter {
        /** @param position 当前点击项的位置
         * @param bean     数据
         */
        fun onSongClick(position: Int, bean: SongBean)
    }
}
