/*
 * Bus subscriber bound to a given login bus instance through the qualified super call; it makes
 * the choice fragment's presenter refresh on each login event.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.event.bus.RxBus2;

public class ChoiceLoginSubscriber extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {
    public final ChoiceFragment fragment;

    public ChoiceLoginSubscriber(ChoiceFragment fragment, RxBus2<LoginEvent> rxBus) {
        rxBus.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(LoginEvent loginSuccessEvent) {
        fragment.mPresenter.refresh();
    }
}
