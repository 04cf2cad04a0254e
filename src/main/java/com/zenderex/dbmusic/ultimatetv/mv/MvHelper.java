/*
 * Static entry points that set up and drive the UltimateTv SDK and its MV player. initUltimateTv,
 * initUltimateKtvSdk and initMvPlayer bring the SDK up. initVideoConfig measures the device clock
 * offset off the main thread and then calls configUltimate, which also reads ignoreCertExpired.
 * initialized records the last init result. requestRefresh reads user data from a Bundle and
 * either reports success at once or posts a RefreshRunnable, whose UserRefreshCallback then
 * reports success or error. bindPlayerLifecycle attaches player listeners for the span of a
 * LifecycleOwner.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.framework.service.KtvService;
import com.zaltatro.ultimatetv.util.KGComponentUtils;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import app.config.core.context.AppContext;
import base.common.media.player.debug.DebugSwitch;
import base.common.media.player.event.BundleFactory;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import app.common.media.player.provider.DataProvider;
import base.common.support.callback.BiCallback;
import app.util.call.BiAction;
import app.base.util.ThreadHelper;
import base.common.util.TimeHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * kugou sdk初始化
 */
public final class MvHelper {
    /**
     * Read only by configUltimate, so it must be set before configure or initVideoConfig runs for
     * it to take effect.
     */
    public static boolean ignoreCertExpired;//是否忽略证书过期
    /**
     * Written only by the init callback in initUltimateKtvSdk: true for code 0 and false for any
     * other code. The -11111 path taken when init throws leaves it unchanged.
     */
    public static boolean initialized;

    /**
     * Thin alias for configUltimate; key is the forced MV decoder type and timeOffset the clock
     * offset in milliseconds.
     */
    public static void configure(int key, long timeOffset) {
        configUltimate(key, timeOffset);
    }

    public static void releaseMvPlayerById(String id) {
        UltimateMvPlayer.getInstance().release(id);
    }

    /**
     * Uses the application context from AppContext rather than a caller context.
     */
    public static void initMvPlayer(String id) {
        UltimateMvPlayer.getInstance().init(AppContext.getContext(), id);
    }

    @SuppressLint("CheckResult")
    public static void initVideoConfig(final int decodeType) {
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("initVideoConfig--->" + decodeType);
        Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Long> emitter) throws Exception {

                TimeHelper.fetchTime(new TimeHelper.SuccessListener() {
                    @Override
                    public void onSuccess(long nowTime) {
                        // Zero means no offset. A fetched time of 0 is treated as unknown and also
                        // yields 0.
                        long timeDifferenceAbs = 0;
                        if (nowTime != 0) {
                            // For example, a device clock at 1,000,500 ms against a fetched
                            // 1,000,000 ms gives 500. Either sign gives the same magnitude.
                            timeDifferenceAbs = Math.abs(System.currentTimeMillis() - nowTime);
                        }

                        // The Single completes only through this call, so configure runs only once
                        // fetchTime reports success or the Single itself errors.
                        emitter.onSuccess(timeDifferenceAbs);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long timeDifferenceAbs) throws Exception {
                        configure(decodeType, timeDifferenceAbs);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error the configuration is still applied, with a zero offset.
                        configure(decodeType, 0);

                    }
                });
    }

    public static void releaseMvPlayer() {
        // Releases the shared MV player without an id, unlike releaseMvPlayerById.
        UltimateMvPlayer.getInstance().release();
    }

    public static void initUltimateTv(Application application) {
        // Any Throwable from SDK startup is printed and swallowed, so application start continues
        // even if the SDK fails.
        try {
            UltimateTv.onApplicationCreate(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void enableDebug(boolean enable) {
        // Turns the player debug switch, the SDK log and the inner SDK debug flag on or off
        // together.
        DebugSwitch.enabled = enable;
        UltimateTv.enableLog(enable);
        KGLog.INNER_DEBUG = enable;
    }

    public static void configUltimate(int mVideoDecoder, long timeDifferenceAbs) {
        Log.e("x-log", "configUltimate mVideoDecoder:"+mVideoDecoder+",offset:"+timeDifferenceAbs);

        // A new Config is built on every call with 13000 ms connect and read timeouts and the
        // given forced decoder, then replaces the SDK's config wholesale.
        UltimateTv.Config config = (new UltimateTv.Config()).connectTimeout(13000l, TimeUnit.MILLISECONDS).forceMvPlayerDeCodeType(mVideoDecoder).readTimeout(13000l, TimeUnit.MILLISECONDS);
        if (ignoreCertExpired) {
            // The offset reaches the SDK only when ignoreCertExpired is set; otherwise it is just
            // logged.
            config.ignoreCertExpiredOrNotYetValid(true, timeDifferenceAbs);
        }
        UltimateTv.getInstance().setConfig(config);
    }

    public static void bindKtvService(Context context) {
        Intent intent = new Intent(context, KtvService.class);
        // Binds with a no-op connection and flags 0, so the binding itself asks nothing of the
        // service; the explicit start below keeps it running.
        KGComponentUtils.bindService(context, intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            }

            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, 0);

        try {
            // From API 26 (O) a service started from the background must go through
            // startForegroundService; older releases use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindPlayerLifecycle(LifecycleOwner lifecycleOwner, final MvVideoPlayerView playerView, final OnPlayerEventListener eventListener,
                                           final OnErrorEventListener exceptionListener, final DataProvider.OnProviderListener providerListener) {
        // If the owner is already past CREATED when the observer is added, the lifecycle replays
        // ON_CREATE, so the listeners are still attached.
        LifecycleObserver observer = new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                playerView.setOnPlayerEventListener(eventListener);
                playerView.setOnErrorEventListener(exceptionListener);
                playerView.setOnProviderListener(providerListener);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                playerView.setOnPlayerEventListener(null);
                playerView.setOnErrorEventListener(null);
                playerView.setOnProviderListener(null);
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);

    }

    /**
     * Builds credentials and an optional logged-in user from the Bundle, then calls SDK init. The
     * result reaches callback either from the SDK's onInitResult or as -11111 with the exception
     * text when init throws.
     */
    public static void initUltimateKtvSdk(Bundle b, final BiCallback<Integer, String> callback) {
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("<<initUltimateKvtSdk>>");
        UltimateTv.Callback sdkCallback = new UltimateTv.Callback() {
            @Override
            public void onInitResult(final int code, final String msg) {

                // callback runs before initialized is updated, so code inside it still sees the
                // previous value.
                callback.call(code, msg);

                Log.e("X-LOG-" + "UltimatetvPlayer", "onInitResult code: " + code + ", msg: " + msg);
                initialized = code == 0;
            }

            @Override
            public void onRefreshToken(UserAuth userAuth) {
                Log.e("X-LOG-" + "UltimatetvPlayer", "onRefreshToken userAuth:" + userAuth);

            }
        };

        // A missing "login_is" key counts as logged out; the user fields below are then read but
        // not used.
        boolean isLogin = b.getBoolean("login_is", false);

        String pid = b.getString("PID");
        String pkey = b.getString("PKEY");
        String deviceId = b.getString("device_Id");
        b.getString("IP");
        long expireTime = b.getLong("expire_Time");
        String token = b.getString("token");
        String userId = b.getString("user_Id");
        String name = b.getString("user_name");
        String avatar = b.getString("user_avatar");
        String isVip = b.getString("USER_IS_VIP");
        String vipEndTime = b.getString("vip_end_time");
        String ktvVipEndTime = b.getString("ktv_vip_end_time");
        // Stays null when not logged in, so the SDK is initialized without a user.
        User userAuth = null;
        if (isLogin) {
            userAuth = new User();
            userAuth.setExpireTime(expireTime);
            userAuth.setToken(token);
            userAuth.setUserId(userId);
            userAuth.setAvatar(avatar);
            userAuth.setNickName(name);
            userAuth.setVipEndTime(vipEndTime);
            userAuth.setVipEndTimeForKSing(ktvVipEndTime);
            // Only the exact string "1" marks a VIP; null, "true" or "0" all give false.
            userAuth.setVip(TextUtils.equals(isVip, "1"));
            userAuth.setLogin(true);
        }
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("userAuth:" + (userAuth == null ? "false" : "true"));
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("isLogin:" + isLogin);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("pid:" + pid);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("deviceId:" + deviceId);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("expireTime:" + expireTime);
        // 不输出令牌内容
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("userId:" + userId);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("name:" + name);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("avatar:" + avatar);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("isVip:" + isVip);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("vipEndTime:" + vipEndTime);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("ktvVipEndTime:" + ktvVipEndTime);
        try {
            UltimateTv.getInstance().init(AppContext.getContext(), pid, pkey, deviceId, userAuth, sdkCallback);
        } catch (Exception e) {
            XLog.tag("X-LOG-" + "UltimatetvPlayer").d("initUltimateKvtSdk----Exception---" + e.getMessage());
            e.printStackTrace();
            String msg = e.toString();
            // Reports failure through the same callback as onInitResult, so callers get one
            // callback on either path.
            callback.call(-11111, msg);
        }
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("<<initUltimateKvtSdk>>");

    }

    public static void forceDecodeType(int decodeType) {
        // Sets the decoder type directly on UltimateMvPlayer, without rebuilding the UltimateTv
        // config as configUltimate does.
        UltimateMvPlayer.forceMvPlayerDeCodeType(decodeType);
    }

    //刷新SDK
    public static void requestRefresh(Context context, Bundle b, final BiAction<Long, String> successCallback,
                                      final BiAction<Integer, Bundle> errorCallback) {

        // Refreshes the SDK user from a Bundle. A null Bundle reports -1 with no info and stops.
        // Otherwise, for a logged-in user the SDK user is set first, and then either success is
        // reported at once or a RefreshRunnable takes over. Either callback may be null.
        if (b == null) {
            if (errorCallback != null) {
                errorCallback.accept(-1, null);
            }
            return;
        }
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d(">>requestRefresh<<");

        // These two values are never used here; they are passed through unchanged to
        // successCallback on every success path.
        long timeDifferenceAbs = b.getLong("long_data");
        String nowTime = b.getString("string_data");
        boolean isLogin = b.getBoolean("login_is", false);

        long expireTime = b.getLong("expire_Time");
        String token = b.getString("token");
        String userId = b.getString("user_Id");
        String name = b.getString("user_name");
        String avatar = b.getString("user_avatar");
        String isVip = b.getString("USER_IS_VIP");
        String vipEndTime = b.getString("vip_end_time");
        String ktvVipEndTime = b.getString("ktv_vip_end_time");
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("isLogin:" + isLogin);
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("expireTime:" + expireTime);
        // 不输出令牌内容
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("userId:" + userId);

        // When logged in, the user is pushed into the SDK before any refresh; if setUser throws,
        // -16 with the exception message is reported and the refresh is skipped.
        if (isLogin) {
            User userAuth = new User();
            userAuth.setExpireTime(expireTime);
            userAuth.setToken(token);
            userAuth.setUserId(userId);
            userAuth.setAvatar(avatar);
            userAuth.setNickName(name);
            userAuth.setVipEndTime(vipEndTime);
            userAuth.setVipEndTimeForKSing(ktvVipEndTime);
            userAuth.setVip(TextUtils.equals(isVip, "1"));
            userAuth.setLogin(true);
            try {
                XLog.e("jdoe UltimateTv setUser 2:" + userAuth);
                UltimateTv.getInstance().setUser(context, userAuth);
            } catch (Exception e) {
                if (errorCallback != null) {
                    Bundle errorInfo = BundleFactory.create();
                    errorInfo.putInt("int_arg1", -16);
                    errorInfo.putString("string_data", e.getMessage());
                    errorCallback.accept(-16, errorInfo);
                }
                return;
            }
        }
        // No refresh is attempted without a real user id: an empty or null id, or the string "-1",
        // reports success at once with the passed-through values.
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, String.valueOf(-1))) {
            if (successCallback != null) {
                successCallback.accept(timeDifferenceAbs, nowTime);
            }
        } else {
            // Otherwise the refresh runs later on ThreadHelper with a delay of 100. The lambdas
            // adapt the BiAction callbacks to RefreshRunnable's BiCallback fields, casting the
            // values back and skipping null callbacks.
            ThreadHelper.postDelayed(new RefreshRunnable(b, (id, source) -> { if (successCallback != null) successCallback.accept((Long) id, (String) source); }, timeDifferenceAbs, nowTime, context, (code, info) -> { if (errorCallback != null) errorCallback.accept((Integer) code, (Bundle) info); }), 100);
        }
        XLog.tag("X-LOG-" + "UltimatetvPlayer").d("<<requestRefresh>>");
    }
}
