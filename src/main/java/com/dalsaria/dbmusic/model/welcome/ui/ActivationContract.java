/*
 * Declares what the activation presenter does: it tracks disposables, returns a Single that yields
 * an integer activation code, and can be released. It also declares a viewer that combines
 * page-state and loading views with an activation-error hook.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

import io.reactivex.annotations.NonNull;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public interface ActivationContract {
    interface Presenter {
        boolean addDisposable(@NonNull Disposable d);

        Single<Integer> requestActivation();

        void release();
    }

    interface IViewer extends PageStateViewer, LoadViewer {

        void onRequestActivationError();
    }
}
