/*
 * Stand-in for the OTT operator's auth SDK (com.lanvezo.ott.auth.AuthSdk, a closed vendor library not on Maven
 * Central). The app calls AuthSdk.init from AppInitializer's "auth_login" task and AuthSdk.login after a successful
 * device activation (ActivationPresenter), where the result is only logged. This stand-in keeps the calls: init
 * remembers the context, login answers once with a result saying no operator account is available on this device.
 */
package com.lanvezo.ott.auth;

import android.content.Context;

import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.beans.BesTVResult;

public class AuthSdk {

    public static final int CODE_NOT_INITIALIZED = -2;
    public static final int CODE_NO_ACCOUNT = -1;

    public static volatile Context context;
    public static volatile boolean debug;

    public static void init(Context appContext, boolean isDebug) {
        context = appContext == null ? null : appContext.getApplicationContext();
        debug = isDebug;
    }

    public static void login(boolean silent, int timeoutMillis, LoginCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (context == null) {
            callBack.onResult(new BesTVResult(CODE_NOT_INITIALIZED, "auth sdk not initialized"));
        } else {
            callBack.onResult(new BesTVResult(CODE_NO_ACCOUNT, "no operator account on this device"));
        }
    }
}
