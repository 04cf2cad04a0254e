/*
 * Contract for the music play screen. The view gets callbacks carrying the current song for MV or
 * music switching, current data and the audition dialog. The presenter plays a song list from a
 * data source and keeps disposables passed to addDisposable.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.annotations.NonNull;

import app.paging.DataSource2;

import io.reactivex.disposables.Disposable;

public interface MusicPlayContract {

    interface IView extends PageStateViewer {
        void onRequestCurrentSongAndSwitchMv(SongBean currentSong);

        void onRequestCurrentSongAndSwitchMusic(SongBean currentSong);

        void onRequestCurrentData(SongBean currentData);

        void onRequestShowAuditionDialog(SongBean currentSong);
    }

    interface Presenter {
        void playSongList(DataSource2<SongBean> data, String id, String type);

        boolean addDisposable(@NonNull Disposable disposable);
    }
}
