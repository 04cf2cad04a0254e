/*
 * Reloads the fragment's song lists through its presenter whenever a delete event arrives on the
 * given bus.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.DeleteEvent;

import app.event.bus.RxBus2;

public class DeleteEventSubscriber extends RxBus2<DeleteEvent>.RxBusSubscriber<DeleteEvent>  {

    private final SelfBuiltSongListFragment fragment;

    public DeleteEventSubscriber(SelfBuiltSongListFragment fragment, RxBus2<DeleteEvent> rxBus) {
        // RxBusSubscriber is an inner class of RxBus2, so it must be built with the bus instance
        // as its enclosing object.
        rxBus.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(DeleteEvent deleteEvent) {
        fragment.mPresenter.loadSongLists();
    }
}
