/*
 * Pairs the view and presenter callbacks for adding a song to a playlist: the presenter loads
 * playlists, creates one or adds the song, and reports results, loading state and the fetched list
 * back through IView.
 */
package com.dalsaria.dbmusic.model.song.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

public interface AddSongListContract {

    interface IView extends Viewer {

        void onRequestCreateSuccess(SongListBean bean);

        void onRequestAddToSongListSuccess();

        void onRequestAllSongList(List<SongListBean> songListBeanList);

        void onRequestShowLoading();

        void onRequestCancelLoading();
    }

    interface Presenter {
        void loadSongLists();

        void addSongToList(SongListBean songListBean, SongBean currentSongBean);

        void createSongList(SongBean bean, String name);
    }
}
