/*
 * Defines the two sides of the play screen: the presenter checks the listen tip and keeps
 * disposables, and the view shows the tip.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface ListenToContract {

    interface IView extends Viewer {

        void onRequestShowListenTip();
    }

    interface Presenter {

        void checkListenTip();

        void release();

        boolean addDisposable(@NonNull Disposable d);
    }
}
