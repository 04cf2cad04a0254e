package com.zenderex.jumpbridge.init;

import com.zenderex.jumpbridge.interfaces.IInitCallBack;

/**
 * What a channel SDK is started with: its key, two free arguments, the debug flag and the
 * callback told the result.
 */
public class InitConfig {

    public String key;
    public String arg1;
    public String arg2;
    public boolean isDebug;
    public IInitCallBack iInitCallBack;

    public String getKey() {
        return key;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IInitCallBack getInitCallBack() {
        return iInitCallBack;
    }
}
