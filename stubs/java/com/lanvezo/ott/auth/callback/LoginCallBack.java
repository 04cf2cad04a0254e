/*
 * Stand-in for the OTT operator's auth SDK callback (com.lanvezo.ott.auth.callback.LoginCallBack), see AuthSdk.
 */
package com.lanvezo.ott.auth.callback;

import com.lanvezo.ott.beans.BesTVResult;

public interface LoginCallBack {

    void onResult(BesTVResult result);
}
