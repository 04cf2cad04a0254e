/*
 * Listens for song collect events and, when the activity's list source has type 58 and the event
 * reports a song as no longer collected, removes that song from the activity's view model list.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;

import app.event.bus.RxBus2;

public class CollectSongObserver extends RxBus2<CollectSongEvent>.RxBusSubscriber<CollectSongEvent> {
    public final MusicPlayListActivity activity;

    public CollectSongObserver(MusicPlayListActivity activity, RxBus2<CollectSongEvent> collectSongSubscription) {
        collectSongSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(CollectSongEvent collectSongEvent) {
        if (activity.getViewModel().getDataSource().type() == 58 && !collectSongEvent.isCollect()) {
            activity.getViewModel().removeSong(collectSongEvent.getSongBean());
        }
    }
}
