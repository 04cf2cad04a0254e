/*
 * Runs a delayed user-info refresh against the UltimateTv SDK. Any missing pid, device id or pkey
 * is first filled from the Bundle. It then reports success at once if a credential is still empty,
 * or asks the SDK to refresh and lets UserRefreshCallback report the outcome. The callbacks and
 * the two pass-through values are public final fields, because UserRefreshCallback reads them
 * straight from this instance.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateTv;

import base.common.media.player.event.BundleFactory;
import base.common.support.callback.BiCallback;

public final class RefreshRunnable implements Runnable {
    public final Bundle bundle;
    public final BiCallback successCallback;
    public final Context context;
    public final BiCallback errorCallback;
    public final long longData;
    public final String stringData;

    public RefreshRunnable(Bundle bundle, BiCallback successCallback, long longData, String stringData, Context context, BiCallback errorCallback) {
        this.bundle = bundle;
        this.successCallback = successCallback;
        this.longData = longData;
        this.stringData = stringData;
        this.context = context;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            // Each credential prefers the SDK's current value and falls back to the Bundle,
            // defaulting to an empty string. The fallback is written back into the SDK's static
            // field so later reads see it.
            String tempPid = UltimateTv.getPid();
            if (TextUtils.isEmpty(tempPid)) {
                tempPid = this.bundle.getString("PID", "");
                UltimateTv.pid = tempPid;
            }
            String tempDeviceId = UltimateTv.getDeviceId();
            if (TextUtils.isEmpty(tempDeviceId)) {
                tempDeviceId = this.bundle.getString("device_Id", "");
                UltimateTv.deviceId = tempDeviceId;
            }
            String tempPKey = UltimateTv.getPKey();
            if (TextUtils.isEmpty(tempPKey)) {
                tempPKey = this.bundle.getString("PKEY", "");
                UltimateTv.pkey = tempPKey;
            }
            // A missing credential is not treated as an error: success is reported with the
            // pass-through values and no refresh is requested.
            if (TextUtils.isEmpty(tempPid) || TextUtils.isEmpty(tempDeviceId) || TextUtils.isEmpty(tempPKey)) {
                if (this.successCallback != null) {
                    this.successCallback.call(this.longData, this.stringData);
                }
            } else {
                // From here the result arrives asynchronously through UserRefreshCallback, not
                // through this method.
                UltimateTv.getInstance().refreshUserInfo(context, new UserRefreshCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception on this path, including from refreshUserInfo itself, is reported as
            // -16 with a fixed message under "string_data", not the exception text.
            if (this.errorCallback != null) {
                Bundle errorInfo = BundleFactory.create();
                errorInfo.putInt("int_arg1", -16);
                errorInfo.putString("string_data", "用户信息验证失败，请重试");
                this.errorCallback.call(-16, errorInfo);
            }
        }
    }
}
