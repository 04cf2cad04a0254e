package com.zenderex.jumpbridge.interfaces;

import android.app.Application;

import com.zenderex.jumpbridge.init.InitConfig;

/**
 * A channel SDK's start-up.
 */
public interface IChannelInit<I extends InitConfig> {

    void init(Application application, I initConfig);

    void resume(Application application, I initConfig);
}
