/*
 * Receives MainSelectEvent bus events for MainActivity and switches its pager to the event's
 * position only when the menu accepts that value as a selection type.
 */
package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;

import app.event.bus.RxBus2;

public class SelectEventSubscriber extends RxBus2<MainSelectEvent>.RxBusSubscriber<MainSelectEvent> {

  private final MainActivity activity;

  public SelectEventSubscriber(MainActivity activity, RxBus2<MainSelectEvent> rxBus) {
    // RxBusSubscriber is an inner class of RxBus2, so it must be created against that bus
    // instance.
    rxBus.super();
    this.activity = activity;
  }

  @Override
  public void onEvent(MainSelectEvent mainSelectEvent) {
    // The same value serves as menu type and pager index; a result of -1 leaves the pager
    // unchanged.
    if (activity.activityMainLeftMenuRv.setCurrentSelectType(mainSelectEvent.getPosition()) != -1) {
      activity.mViewPager.setCurrentItem(mainSelectEvent.getPosition());
    }

  }
}
