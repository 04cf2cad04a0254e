/*
 * Bus subscriber tied to one login bus instance that, on each login event, asks the find
 * fragment's list to check login, without reloading data through the presenter.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.event.bus.RxBus2;

public class FindLoginSubscriber extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {
    public final FindFragment fragment;

    public FindLoginSubscriber(FindFragment fragment, RxBus2<LoginEvent> rxBus) {
        rxBus.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(LoginEvent loginSuccessEvent) {
        fragment.choiceRecyclerView.checkLogin();
    }
}
