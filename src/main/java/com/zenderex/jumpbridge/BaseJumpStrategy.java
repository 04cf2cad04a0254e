package com.zenderex.jumpbridge;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenderex.jumpbridge.init.InitConfig;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

/**
 * A channel's SDK strategy. The default configs the app builds are turned into the channel's own
 * configs by the todo methods before they are handed on.
 */
public abstract class BaseJumpStrategy<I extends InitConfig, L extends LoginConfig, P extends PayConfig> {

    /**
     * The channel SDK may look up its own package data and fail when it is not installed.
     */
    public abstract void init(Application application, I initConfig) throws PackageManager.NameNotFoundException;

    public abstract void resume(Application application, I initConfig);

    public abstract void login(Activity activity, L loginConfig);

    public abstract void pay(Activity activity, P payConfig);

    public abstract void payRouter(Activity activity, P payConfig);

    public void onViewerDestroy() {
    }

    public abstract I todoI(InitDefaultConfig initConfig);

    public abstract L todoL(LoginDefaultConfig loginConfig);

    public abstract P todoP(PayDefaultConfig payConfig);
}
