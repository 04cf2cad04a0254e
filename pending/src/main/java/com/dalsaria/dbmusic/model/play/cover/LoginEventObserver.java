/*
 * Passes each login event to its owning cover: the MV restarts at the hold overlay's position with
 * the current quality, then the quality label is refreshed for the new trial state.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.event.bus.RxBus2;

public class LoginEventObserver extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {
    private final BaseControllerCover owner;

    public LoginEventObserver(BaseControllerCover owner, RxBus2<LoginEvent> subscription) {
        subscription.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        owner.updatePlayPosition(owner.binding.mvProgressView.getCurrent(), owner.pictureQuality);
        owner.setPictureQuality(owner.pictureQuality);
    }
}
