/*
 * Declares both sides of the play-list screen: presenter operations for collecting, deleting all
 * records and tracking subscriptions, and view callbacks, extending LoadViewer, for collect
 * success and clearing the list.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.Disposable;

public interface MusicPlayListContract {
    interface Presenter {
        void addToFavorites(final Context context, int iscollect, String id, int type, int serviceType);

        void deleteAllRecords();

        boolean addDisposable(@NonNull Disposable disposable);
    }

    interface IView extends LoadViewer {
        void onRequestCollectSuccess(int iscollect);

        void clearPlayList();
    }

}
