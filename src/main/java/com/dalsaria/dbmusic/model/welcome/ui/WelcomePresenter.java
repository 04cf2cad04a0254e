/*
 * Binds ActivationPresenter's activation flow to the welcome contract's viewer and presenter
 * types, adding no behaviour of its own.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

public class WelcomePresenter extends ActivationPresenter<WelcomeContract.IViewer> implements WelcomeContract.Presenter {

    public WelcomePresenter(WelcomeContract.IViewer viewer) {
        super(viewer);
    }

}
