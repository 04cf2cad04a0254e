package app.accompaniment.api;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.KgWxaToken;
import com.zaltatro.ultimatetv.data.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import app.player.prefs.PlayerSettings;
import x.a.z_2;

/**
 * User, login and device-use calls. Most sign with sign; the QR-for-package, QR auth and exchange
 * calls use signParams.
 */
public class UserApi {
    public static final String TAG = "g";
    public static volatile UserApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * refresh is sent as 1 or 0, not as a boolean.
     */
    public z_2<Response<KgWxaToken>> getWxaToken(boolean refreshToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("refresh", refreshToken ? 1 : 0);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).wechatTokenGetApi(signature, params);
    }


    public z_2<Response<UserInfo>> getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).userInfoApi(signature, params);
    }

    /**
     * step is always 1 in this call.
     */
    public z_2<Response<UserAuth>> exchangeWechatAuth(String encryptJson) {
        Map<String, Object> params = new HashMap<>();
        params.put("encrypt", encryptJson);
        params.put("step", 1);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).wechatAuthorizeApi(signature, params);
    }

    public z_2<Response<KgQRCodeUrl>> getQrCodeUrl() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).qrCodeGetApi(signature, params);
    }

    public z_2<Response<KgQRCodeUrl>> getQrCodeUrlForPackage(String pkgName) {
        Map<String, Object> params = new HashMap<>();
        params.put("package", pkgName);
        params.put("platform", "Android");
        // Signed with signParams(params, true), unlike getQrCodeUrl, which uses sign.
        String signature = UserRequestSigner.signParams(params, true);
        return retrofit.create(UserService.class).wechatQrCodeGetApi(signature, params);
    }


    public z_2<Response<UserAuth>> wechatAuthorize(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).qrCodeAuthApi(signature, params);
    }

    public z_2<Response<UserAuth>> qrCodeAuth(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        String signature = UserRequestSigner.signParams(params,true);
        return retrofit.create(UserService.class).wechatQrCodeAuthApi(signature, params);
    }

    public z_2<Response> logout() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).logoutApi(signature, params);
    }

    public z_2<Response<KugouUser>> getSuperKtvUser() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).superKtvTokenApi(signature, params);
    }

    /**
     * Two signatures over the same map, signParams(false) for the signature header and signTrial
     * for signtrial, so the map must stay unchanged between them.
     */
    public z_2<Response<UserAuth>> exchangeUser(String operUserId, String exchangeUserToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("exchange_user_id", operUserId);
        params.put("exchange_user_token", exchangeUserToken);
        String signature = UserRequestSigner.signParams(params, false);
        String signTrial = UserRequestSigner.signTrial(params);
        return retrofit.create(UserService.class).exchangeUserApi(signature, signTrial, params);
    }


    /**
     * Only a successful response with data is cached. The time of the write is stored along with
     * the JSON, and checkDeviceExcuseLogin trusts that copy for one day.
     */
    public z_2<Response<DeviceExcuseLoginInfo>> renewDeviceUse(int operationType) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", operationType);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).renewDeviceUseApi(signature, params).doOnNext(response ->
                x.a.b1.b.b().a().a(() -> {
                    if (response.isSuccess() && response.getData() != null) {
                        PlayerSettings.getInstance().setDeviceExcuseLoginInfoLastUpdate(System.currentTimeMillis());
                        PlayerSettings.getInstance().setDeviceExcuseLoginInfo(new Gson().toJson(response.getData()));
                    }
                })
        );
    }

    /**
     * Emits true only when useStatus is nonzero and the expire time parses to a moment after now.
     * Every other case, including a failed request or missing data, gives false.
     */
    public z_2<Boolean> checkDeviceExcuseLogin() {

        // Cached info is used when it was stored less than a day ago
        z_2<Response<DeviceExcuseLoginInfo>> local = z_2.create(emitter -> {
            // local emits at most one response and then completes. concat places it ahead of
            // remote, and firstOrError keeps the first response, so remote is needed only when
            // local emits nothing.
            long lastUpdate = PlayerSettings.getInstance().getDeviceExcuseLoginInfoLastUpdate();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getDeviceExcuseLoginInfoLastUpdate: " + DateUtil.getDateString(lastUpdate));
            }
            // A lastUpdate of 0 means nothing was stored. Otherwise the age must be under
            // DAY_IN_MILLIS (86,400,000 ms): stored at 10:00, checked at 09:59 the next day, the
            // cache is used; at 10:00 the next day, the remote call is made.
            if (lastUpdate > 0 && (System.currentTimeMillis() - lastUpdate) < DateUtils.DAY_IN_MILLIS) {
                String value = PlayerSettings.getInstance().getDeviceExcuseLoginInfo();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getDeviceExcuseLoginInfo cacheStr: " + value);
                }
                if (!TextUtils.isEmpty(value)) {
                    try {
                        DeviceExcuseLoginInfo obj = new Gson().fromJson(value, DeviceExcuseLoginInfo.class);
                        if (obj != null) {
                            Response<DeviceExcuseLoginInfo> response = Response.success(obj);
                            emitter.onNext(response);
                        }
                    } catch (Exception e) {
                        // unreadable cache falls through to the remote request
                    }
                }
            }
            emitter.onComplete();
        });

        // Operation type 1. A successful remote response also refreshes the cache through the
        // doOnNext in renewDeviceUse.
        z_2<Response<DeviceExcuseLoginInfo>> remote = renewDeviceUse(1).retryWhen(new RetryWhenHandler(2));

        return z_2.concat(local, remote).firstOrError()
                .i(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "DeviceExcuseLogin concat cache, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        // A useStatus of 0 means false at once, whatever the expire time.
                        if (response.getData().getUseStatus() == 0)
                            return false;
                        // Starts at 0 so that an unparsable expire time compares as already
                        // expired.
                        long expireTimeMs = 0;
                        try {
                            expireTimeMs = DateUtil.getDateMs(response.getData().getExpireTime());
                        } catch (Exception e) {
                            // an unparsable expire time counts as expired
                        }
                        return expireTimeMs > System.currentTimeMillis();
                    }
                    return false;
                }).r();
    }



    public interface UserService {

        @POST("wechat/tokenget")
        z_2<Response<KgWxaToken>> wechatTokenGetApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/info")
        z_2<Response<UserInfo>> userInfoApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/wechat/authorize")
        z_2<Response<UserAuth>> wechatAuthorizeApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("user/qrcode/get")
        z_2<Response<KgQRCodeUrl>> qrCodeGetApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("wechat/qrcodeget")
        z_2<Response<KgQRCodeUrl>> wechatQrCodeGetApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/qrcode/auth")
        z_2<Response<UserAuth>> qrCodeAuthApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("wechat/qrcodeauth")
        z_2<Response<UserAuth>> wechatQrCodeAuthApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("user/logout")
        z_2<Response> logoutApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("user/superktv/token")
        z_2<Response<KugouUser>> superKtvTokenApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/exchange/user")
        z_2<Response<UserAuth>> exchangeUserApi(
                @Header("signature") String signature,
                @Header("signtrial") String languageHeader,
                @Body Map<String, Object> params);

        @POST("device/renewuse")
        z_2<Response<DeviceExcuseLoginInfo>> renewDeviceUseApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

    }
}
