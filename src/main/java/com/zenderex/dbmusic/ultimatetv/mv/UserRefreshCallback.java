/*
 * Receives the SDK's user-info refresh result and forwards it through the callbacks held by the
 * RefreshRunnable that created it. Code 0 reports success with that runnable's pass-through
 * values. Any other code is reported to the error callback as -14, with the SDK's own code and
 * message in the Bundle.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.os.Bundle;
import android.util.Log;

import com.dalsaria.dblog.XLog;
import com.zaltatro.ultimatetv.UltimateTv;

import base.common.media.player.event.BundleFactory;
import base.common.support.callback.BiCallback;

public class UserRefreshCallback implements UltimateTv.UserInfoRefreshCallback {
    public final RefreshRunnable refreshRunnable;

    public UserRefreshCallback(RefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onRefreshUserInfoResult(int code, String msg) {
        // Only code 0 counts as success; every other value takes the error branch.
        if (code == 0) {
            if (this.refreshRunnable.successCallback != null) {
                this.refreshRunnable.successCallback.call(this.refreshRunnable.longData, this.refreshRunnable.stringData);
            }
        } else {
            Log.e("X-LOG", "刷新用户信息失败：code=" + code + ":信息=" + msg);
            Bundle errorInfo = BundleFactory.create();
            // The outer code is always -14, so callers find the SDK's original code only under
            // "int_arg1" in the Bundle.
            errorInfo.putInt("int_arg1", code);
            errorInfo.putString("string_data", msg);
            BiCallback parentErrorInfo = this.refreshRunnable.errorCallback;
            if (parentErrorInfo != null) {
                parentErrorInfo.call(-14, errorInfo);
            }
        }
        // Logged on both branches, after the callbacks have run.
        XLog.tag("X-LOG-" +"UltimatetvPlayer")
                .d("UserInfoRefreshCallback----> i:" + code + "--------->msg:" + msg);
    }
}
