package com.dalsaria.dbmusic.model.foreign;

import com.dalsaria.dbmusic.model.welcome.ui.ActivationPresenter;

/**
 * The activation flow of ActivationPresenter for the external entry screens.
 */
public class ForeignPlayPresenter extends ActivationPresenter<ForeignPlayContract.IViewer> implements ForeignPlayContract.Presenter {

    public ForeignPlayPresenter(ForeignPlayContract.IViewer viewer) {
        super(viewer);
    }

}
