package com.zenderex.jumpbridge.login;

import com.zenderex.jumpbridge.interfaces.ILoginCallBack;

/**
 * What a channel login is started with: the callback told the result.
 */
public class LoginConfig {

    public ILoginCallBack mLoginCallBack;

    public ILoginCallBack getoginCallBack() {
        return mLoginCallBack;
    }
}
