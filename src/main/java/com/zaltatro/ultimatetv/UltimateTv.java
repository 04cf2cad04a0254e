/*
 * Serves as the process-wide entry point of the SDK. It keeps the partner id, key, device id and
 * client IP in static fields, and persists those values and the service configuration to
 * PlayerSettings. It hands user session, cache and WeChat mini-program work to their managers.
 * After onApplicationCreate, a host calls one of the init overloads: each checks three runtime
 * permissions, stores credentials, creates cache directories, then starts device activation, a
 * device-status query and a token refresh on the io scheduler with RetryWhenHandler(2). The status
 * query and the token refresh are each throttled to one success per 24 hours by timestamps kept in
 * PlayerSettings.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.AccSourceManager;
import app.accompaniment.core.BuildInfo;
import app.accompaniment.CachePaths;
import app.accompaniment.DiskCacheManager;
import app.accompaniment.LocalSongSource;
import app.accompaniment.UserSessionManager;
import app.accompaniment.api.MusicApi;
import app.accompaniment.core.player.exit.ExitHandler;
import app.player.prefs.PlayerSettings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.DeviceStatus;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Singleton reached through getInstance; the constructor is also public, and every construction
 * clears the shared isInitialized flag.
 */
@Keep
@SuppressLint("使用KGLog打印日志")
public final class UltimateTv {
    public static final String TAG = UltimateTv.class.getSimpleName();
    /**
     * Platform codes are set by setPlatform or derived from the server's deviceType in
     * handleDeviceStatus, and they pick the app id used by getWechatQRCodeLoginUrl.
     */
    public static final int PLATFORM_TV = 0;
    public static final int PLATFORM_CAR = 1;
    public static final int PLATFORM_VBOX = 2;
    public static final int PLATFORM_TV_OPERATOR = 3;
    /**
     * Ends with the appid parameter, so getWechatQRCodeLoginUrl can append the app id directly as
     * its value before adding clienttime and mid.
     */
    public static final String WECHAT_QRCODE_LOGIN_URL = "http://openplat-user.example/weixin/?plat=0&ktype=1&platid=1&appid=";
    /**
     * Double-checked locking in getInstance relies on volatile so other threads never see a partly
     * constructed instance.
     */
    public static volatile UltimateTv ultimateTv = null;
    /**
     * Becomes true once activation succeeds or is skipped; notInitialized also reads the persisted
     * pid+deviceId flag, so a new process does not depend on this field alone.
     */
    public volatile static boolean isInitialized = false;

    /**
     * Each request disposes its previous subscription before starting, so a repeated init cancels
     * the earlier request of the same kind instead of running two.
     */
    public Disposable mActiveDisposable;
    public Disposable mRefreshTokenDisposable;
    public Disposable mGetDeviceStatusDisposable;
    public Config config;
    public int platform = PLATFORM_TV;

    /**
     * Static, although init assigns them through this; the static getters reload empty values from
     * PlayerSettings.
     */
    public static String pid;
    public static String pkey;
    public static String deviceId;
    public static String clientIp;
    /**
     * Weak so the singleton does not keep a discarded dialog fragment alive; both show methods and
     * dismissQRCodeDialog share it.
     */
    public WeakReference<QRCodeFragment> mWRQRCodeFragment;

    /**
     * Set by onExitApp and cleared again by onApplicationCreate.
     */
    public static boolean mIsExit = false;

    public UltimateTv() {
        isInitialized = false;
    }

    /**
     * 日志开关
     */
    public static void enableLog(boolean enable) {
        Log.i(TAG, "enableLog: " + enable);
        KGLog.setDebug(enable);
    }

    /**
     * Fetched from SystemUtil only while empty; both init overloads overwrite it on every call.
     */
    public static String getClientIp() {
        if (TextUtils.isEmpty(clientIp)) {
            clientIp = SystemUtil.getClientIp();
        }
        return clientIp;
    }

    /**
     * Falls back to the "deviceId" value that init persisted, with an empty default, so it works
     * in a process where init has not run yet.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId))
            deviceId = PlayerSettings.getInstance().getString("deviceId", "");
        return deviceId;
    }

    /**
     * Returns early if the last successful query is less than 86,400,000 ms (24 h) old. The
     * timestamp is written only in handleDeviceStatus on success, so a never-run query (timestamp
     * 0) or a failed one is attempted again on the next init.
     */
    private void getDeviceStatus() {
        long lastUpdateTime = PlayerSettings.getInstance().getDeviceStatusLastUpdateTime();
        if (System.currentTimeMillis() - lastUpdateTime < 1 * 24 * 60 * 60 * 1000L) {
            return;
        }

        RxUtil.dispose(mGetDeviceStatusDisposable);
        // After the retries allowed by RetryWhenHandler(2), the error is swallowed, and platform
        // and download permission keep their previous values.
        mGetDeviceStatusDisposable = MusicApi.getInstance().getDeviceStatus().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(this::handleDeviceStatus, throwable -> {
                });
    }

    public static String getDeviceType() {
        return PlayerSettings.getInstance().getString("deviceType", "");
    }

    /**
     * Returns -1 when nothing is stored under "allowDownload".
     */
    public static int getIfAllowDownload() {
        return PlayerSettings.getInstance().getInt2("allowDownload", -1);
    }

    public static UltimateTv getInstance() {
        if (ultimateTv == null) {
            synchronized (UltimateTv.class) {
                if (ultimateTv == null) {
                    ultimateTv = new UltimateTv();
                }
            }
        }
        return ultimateTv;
    }

    /**
     * Like getPid, reloads the persisted value while the static field is empty.
     */
    public static String getPKey() {
        if (TextUtils.isEmpty(pkey)) {
            pkey = PlayerSettings.getInstance().getString("pkey", "");
        }
        return pkey;
    }


    public static String getPid() {
        if (TextUtils.isEmpty(pid))
            pid = PlayerSettings.getInstance().getString("pid", "");
        return pid;
    }

    public static boolean isExit() {
        return mIsExit;
    }

    public static void logout() {
        UserSessionManager.getInstance().logout();
    }

    /**
     * app的Application.onCreate()方法中调用此方法
     *
     * @param context
     */
    public static void onApplicationCreate(Context context) {
        // mIsExit is cleared first, so a process that ran onExitApp earlier no longer reports
        // isExit() as true.
        Log.i(TAG, "onApplicationCreate");
        Log.i(TAG, "UltimateTv Sdk Version: 92，"
                + " modifyDate: " + BuildInfo.MODIFY_DATE);

        mIsExit = false;
        KGTvApplicationManager.getInstance().onApplicationCreateFore(context);
    }

    @Deprecated
    public static void onAppcationCreate(Context context) {
        onApplicationCreate(context);
    }

    /**
     * 刷新token，获取接口返回的code，并更新User
     */
    private void refreshToken(Callback callback) {
        // Only a logged-in user has a token to refresh; otherwise the callback is never invoked.
        if (!UserSessionManager.getInstance().isLogin2()) {
            return;
        }
        // Same 24-hour throttle as getDeviceStatus, but keyed on its own timestamp.
        long lastUpdateTime = PlayerSettings.getInstance().getRefreshTokenLastUpdateTime();
        if (System.currentTimeMillis() - lastUpdateTime < 1 * 24 * 60 * 60 * 1000L) {
            return;
        }
        RxUtil.dispose(mRefreshTokenDisposable);
        mRefreshTokenDisposable = MusicApi.getInstance().refreshToken().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "refreshToken, response: " + response);
                    }
                    // The throttle timestamp is stored on any successful response, even when the
                    // server does not return a new token.
                    if (response.isSuccess()) {
                        PlayerSettings.getInstance().setRefreshTokenLastUpdateTime(System.currentTimeMillis());
                    }
                    // The stored user is replaced only when the response succeeds, carries data
                    // with refresh == 1, and names the same userId ignoring case. For example,
                    // "AbC" matches "abc". Only then does onRefreshToken fire, on an io thread.
                    User oldUser = UserSessionManager.getInstance().getCurrentUser();
                    //与老用户所属userId相同
                    if (response.isSuccess()
                            && response.getData() != null
                            && response.getData().getRefresh() == 1
                            && oldUser.getUserId().equalsIgnoreCase(response.getData().getUserId())) {
                        oldUser.setUserAuth(response.getData());
                        UserSessionManager.getInstance().saveUser(oldUser);
                        if (callback != null) {
                            callback.onRefreshToken(response.getData());
                        }
                    }
                }, throwable -> {
                    // Errors are only logged in debug mode; the timestamp stays unchanged, so the
                    // refresh is attempted again on the next call.
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "refreshToken, throwable: " + throwable);
                    }
                });
    }

    public static void setExit(boolean mIsExit) {
        UltimateTv.mIsExit = mIsExit;
    }

    /**
     * The persisted key is pid and deviceId joined directly; for example, "100" and "abc" give
     * "100abc". When that flag is set, the callback gets code 0 synchronously on the caller's
     * thread and no request is made.
     */
    public void activeDevice(String pid, String deviceId, Callback callback) {
        if (PlayerSettings.getInstance().getBoolean(pid + deviceId, false)) {
            isInitialized = true;
            if (callback != null) {
                callback.onInitResult(0, "already active");
            }
            return;
        }
        RxUtil.dispose(mActiveDisposable);
        mActiveDisposable = MusicApi.getInstance().activateDevice().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> {
                    // On success the flag is persisted. The callback receives the server code
                    // whether or not the request succeeded, and it runs on an io thread because of
                    // observeOn.
                    if (response.isSuccess()) {
                        isInitialized = true;
                        PlayerSettings.getInstance().putBoolean(pid + deviceId, true);
                    }
                    if (callback != null) {
                        callback.onInitResult(response.getCode(), response.toString());
                    }
                }, throwable -> {
                    // Reached after RetryWhenHandler gives up; code -1 tells this case apart from
                    // server codes.
                    if (callback != null) {
                        callback.onInitResult(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * 传递微信小程序业务的控制类
     */
    public void addWXAppletControlImpl(IWxAppletControl impl) {
        WxAppletManager.getInstance().addWXAppletControlImpl(impl);
    }

    /**
     * 清理歌曲缓存
     *
     * @param context
     */
    public void clearCache(Context context) {
        AccSourceManager.releaseCache(context);
    }

    /**
     * 清理用户信息
     */
    public void clearUser() {
        UserSessionManager.getInstance().clearUser(true);
    }

    /**
     * 关闭扫码登录
     */
    public void dismissQRCodeDialog() {
        // The fragment may already have been collected, in which case there is nothing to dismiss.
        if (mWRQRCodeFragment != null && mWRQRCodeFragment.get() != null) {
            mWRQRCodeFragment.get().dismiss();
        }
    }

    /**
     * @param context
     * @return 返回缓存的文件大小
     */
    public long getCacheSize(Context context) {
        return AccSourceManager.getCacheSize(context);
    }

    public Config getConfig() {
        // Built lazily from persisted settings when setConfig was never called.
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    /**
     * <p>获取登录用户信息</p>
     * {@link #isLogin()}方法判断是否登录
     */
    public User getLoginUser() {
        return UserSessionManager.getInstance().getCurrentUser();
    }

    public int getPlatform() {
        return platform;
    }

    public String getWechatQRCodeLoginUrl() {
        // The app id depends on platform, and any unknown code falls back to the TV id.
        String wechatQRCodeLoginUrl = WECHAT_QRCODE_LOGIN_URL;
        String appId;
        switch (platform) {
            case PLATFORM_TV:
                appId = "TV_APP_ID";
                break;
            case PLATFORM_TV_OPERATOR:
                appId = "TV_OPERATOR_APP_ID";
                break;
            case PLATFORM_CAR:
                appId = "CAR_APP_ID";
                break;
            case PLATFORM_VBOX:
                appId = "VBOX_APP_ID";
                break;
            default:
                appId = "TV_APP_ID";
                break;
        }
        // Proxy key 200 replaces the default host prefix. After that, the system-property
        // replacement finds no match, so it applies only when no proxy is set. Without the
        // property, it substitutes the prefix with itself.
        Map<Integer, String> baseUrlProxyMap = PlayerSettings.getInstance().getHttpBaseUrlProxyMap();
        if (baseUrlProxyMap.containsKey(Config.BASEURL_PROXY_KEY_KG_OPENPLAT)) {
            wechatQRCodeLoginUrl = wechatQRCodeLoginUrl.replace("http://openplat-user.example", baseUrlProxyMap.get(Config.BASEURL_PROXY_KEY_KG_OPENPLAT));
        }
        wechatQRCodeLoginUrl = wechatQRCodeLoginUrl.replace("http://openplat-user.example/", System.getProperty("standin.gateway", "http://openplat-user.example/"));
        // clienttime is in seconds; for example, currentTimeMillis 12,345,678 gives 12345. mid is
        // the static deviceId set by init.
        wechatQRCodeLoginUrl = wechatQRCodeLoginUrl + appId + "&clienttime=" + System.currentTimeMillis() / 1000 + "&mid=" + deviceId;
        return wechatQRCodeLoginUrl;
    }

    /**
     * 使用自定义的配置信息初始化SDK
     *
     * @param appCxt       application的context
     * @param pid          合作商id
     * @param pkey         合作商key
     * @param config       sdk 自定义配置
     */
    public synchronized void init(Context appCxt, String pid, String pkey, Config config, Callback callback) {
        // Applying the config first persists timeouts and proxy settings before init starts any
        // network request.
        setConfig(config);
        init(appCxt, pid, pkey, callback);
    }

    /**
     * @return 是否为k歌包月会员
     */
    public boolean isKSingVip() {
        return UserSessionManager.getInstance().isVipForKSing2();
    }

    /**
     * @return 用户是否已经登录
     */
    public boolean isLogin() {
        return UserSessionManager.getInstance().isLogin2();
    }

    /**
     * @return 是否为点歌会员
     */
    public boolean isVipForSong() {
        return UserSessionManager.getInstance().isVipForSong2();
    }

    public boolean notInitialized(Context context) {
        // Returns false as soon as the in-memory flag is true. Otherwise it reads the flag
        // persisted under getPid() + getDeviceId(), so activation stored in an earlier process
        // still counts.
        return !(isInitialized ? isInitialized : PlayerSettings.getInstance().getBoolean(getPid() + getDeviceId(), false));
    }

    /**
     * 当退出app时调用此方法
     *
     * @param context
     */
    public void onExitApp(final Context context) {
        Log.i(TAG, "UltimateTv Sdk Version: 92" + "  modify date:" + BuildInfo.MODIFY_DATE);
        Log.i(TAG, "onExitApp");
        // Set before ExitHandler.onExit runs, so isExit() already returns true during that call.
        mIsExit = true;

        ExitHandler.onExit();

    }

    /**
     * 更新用户信息
     *
     * @param context
     * @param callback
     */
    public void refreshUserInfo(Context context, UserInfoRefreshCallback callback) {
        UserSessionManager.getInstance().refreshUserInfo2(callback);
    }

    /**
     * 移除传递微信小程序业务的控制类
     */
    public void removeWXAppletControlImpl(IWxAppletControl impl) {
        WxAppletManager.getInstance().removeWXAppletControlImpl(impl);
    }

    /***
     * 设置自动清理的缓存限制
     *
     * @param maxDirSize 外部缓存文件夹最大限制
     * @param minFreeSize 清理后最小剩余容量
     */
    public void setAutoClearLimit(int maxDirSize, int minFreeSize) {
        DiskCacheManager.getInstance().setCacheLimitSize(maxDirSize, minFreeSize);
    }

    /**
     * 设置服务配置，为null时使用默认配置
     */
    public void setConfig(Config config) {
        Log.i(TAG, "setConfig, config: " + config);
        // A null config becomes one loaded from the persisted settings, so passing null keeps the
        // current stored values.
        if (config == null) {
            config = new Config();
        }
        this.config = config;
        // Each value is written to PlayerSettings, where the Config constructor reads it back. If
        // a write throws, this.config has already been replaced and the remaining values are not
        // written.
        try {
            PlayerSettings.getInstance().putInt2("readTimeout", config.readTimeout);
            PlayerSettings.getInstance().putInt2("connectTimeout", config.connectTimeout);
            PlayerSettings.getInstance().putInt2("defaultSongQuality", config.defaultSongQuality);
            PlayerSettings.getInstance().putInt2("forceMvPlayerDeCodeType", config.forceMvPlayerDeCodeType);
            // Gson writes the Integer keys as JSON strings, and the TypeToken in the Config
            // constructor turns them back into Integer keys.
            PlayerSettings.getInstance().putString("baseUrlProxyMap", new Gson().toJson(config.baseUrlProxyMap));
            PlayerSettings.getInstance().setIgnoreCertExpired(config.ignoreCertExpiredOrNotYetValid);
            PlayerSettings.getInstance().setDeviceTimestampOffset(config.deviceTimestampOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否忽略证书过期与未生效
     * @param ignore
     * @param deviceTimestampOffset 设备时间偏移量
     */
    public void setIgnoreCertExpiredOrNotYetValid(boolean ignore, long deviceTimestampOffset) {
        // Writes only to PlayerSettings and leaves this.config unchanged, so getConfig() keeps the
        // older values until a Config is rebuilt.
        PlayerSettings.getInstance().setIgnoreCertExpired(ignore);
        PlayerSettings.getInstance().setDeviceTimestampOffset(deviceTimestampOffset);
    }

    public void setPlatform(int platform) {
        // Also called from handleDeviceStatus on an io thread, so a successful status query
        // overrides a platform the host set.
        this.platform = platform;
        PlayerSettings.getInstance().setPlatform(platform);
    }

    /**
     * 设置用户信息， 等同于{@link #setUser(Context, User, Callback) }
     *
     * @param context
     * @param user
     */
    public void setUser(Context context, @NonNull User user) {
        // Passes no callback, so a token refresh that follows reports nothing.
        setUser(context, user, null);
    }

    /**
     * 显示微信返回的二维码图片，用户使用手机微信扫码进行登录， 本接口会显示一个Dialog以展示二维码
     *
     * @param requireActivity
     * @param callback
     */
    @Deprecated
    public void showLoginQRCodeDialog(FragmentActivity requireActivity, QRCodeFragment.Callback callback, boolean backButtonClose) {
        // Reuses the live fragment when the weak reference still holds it. Callback and
        // back-button behaviour are applied again on each call.
        QRCodeFragment fragment = mWRQRCodeFragment == null ? null : mWRQRCodeFragment.get();
        if (fragment == null) {
            fragment = new QRCodeFragment();
            mWRQRCodeFragment = new WeakReference<>(fragment);
        }
        fragment.setCallback(callback);
        fragment.setBackButtonClose(backButtonClose);
        fragment.show(requireActivity.getSupportFragmentManager(), "loginQRCodeFragment");
    }

    @Deprecated
    public void showQrcodeDialog(FragmentActivity requireActivity) {
        // Sets no callback, so a reused fragment keeps whatever callback an earlier
        // showLoginQRCodeDialog gave it.
        QRCodeFragment fragment = mWRQRCodeFragment == null ? null : mWRQRCodeFragment.get();
        if (fragment == null) {
            fragment = new QRCodeFragment();
            mWRQRCodeFragment = new WeakReference<>(fragment);
        }
        fragment.show(requireActivity.getSupportFragmentManager(), "qrcodeFragment");
    }

    @VisibleForTesting
    public void testExcuseLoginExpired() {
        // Stores an excuse-login record whose expire time is the current moment, formatted by
        // DateUtil.
        DeviceExcuseLoginInfo info = new DeviceExcuseLoginInfo();
        info.setExpireTime(DateUtil.getDateString(System.currentTimeMillis()));
        PlayerSettings.getInstance().setDeviceExcuseLoginInfo(new Gson().toJson(info));
    }

    /**
     * 设置用户信息，登录状态改变时需调用此方法保存到sdk中
     *
     * @param user User
     */
    public void setUser(Context context, @NonNull User user, Callback callback) {
        // Null is rejected despite @NonNull, as is a user whose token is invalid; both throw
        // IllegalArgumentException before anything is saved.
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setUser, user: " + user);
        }
        if (user == null || !user.isTokenValid()) {
            Log.i(TAG, "setUserAuth: userAuth is null or invalid.");
            throw new IllegalArgumentException("userAuth is null or invalid");
        }
        // Saving comes first, so refreshToken sees the user as logged in. The refresh may still be
        // skipped by its 24-hour throttle.
        UserSessionManager.getInstance().saveUser(user);
        refreshToken(callback);
    }

    /**
     * 使用pid dId 初始化SDK
     *
     * @param appCxt application的context
     * @param pid    合作商id
     * @param pkey   合作商key
     */
    public synchronized void init(Context appCxt, String pid, String pkey, Callback callback) {
        // If any of the three permissions is missing, the callback gets -3 and no state is
        // changed.
        int phoneStateRet = ContextCompat.checkSelfPermission(appCxt, Manifest.permission.READ_PHONE_STATE);
        int wesRet = ContextCompat.checkSelfPermission(appCxt, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resRet = ContextCompat.checkSelfPermission(appCxt, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (phoneStateRet != PackageManager.PERMISSION_GRANTED
                || wesRet != PackageManager.PERMISSION_GRANTED
                || resRet != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onInitResult(-3, "SDK需求权限未授权");
            }
            return;
        }

        Log.i(TAG, "init, pid: " + pid);
        this.pid = pid;
        this.pkey = pkey;
        // The device id comes from SystemUtil here, while the other init overloads take it from
        // the caller.
        this.deviceId = SystemUtil.getDeviceId(appCxt);
        clientIp = SystemUtil.getClientIp();

        // The check runs after the static fields are assigned, so empty values are held in memory
        // but never persisted when the exception is thrown.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pkey)) {
            throw new IllegalArgumentException("pid, pkey cannot be empty!");
        }
        PlayerSettings.getInstance().putString("pid", pid);
        PlayerSettings.getInstance().putString("pkey", pkey);
        PlayerSettings.getInstance().putString("deviceId", deviceId);
        // Cache directories exist before any request or cache work begins.
        CachePaths.getInstance().initDirectories();

        // Activation can call onInitResult synchronously when already active. Otherwise it calls
        // on an io thread, so the callback may run after init returns.
        activeDevice(pid, deviceId, callback);
        getDeviceStatus();
        refreshToken(callback);
    }

    private void handleDeviceStatus(Response<DeviceStatus> response) {
        // Runs on an io thread as the success consumer of getDeviceStatus.
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getDeviceStatus, response: " + response);
        }
        // The timestamp is written only here, so an unsuccessful or empty response leaves the
        // 24-hour throttle open.
        if (response.isSuccess() && response.getData() != null) {
            PlayerSettings.getInstance().setDeviceStatusLastUpdateTime(System.currentTimeMillis());
            String deviceType = response.getData().getDeviceType();

            int platform;
            // Matching ignores case, so "Car" maps to PLATFORM_CAR, and any unrecognised type
            // becomes PLATFORM_TV.
            if (deviceType.equalsIgnoreCase("tv")) {
                platform = PLATFORM_TV;
            } else if (deviceType.equalsIgnoreCase("car")) {
                platform = PLATFORM_CAR;
            } else if (deviceType.equalsIgnoreCase("voicebox")) {
                platform = PLATFORM_VBOX;
            } else if (deviceType.equalsIgnoreCase("tvoperator")) {
                platform = PLATFORM_TV_OPERATOR;
            } else {
                platform = PLATFORM_TV;
            }
            setPlatform(platform);
            // Only the value 1 allows downloading; any other number stores false.
            PlayerSettings.getInstance().setDeviceAllowDownload(response.getData().getAllowDownload() == 1);
        }
    }

    /**
     * 使用pid dId 初始化SDK
     *
     * @param appCxt application的context
     * @param pid    合作商id
     * @param pkey   合作商key
     * @param devId  设备id
     * @param user   登录用户信息，可能为null
     */
    public synchronized void init(Context appCxt, @NonNull String pid, @NonNull String pkey, @NonNull String devId,
                                  @Nullable User user,
                                  Callback callback) {
        // Delegates with needActivate false, so no activation request is made and success is
        // reported at once.
        init(appCxt, pid, pkey, devId, false, user, callback);
    }

    /**
     * 使用pid dId 初始化SDK
     *
     * @param appCxt        application的context
     * @param pid           合作商id
     * @param pkey          合作商key
     * @param devId         设备id
     * @param needActivate  设备是否需要激活
     * @param user          登录用户信息，可能为null
     * @param callback      回调
     */
    public synchronized void init(Context appCxt, @NonNull String pid, @NonNull String pkey, @NonNull String devId,
                                  boolean needActivate,
                                  @Nullable User user,
                                  Callback callback) {
        // Same permission gate as the other init: code -3 and no state change.
        int phoneStateRet = ContextCompat.checkSelfPermission(appCxt, Manifest.permission.READ_PHONE_STATE);
        int wesRet = ContextCompat.checkSelfPermission(appCxt, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resRet = ContextCompat.checkSelfPermission(appCxt, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (phoneStateRet != PackageManager.PERMISSION_GRANTED
                || wesRet != PackageManager.PERMISSION_GRANTED
                || resRet != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onInitResult(-3, "SDK需求权限未授权");
            }
            return;
        }

        Log.i(TAG, "init2, pid: " + pid);
        this.pid = pid;
        this.pkey = pkey;
        this.deviceId = devId;
        clientIp = SystemUtil.getClientIp();

        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pkey)) {
            throw new IllegalArgumentException("pid, pkey cannot be empty!");
        }

        PlayerSettings.getInstance().putString("pid", pid);
        PlayerSettings.getInstance().putString("pkey", pkey);
        PlayerSettings.getInstance().putString("deviceId", devId);
        CachePaths.getInstance().initDirectories();

        // A null user clears the stored session. A user with an invalid token is neither saved nor
        // cleared, so any earlier session stays.
        if (user == null) {
            clearUser();
        } else if(user.isTokenValid()){
            UserSessionManager.getInstance().saveUser(user);
        }
        // Without activation, the same pid+devId flag that activeDevice writes is persisted, and
        // onInitResult(0, "") is delivered synchronously.
        if (needActivate) {
            activeDevice(pid, pkey, callback);
        } else {
            isInitialized = true;
            PlayerSettings.getInstance().putBoolean(pid + devId, true);
            if (callback != null) {
                callback.onInitResult(0, "");
            }
        }
        getDeviceStatus();
        // After the status query starts, locally stored playable codes are refreshed, then the
        // token refresh runs for a saved user.
        LocalSongSource.getInstance().refreshPlayableCodes();
        refreshToken(callback);
    }

    /**
     * Loads its fields from PlayerSettings on construction and offers chainable setters; setConfig
     * writes the fields back.
     */
    @Keep
    public static final class Config {
        /**
         * Keys of baseUrlProxyMap; key 200 is the one getWechatQRCodeLoginUrl reads to replace the
         * login host.
         */
        public static final int BASEURL_PROXY_KEY_THIRDSSO = 100;
        public static final int BASEURL_PROXY_KEY_THIRDSSO_MDELAY = 101;
        public static final int BASEURL_PROXY_KEY_THIRDSSO_MLISTEN = 102;

        public static final int BASEURL_PROXY_KEY_KG_OPENPLAT = 200;
        public static final int BASEURL_PROXY_KEY_KG_BBSULBIG = 201;

        public static final int BASEURL_PROXY_KEY_WXAPI = 300;

        /**
         * Timeouts are in milliseconds, as checkDuration returns them, and default to 3000.
         */
        public int connectTimeout;
        public int readTimeout;
        public int forceMvPlayerDeCodeType;
        public int defaultSongQuality;
        public HashMap<Integer, String> baseUrlProxyMap;
        public boolean ignoreCertExpiredOrNotYetValid;
        public long deviceTimestampOffset;

        public Config() {
            try {
                readTimeout = PlayerSettings.getInstance().getInt2("readTimeout", 3000);
                connectTimeout = PlayerSettings.getInstance().getInt2("connectTimeout", 3000);
                defaultSongQuality = PlayerSettings.getInstance().getInt2("defaultSongQuality", 0);
                forceMvPlayerDeCodeType = PlayerSettings.getInstance().getInt2("forceMvPlayerDeCodeType", 0);
                String baseUrlProxyMapStr = PlayerSettings.getInstance().getString("baseUrlProxyMap", "");
                // An empty stored string yields an empty map rather than null.
                if (!TextUtils.isEmpty(baseUrlProxyMapStr)) {
                    Type type = new TypeToken<HashMap<Integer, String>>() {
                    }.getType();
                    baseUrlProxyMap = new Gson().fromJson(baseUrlProxyMapStr, type);
                } else {
                    baseUrlProxyMap = new HashMap<>();
                }
                ignoreCertExpiredOrNotYetValid = PlayerSettings.getInstance().isIgnoreCertExpired();
                deviceTimestampOffset = PlayerSettings.getInstance().getDeviceTimestampOffset();
            } catch (Throwable throwable) {
                readTimeout = 3000;
                connectTimeout = 3000;
                defaultSongQuality = 0;
                forceMvPlayerDeCodeType = 0;
                baseUrlProxyMap = new HashMap<>();
                ignoreCertExpiredOrNotYetValid = false;
                deviceTimestampOffset = 0;
                throwable.printStackTrace();
            }
        }

        public Config baseUrlProxyMap(HashMap<Integer, String> val) {
            baseUrlProxyMap = val;
            return this;
        }

        /**
         * For example, 5 SECONDS becomes 5000 through checkDuration.
         */
        public Config connectTimeout(long val, TimeUnit unit) {
            this.connectTimeout = checkDuration("connect-timeout", val, unit);
            return this;
        }

        public Config defaultSongQuality(int val) {
            defaultSongQuality = val;
            return this;
        }

        public Config forceMvPlayerDeCodeType(int val) {
            forceMvPlayerDeCodeType = val;
            return this;
        }

        public HashMap<Integer, String> getBaseUrlProxyMap() {
            return baseUrlProxyMap;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getDefaultSongQuality() {
            return defaultSongQuality;
        }

        public long getDeviceTimestampOffset() {
            return deviceTimestampOffset;
        }

        public int getForceMvPlayerDeCodeType() {
            return forceMvPlayerDeCodeType;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        /**
         * Sets the certificate flag and the timestamp offset together, as
         * setIgnoreCertExpiredOrNotYetValid does.
         */
        public Config ignoreCertExpiredOrNotYetValid(boolean val, long deviceTimestampOffset) {
            ignoreCertExpiredOrNotYetValid = val;
            this.deviceTimestampOffset = deviceTimestampOffset;
            return this;
        }

        public boolean isIgnoreCertExpiredOrNotYetValid() {
            return ignoreCertExpiredOrNotYetValid;
        }

        public Config readTimeout(long val, TimeUnit unit) {
            this.readTimeout = checkDuration("read-timeout", val, unit);
            return this;
        }

        /**
         * Checks run in order: a negative time throws IllegalArgumentException, then a null unit
         * throws NullPointerException. More than Integer.MAX_VALUE ms (2,147,483,647, about 24.8
         * days) is too large. A positive time that rounds down to 0 ms, such as 500 MICROSECONDS,
         * is too small. A time of 0 returns 0, and 2 MINUTES returns 120000.
         */
        public static int checkDuration(String name, long time, TimeUnit unit) {
            if (time < 0) throw new IllegalArgumentException(name + " < 0");
            if (unit == null) throw new NullPointerException("unit == null");
            long millis = unit.toMillis(time);
            if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
            if (millis == 0 && time > 0) throw new IllegalArgumentException(name + " too small.");
            return (int) millis;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "connectTimeout=" + connectTimeout +
                    ", readTimeout=" + readTimeout +
                    ", forceMvPlayerDeCodeType=" + forceMvPlayerDeCodeType +
                    ", defaultSongQuality=" + defaultSongQuality +
                    ", baseUrlProxyMap=" + baseUrlProxyMap +
                    ", ignoreCertExpiredOrNotYetValid=" + ignoreCertExpiredOrNotYetValid +
                    ", deviceTimestampOffset=" + deviceTimestampOffset +
                    '}';
        }
    }

    @Keep
    public interface UserInfoRefreshCallback {
        void onRefreshUserInfoResult(int code, String msg);
    }

    @Keep
    public interface Callback {
        void onInitResult(int code, String msg);

        void onRefreshToken(UserAuth userAuth);
    }

}
