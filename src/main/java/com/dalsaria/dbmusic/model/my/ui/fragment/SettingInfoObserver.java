/*
 * Receives setting-info bus events for MyFragment and restyles both membership cards. A card gets
 * member styling only when the current user is valid and holds normal music VIP or KTV membership.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;

import app.core.MusicPermissions;
import app.event.bus.RxBus2;

public class SettingInfoObserver extends RxBus2<SettingInfoBeanEvent>.RxBusSubscriber<SettingInfoBeanEvent> {

    private final MyFragment myFragment;

    public SettingInfoObserver(MyFragment myFragment, RxBus2<SettingInfoBeanEvent> bus) {
        bus.super();
        this.myFragment = myFragment;
    }

    @Override
    public void onEvent(SettingInfoBeanEvent settingInfoBeanEvent) {
        myFragment.setMusicVipState(MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentNormalVip());
        myFragment.setKtvVipState(MusicPermissions.isCurrentUserValid() && MusicPermissions.isCurrentKtvMember());
    }

}
