/*
 * Declares the MVP contract for a play-options settings screen: an IView marker extending Viewer
 * and the actions a presenter offers.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;

import io.reactivex.annotations.NonNull;

import java.util.List;

import app.util.call.ParamAction;

import io.reactivex.disposables.Disposable;

public interface PlayOptionContract {
    interface IView extends  Viewer{

    }

    interface PlayOptionActions {
        void saveChanges();

        void setScreensaverType(int position);

        void setPlayInBackground(boolean flag);

        void setLyricsScreensaverTime(int position);

        /**
         * Results are delivered through the callback instead of returned, selected by the int
         * type.
         */
        void loadOptions(int type, ParamAction<List<SetPlayOptionBaseVm>> callback);

        void setAcousticsType(int position);

        boolean addDisposable(@NonNull Disposable d);

    }
}
