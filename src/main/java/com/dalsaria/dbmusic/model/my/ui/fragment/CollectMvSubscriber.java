/*
 * Listens for collect-MV bus events and, when an event reports an MV as no longer collected, finds
 * the row with that MV id in the fragment's adapter and asks the fragment to remove it at that
 * index. Events that report collection are ignored.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.util.collection.CollectionSearch;
import app.event.bus.RxBus2;

public class CollectMvSubscriber extends RxBus2<CollectMvEvent>.RxBusSubscriber<CollectMvEvent> {
    private final MyLoveMVFragment fragment;

    public CollectMvSubscriber(MyLoveMVFragment fragment, RxBus2<CollectMvEvent> rxBus) {
        // Qualified superclass call: the subscriber is an inner class of RxBus2, so it must be
        // built on a bus instance.
        rxBus.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(CollectMvEvent o) {
        if (!o.isCollection()) {
            List list = fragment.multiTypeAdapter.getItems();
            XPair<Integer, Object> pair = CollectionSearch.findWithIndex(o.getMvId(), list, new MvIdPredicate(this));
            if (pair != null) {
                fragment.onRequestUnCollectMVSuccess(pair.key);
            }
        }
    }
}
