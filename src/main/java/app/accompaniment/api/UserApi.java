/*
 * Calls the user, login and device-use endpoints and adds a cached check of whether this device
 * may currently be used. Each request method builds a parameter map, signs it with
 * UserRequestSigner and calls a UserService endpoint on one shared Retrofit instance.
 * renewDeviceUse also saves a successful reply and the time it was saved into PlayerSettings in
 * the background. checkDeviceExcuseLogin reads that saved reply back while it is under a day old,
 * calls renewDeviceUse(1) only otherwise, and turns whichever reply it gets into true or false.
 * The two methods therefore depend on the same stored info and timestamp.
 */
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
import io.reactivex.Observable;

public class UserApi {
    public static final String TAG = "g";
    public static volatile UserApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    /**
     * Double-checked locking on a volatile field; the Retrofit client is built once, when the
     * instance is constructed.
     */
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
     * The boolean is sent as the integer 1 or 0 under refresh.
     */
    public Observable<Response<KgWxaToken>> getWxaToken(boolean refreshToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("refresh", refreshToken ? 1 : 0);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).wechatTokenGetApi(signature, params);
    }


    public Observable<Response<UserInfo>> getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).userInfoApi(signature, params);
    }

    /**
     * step is always 1, and the encrypted JSON is passed through as it is.
     */
    public Observable<Response<UserAuth>> exchangeWechatAuth(String encryptJson) {
        Map<String, Object> params = new HashMap<>();
        params.put("encrypt", encryptJson);
        params.put("step", 1);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).wechatAuthorizeApi(signature, params);
    }

    public Observable<Response<KgQRCodeUrl>> getQrCodeUrl() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).qrCodeGetApi(signature, params);
    }

    /**
     * Unlike getQrCodeUrl, this signs with signParams(params, true) and goes to wechat/qrcodeget;
     * the package name and the fixed "Android" platform are both covered by the signature.
     */
    public Observable<Response<KgQRCodeUrl>> getQrCodeUrlForPackage(String pkgName) {
        Map<String, Object> params = new HashMap<>();
        params.put("package", pkgName);
        params.put("platform", "Android");
        String signature = UserRequestSigner.signParams(params, true);
        return retrofit.create(UserService.class).wechatQrCodeGetApi(signature, params);
    }


    /**
     * Sends the ticket to user/qrcode/auth, signed with sign.
     */
    public Observable<Response<UserAuth>> wechatAuthorize(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).qrCodeAuthApi(signature, params);
    }

    /**
     * Sends the ticket to wechat/qrcodeauth, signed with signParams(params, true).
     */
    public Observable<Response<UserAuth>> qrCodeAuth(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        String signature = UserRequestSigner.signParams(params,true);
        return retrofit.create(UserService.class).wechatQrCodeAuthApi(signature, params);
    }

    public Observable<Response> logout() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).logoutApi(signature, params);
    }

    public Observable<Response<KugouUser>> getSuperKtvUser() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).superKtvTokenApi(signature, params);
    }

    /**
     * Both the exchange id and the token go into the map before it is signed twice, with
     * signParams(params, false) for the signature header and signTrial for the signtrial header.
     */
    public Observable<Response<UserAuth>> exchangeUser(String operUserId, String exchangeUserToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("exchange_user_id", operUserId);
        params.put("exchange_user_token", exchangeUserToken);
        String signature = UserRequestSigner.signParams(params, false);
        String signTrial = UserRequestSigner.signTrial(params);
        return retrofit.create(UserService.class).exchangeUserApi(signature, signTrial, params);
    }


    /**
     * The operation type is sent as operation_type. Saving the reply is scheduled on the io
     * scheduler rather than done inline, so the reply reaches subscribers without waiting, and the
     * save may finish after they have already seen it.
     */
    public Observable<Response<DeviceExcuseLoginInfo>> renewDeviceUse(int operationType) {
        Map<String, Object> params = new HashMap<>();
        params.put("operation_type", operationType);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(UserService.class).renewDeviceUseApi(signature, params).doOnNext(response ->
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                    // Only a successful reply with data is cached; failures leave any earlier
                    // cache in place.
                    if (response.isSuccess() && response.getData() != null) {
                        // checkDeviceExcuseLogin compares this wall-clock time against one day to
                        // decide whether the cache is still fresh.
                        PlayerSettings.getInstance().setDeviceExcuseLoginInfoLastUpdate(System.currentTimeMillis());
                        // Stored as Gson JSON, which checkDeviceExcuseLogin parses back into the
                        // same class.
                        PlayerSettings.getInstance().setDeviceExcuseLoginInfo(new Gson().toJson(response.getData()));
                    }
                })
        );
    }

    /**
     * Emits a single Boolean: true only when the device info, whether cached or fetched, has a
     * non-zero use status and an expire time still in the future.
     */
    public Observable<Boolean> checkDeviceExcuseLogin() {

        // Cached info is used when it was stored less than a day ago
        Observable<Response<DeviceExcuseLoginInfo>> local = Observable.create(emitter -> {
            long lastUpdate = PlayerSettings.getInstance().getDeviceExcuseLoginInfoLastUpdate();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getDeviceExcuseLoginInfoLastUpdate: " + DateUtil.getDateString(lastUpdate));
            }
            // A stored time of 0 or less never counts as fresh. The comparison is strict, so a
            // save made 23 hours ago is used, while one made 24 hours ago or more is not.
            if (lastUpdate > 0 && (System.currentTimeMillis() - lastUpdate) < DateUtils.DAY_IN_MILLIS) {
                String value = PlayerSettings.getInstance().getDeviceExcuseLoginInfo();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getDeviceExcuseLoginInfo cacheStr: " + value);
                }
                if (!TextUtils.isEmpty(value)) {
                    try {
                        DeviceExcuseLoginInfo obj = new Gson().fromJson(value, DeviceExcuseLoginInfo.class);
                        // Gson can return null, for example for the JSON text null, and nothing is
                        // emitted in that case.
                        if (obj != null) {
                            // Wrapping the cached data in Response.success lets the same map step
                            // below handle the cached and the remote reply.
                            Response<DeviceExcuseLoginInfo> response = Response.success(obj);
                            emitter.onNext(response);
                        }
                    } catch (Exception e) {
                        // unreadable cache falls through to the remote request
                    }
                }
            }
            // Completing whether or not an item was emitted lets concat move on to the remote
            // source when the cache is missing or stale.
            emitter.onComplete();
        });

        // Calling renewDeviceUse here only builds the chain; no request is made unless concat
        // subscribes to it. A successful remote reply also refreshes the cache through
        // renewDeviceUse's doOnNext.
        Observable<Response<DeviceExcuseLoginInfo>> remote = renewDeviceUse(1).retryWhen(new RetryWhenHandler(2));

        // concat subscribes to remote only after local completes, and firstOrError takes the first
        // item, so a cache hit never makes a network call. If remote still fails after its
        // retries, the error is passed on rather than turned into false, and an empty remote ends
        // in NoSuchElementException.
        return Observable.concat(local, remote).firstOrError()
                .map(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "DeviceExcuseLogin concat cache, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        // A use status of 0 returns false whatever the expire time is.
                        if (response.getData().getUseStatus() == 0)
                            return false;
                        // Stays 0 if parsing throws, and 0 is never later than now, so the check
                        // below gives false.
                        long expireTimeMs = 0;
                        try {
                            expireTimeMs = DateUtil.getDateMs(response.getData().getExpireTime());
                        } catch (Exception e) {
                            // an unparsable expire time counts as expired
                        }
                        // The expire time must be strictly in the future: with an expire time one
                        // hour from now this returns true, and with one a minute ago it returns
                        // false.
                        return expireTimeMs > System.currentTimeMillis();
                    }
                    // A failed reply, or one without data, counts as not allowed.
                    return false;
                }).toObservable();
    }



    /**
     * Each method POSTs the map as the request body, with the signature in the "signature" header;
     * exchangeUserApi also sends its second argument in the "signtrial" header.
     */
    public interface UserService {

        @POST("wechat/tokenget")
        Observable<Response<KgWxaToken>> wechatTokenGetApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/info")
        Observable<Response<UserInfo>> userInfoApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/wechat/authorize")
        Observable<Response<UserAuth>> wechatAuthorizeApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("user/qrcode/get")
        Observable<Response<KgQRCodeUrl>> qrCodeGetApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("wechat/qrcodeget")
        Observable<Response<KgQRCodeUrl>> wechatQrCodeGetApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/qrcode/auth")
        Observable<Response<UserAuth>> qrCodeAuthApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("wechat/qrcodeauth")
        Observable<Response<UserAuth>> wechatQrCodeAuthApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("user/logout")
        Observable<Response> logoutApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("user/superktv/token")
        Observable<Response<KugouUser>> superKtvTokenApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("user/exchange/user")
        Observable<Response<UserAuth>> exchangeUserApi(
                @Header("signature") String signature,
                @Header("signtrial") String languageHeader,
                @Body Map<String, Object> params);

        /**
         * The response type matches the JSON that renewDeviceUse caches and checkDeviceExcuseLogin
         * reads back.
         */
        @POST("device/renewuse")
        Observable<Response<DeviceExcuseLoginInfo>> renewDeviceUseApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

    }
}
