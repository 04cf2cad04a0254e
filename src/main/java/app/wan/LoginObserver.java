/*
 * Login-bus subscriber that rechecks the current user on each LoginEvent. It disconnects the
 * WanConnector when MusicPermissions reports a valid user and connects it otherwise. rxBus.super()
 * binds this inner-class instance to its bus.
 */
package app.wan;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.core.MusicPermissions;
import app.event.bus.RxBus2;

public class LoginObserver extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {

    private final WanConnector wanConnector;

    public LoginObserver(WanConnector wanConnector, RxBus2<LoginEvent> rxBus) {
        rxBus.super();
        this.wanConnector = wanConnector;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        if (MusicPermissions.isCurrentUserValid()) {
            WanConnector.disconnectWan(wanConnector);
        } else {
            WanConnector.connectWan(wanConnector);
        }
    }
}
