/*
 * Reacts to play-record events by reloading the activity's list when its data source has type 59
 * and the top activity is a different class, so the reload happens while another screen covers
 * this one.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;

import app.activity.ActivityTracker;
import app.event.bus.RxBus2;

public class PlayRecordObserver extends RxBus2<PlayRecordEvent>.RxBusSubscriber<PlayRecordEvent> {
    public final MusicPlayListActivity activity;

    public PlayRecordObserver(MusicPlayListActivity activity, RxBus2<PlayRecordEvent> playRecordSubscription) {
        playRecordSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(PlayRecordEvent playRecordEvent) {
        // A null data source, as before any intent is parsed, skips the event entirely.
        if (activity.getViewModel().getDataSource() != null && activity.getViewModel().getDataSource().type() == 59) {
            Activity activityTracker = ActivityTracker.getTopActivity();
            // No reload when no activity is tracked or any MusicPlayListActivity is on top.
            if (activityTracker != null && !activityTracker.getClass().equals(MusicPlayListActivity.class)) {
                activity.requestLoadData();
            }
        }

    }
}
