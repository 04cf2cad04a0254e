package app.module;

import app.module.operate.MusicOperateInterface;
import io.reactivex.Single;

/**
 * The activation source and account service over the registered music operate interface: its
 * isVipUser waits for the channel's initialisation and checks the private-network user, its
 * isLoggedIn runs the login, and release cancels a pending check.
 */
public class OperateAccountSource implements ActivationSource, AccountService {

    public final ModuleRegistry registry;

    public OperateAccountSource(ModuleRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Single<Boolean> requestPrivateActivation() {
        return registry.getOperateInterface().isVipUser();
    }

    @Override
    public void release() {
        MusicOperateInterface operate = registry.operateInterface;
        if (operate != null) {
            operate.release();
        }
    }

    @Override
    public Single<Boolean> loginPrivateNetwork() {
        return registry.getOperateInterface().isLoggedIn();
    }
}
