/*
 * Exposes one static device login call that forwards its int state to the UserApi singleton's
 * renewDeviceUse and returns that Observable unchanged.
 */
package com.zaltatro.ultimatetv.api;

import app.accompaniment.api.UserApi;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;

import io.reactivex.Observable;

@Keep
public class UltimateUserApi {
    public static final String TAG = "UltimateUserApi";
    /**
     * 免费登录接口
     */
    public static Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(int state) {
        return UserApi.getInstance().renewDeviceUse(state);
    }
}
