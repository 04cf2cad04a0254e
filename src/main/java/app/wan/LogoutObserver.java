/*
 * Login-bus subscriber that rechecks the current user on each LoginEvent. It disconnects the
 * WanConnector when MusicPermissions reports no valid user and connects it otherwise.
 * rxBus.super() binds the inner-class instance.
 */
package app.wan;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.core.MusicPermissions;
import app.event.bus.RxBus2;

public class LogoutObserver extends RxBus2<LoginEvent>.RxBusSubscriber<LoginEvent> {

    private final WanConnector wanConnector;

    public LogoutObserver(WanConnector wanConnector, RxBus2<LoginEvent> rxBus) {
        rxBus.super();
        this.wanConnector = wanConnector;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        if (!MusicPermissions.isCurrentUserValid()) {
            WanConnector.disconnectWan(wanConnector);
        } else {
            WanConnector.connectWan(wanConnector);
        }
    }
}
