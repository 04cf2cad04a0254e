/*
 * Listens on an RxBus2 stream of collect events and keeps the fragment's list in sync. When a song
 * list is reported as no longer collected, it finds that list's row by playlist id and removes it
 * through the fragment.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.util.collection.CollectionSearch;
import app.event.bus.RxBus2;

public class CollectSongListEventSubscriber extends RxBus2<CollectSongListEvent>.RxBusSubscriber<CollectSongListEvent> {
    public final CollectSongListFragment fragment;

    public CollectSongListEventSubscriber(CollectSongListFragment fragment, RxBus2<CollectSongListEvent> collectSongListEventRxBusSubscription) {
        // `RxBusSubscriber` is an inner class of `RxBus2`, so it must be constructed through a
        // qualified super call on the bus instance.
        collectSongListEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onCollectEvent(CollectSongListEvent rxBusEvent) {
        // a song list that is no longer collected is removed from the page
        if (!rxBusEvent.isCollect()) {
            List list = fragment.multiTypeAdapter.getItems();
            // Returns a pair whose key is the matching item's index, or null when no
            // `SongListBean` in the adapter has that playlist id.
            XPair xPair = CollectionSearch.findWithIndex(
                    rxBusEvent.getId(),
                    list,
                    new SongListMatcher(this)
            );
            if (xPair != null) {
                // Reuses the fragment's normal row-removal path, which also switches to the empty
                // page when the last row goes.
                fragment.onDeleteSongList((Integer) xPair.key);
            }
        }
    }
}
