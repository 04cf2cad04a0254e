/*
 * Forwards every login event to its BannerView2, which compares the stored login banner with a
 * fresh search of the current list to insert or remove it.
 */
package com.dalsaria.dbmusic.model.home.view;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.event.bus.RxBus2;

public class LoginEventObserver extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {
    private final BannerView2 bannerView;

    public LoginEventObserver(BannerView2 bannerView, RxBus2<LoginEvent> rxBusSubscription) {
        // RxBusSubscriber is an inner class of RxBus2, so its constructor needs an enclosing bus
        // instance.
        rxBusSubscription.super();
        this.bannerView = bannerView;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        bannerView.addLoginData(bannerView.mLoginData, bannerView.getIntegerChoiceItemBannerXPair());
    }
}
