/*
 * Welcome-screen contract whose presenter API matches ActivationContract.Presenter, and whose
 * viewer is an activation viewer that is also a page-state viewer.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

import io.reactivex.annotations.NonNull;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public interface WelcomeContract {
    interface Presenter {
        boolean addDisposable(@NonNull Disposable d);

        Single<Integer> requestActivation();

        void release();
    }

    interface IViewer extends PageStateViewer, ActivationContract.IViewer {

    }
}
