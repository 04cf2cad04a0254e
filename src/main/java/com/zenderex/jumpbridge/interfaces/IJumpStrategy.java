package com.zenderex.jumpbridge.interfaces;

import android.app.Activity;

import com.zenderex.jumpbridge.login.LoginConfig;
import com.zenderex.jumpbridge.pay.PayConfig;

/**
 * A channel's login and payment.
 */
public interface IJumpStrategy<P extends PayConfig, L extends LoginConfig> {

    void login(Activity activity, L loginConfig);

    void pay(Activity activity, P payConfig);

    /**
     * Payment started from a route (a link) rather than from the VIP page.
     */
    void payRouter(Activity activity, P payConfig);
}
