/*
 * Defines both sides of the playlist dialog: the presenter loads, pages, deletes and plays queue
 * songs, and calls back into the view to show songs, remove a row or show the empty state.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.annotations.NonNull;

import java.util.List;

import app.paging.PageListener;

import io.reactivex.disposables.Disposable;

public interface PlayListContract {

    interface IView extends Viewer {
        void showSongs(List<SongBean> songs);

        void removeItem(int currentItem);

        void showEmpty();
    }

    interface Presenter {
        void loadPlayList();

        void deleteSong(int position, SongBean song);

        void playSong(int position, SongBean song);

        void loadMore(PageListener listener);

        boolean addDisposable(@NonNull Disposable d);

    }
}
