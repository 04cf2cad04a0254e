package com.dalsaria.dbmusic.model.foreign;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.welcome.ui.ActivationContract;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * The external entry screens (ForeignRouterActivity, ForeignPlayActivity) run the same device
 * activation as the welcome screen before they route or play: 10 activated, 30 failed, 40 no
 * network.
 */
public interface ForeignPlayContract {
    interface Presenter {
        boolean addDisposable(@NonNull Disposable d);

        Single<Integer> requestActivation();

        void release();
    }

    interface IViewer extends PageStateViewer, ActivationContract.IViewer {

    }
}
