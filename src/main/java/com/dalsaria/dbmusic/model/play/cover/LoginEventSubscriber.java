/*
 * Reacts to each login event by replaying the host's current picture quality: first through
 * onPlayTimeChanged, which may restart the MV at that quality, then through applyPictureQuality,
 * which republishes it and rebuilds the menu.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.event.bus.RxBus2;

public class LoginEventSubscriber extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {
    public final AbsMvBaseControllerCoverV2 host;

    public LoginEventSubscriber(AbsMvBaseControllerCoverV2 host, RxBus2<LoginEvent> rxBus2) {
        rxBus2.super();
        this.host = host;
    }

    @Override
    public void onEvent(LoginEvent o) {
        AbsMvBaseControllerCoverV2.handlePlayTimeChanged(host, AbsMvBaseControllerCoverV2.getPictureQuality(host));
        AbsMvBaseControllerCoverV2.applyPictureQualityExternal(host, AbsMvBaseControllerCoverV2.getPictureQuality(host));
    }
}
