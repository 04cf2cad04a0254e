package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;

import io.reactivex.annotations.NonNull;

import java.util.List;

import app.util.call.ParamAction;

import io.reactivex.disposables.Disposable;

/**
 * MVP contract for the playback options screen.
 */
public interface PlayOptionContract {
    interface IView extends  Viewer{

    }

    interface PlayOptionActions {
        void refreshOptions();

        void updateOption(int position);

        void setOptionEnabled(boolean flag);

        void removeOption(int position);

        /**
         * Loads the options for the given type and hands the list to the callback.
         */
        void loadOptions(int type, ParamAction<List<SetPlayOptionBaseVm>> callback);

        void selectOption(int position);

        boolean addDisposable(@NonNull Disposable d);

    }
}
