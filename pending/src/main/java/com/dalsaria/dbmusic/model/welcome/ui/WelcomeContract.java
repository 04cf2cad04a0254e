package com.dalsaria.dbmusic.model.welcome.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

import io.reactivex.annotations.NonNull;

import x.a.i0;
import x.a.r0.c;

/**
 * Repeats the ActivationContract presenter methods, so WelcomePresenter meets this contract with
 * the methods it inherits.
 */
public interface WelcomeContract {
    interface Presenter {
        boolean addDisposable(@NonNull c d);

        i0<Integer> requestActivation();

        void release();
    }

    interface IViewer extends PageStateViewer, ActivationContract.IViewer {

    }
}
