/*
 * Prepares and plays MV videos. createMvDataObservable builds a Single that, after a 3-second
 * delay, loads setting info from storage or the network, initialises the SDK with it, records the
 * result and emits a two-element array of an Integer code and a String message. startMvInit
 * subscribes to it, keeps the subscription in initDisposable so disposeInit can cancel it, and
 * passes the code and message to a callback. playMv builds a DataSource at the quality from
 * getDefaultMvQuality, starts the player and issues a new sessionId. All state is static, so every
 * caller shares one session and one pending init.
 */
package app.songlist.support;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.core.AppManager;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.rx.BaseTask;
import app.util.call.BiAction;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

/**
 * @name Mv播放帮助类
 */
public final class MvPlayHelper {

    /**
     * Null until resetSessionId first runs; after that it is either a random UUID string or empty
     * after a cancel.
     */
    public static String sessionId;

    /**
     * 刷新 sessionId
     * @param cancel  是否取消，取消后sessionId为空
     */
    public static void resetSessionId(boolean cancel) {
        sessionId = cancel ? "" : UUID.randomUUID().toString();
    }

    /**
     * 获取当前 sessionId
     * @return sessionId
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Subscription of the pending init; disposeInit cancels and clears it.
     */
    public static Disposable initDisposable;

    public static Single<Object[]> createMvDataObservable () {
        XLog.e("handlerMvData2 ==== ");
        // Building a new chain cancels any init still pending from an earlier startMvInit.
        disposeInit();
        // The empty string only triggers the chain, since loadSettingInfo ignores its argument.
        // doOnSuccess sits before observeOn, so handleInitResult runs on the thread that delivered
        // the SDK result, while subscribers receive it on the getPlaylistCache scheduler.
        return Single.just("")
                .delay(3L, TimeUnit.SECONDS)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(MvPlayHelper::loadSettingInfo)
                .flatMap(MvPlayHelper::createMvInitObservable)
                .doOnSuccess(MvPlayHelper::handleInitResult)
                .observeOn(HttpRequestRegistry.getPlaylistCache());
    }


    /**
     * 取消Mv数据刷新
     */
    public static void disposeRefreshToken() {
        disposeInit();
        // Besides the init, this disposes the SDK's refresh-token subscription and clears that
        // field as well.
        if (UltimateTv.getInstance().mRefreshTokenDisposable != null && !UltimateTv.getInstance().mRefreshTokenDisposable.isDisposed()) {
            UltimateTv.getInstance().mRefreshTokenDisposable.dispose();
        }
        UltimateTv.getInstance().mRefreshTokenDisposable = null;
    }

    /**
     * 取消初始化
     */
    public static void disposeInit() {
        // A null or already disposed subscription is skipped; the field is cleared in every case.
        if (initDisposable != null && !initDisposable.isDisposed()) {
            initDisposable.dispose();
        }

        initDisposable = null;
    }

    /**
     * 播放Mv
     * @param mvPlayerView Mv播放器
     * @param videoHash Mv视频标识
     * @param albumAudioId Mv音频标识
     * @param source 来源
     */
    public static void playMv(MvVideoPlayerView mvPlayerView, String videoHash, String albumAudioId, String source) {
        // The session id is renewed after start, so each playMv call begins a new session.
        mvPlayerView.setDataSource(createDefaultDataSource(videoHash, albumAudioId, source));
        mvPlayerView.start();
        resetSessionId(false);
    }

    /**
     * 创建Mv视频源
     * @param videoHash Mv视频标识
     * @param albumAudioId Mv音频标识
     * @param mvDefault 清晰度
     * @param source 来源
     * @return 视频源
     */
    public static DataSource createDataSource(String videoHash, String albumAudioId, int mvDefault, String source) {
        DataSource dataSource = new DataSource();
        dataSource.setTag(videoHash);
        dataSource.setData(albumAudioId);
        // The trial flag comes from the chosen quality and is stored as a string in the extras
        // along with the quality and the source.
        boolean haveTry = MusicPermissions.isQualityRestricted(mvDefault);
        HashMap<String, String> map = new HashMap<>(2);
        map.put("mv_have_a_try", String.valueOf(haveTry));
        map.put("mv_default", String.valueOf(mvDefault));
        map.put("mv_form_source", source);
        dataSource.setExtra(map);
        return dataSource;
    }

    /**
     * 创建默认清晰度的Mv视频源
     * @param videoHash Mv视频标识
     * @param albumAudioId Mv音频标识
     * @param source 来源
     * @return 视频源
     */
    public static DataSource createDefaultDataSource(String videoHash, String albumAudioId, String source) {
        int defaultMvQuality = getDefaultMvQuality();
        return createDataSource(videoHash, albumAudioId, defaultMvQuality, source);
    }

    /**
     * 默认清晰度
     * @return 默认清晰度
     */
    public static int getDefaultMvQuality() {
        int quality;
        // A valid user gets 4 when a normal VIP and 2 otherwise; without a valid user the result
        // is 4.
        if (MusicPermissions.isCurrentUserValid()) {
            quality = MusicPermissions.isCurrentNormalVip() ? 4 : 2;
        } else {
            quality = 4;
        }

        return quality;
    }

    /**
     * 初化始Mv
     * @param callback 回调(code, msg)
     */
    public static void startMvInit(BiAction<Integer, String> callback) {
        createMvDataObservable().subscribe(new BaseTask<Object[]>(){
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so disposeInit can cancel the chain while it waits.
                initDisposable = d;
            }
            @Override
            public void onResult(Object[] objects) {
                // Array layout set by createMvInitObservable: index 0 holds the Integer code and
                // index 1 the String message.
                int code = (Integer) objects[0];
                String msg = (String) objects[1];
                if (callback != null) {
                    callback.accept(code, msg);
                }
                // After delivery, the init subscription and the SDK refresh-token subscription are
                // both disposed.
                disposeRefreshToken();
            }
        });
    }

    public static void handleInitResult(Object[] objects) {
        int code = (Integer) objects[0];
        String msg = (String) objects[1];
        XLog.e("initMvNext === code:" + code + ",msg:" + msg);
        // A non-zero code turns legacy mode off and logs and reports an error text with event -21
        // and the code; code 0 turns legacy mode on.
        if (code != 0) {
            DeviceInfo2.getInstance().setLegacyMode(false);
            StringBuilder sb = new StringBuilder();
            sb.append("当前初始化错误:").append("\n");
            sb.append("错误event：").append(-21).append("\n");
            sb.append("错误code：").append(code).append("\n");
            sb.append("错误msg：").append(msg).append("\n");
            DataAnalyzeHelper.logMvError(-21, String.valueOf(code), sb.toString());
            DataAnalyzeHelper.reportMvErrorEvent(-21, String.valueOf(code), sb.toString());
        } else {
            DeviceInfo2.getInstance().setLegacyMode(true);
        }
    }

    public static SingleSource<Object[]> createMvInitObservable(SettingInfoResponse.SettingInfoBean settingInfoBean){
        XLog.e("handleInitMv === settingInfoBean:" + settingInfoBean);
        // Wraps the callback-style SDK init in a Single that succeeds with any code, non-zero
        // included, so init failures arrive as data rather than as errors.
        return Single.create((SingleOnSubscribe<Object[]>) emitter -> {
            MvHelper.initUltimateKtvSdk(AppManager.getInstance().buildSettingBundle(settingInfoBean),(code, msg) -> {
                emitter.onSuccess(new Object[]{code, msg});
            });
        });
    }

    public static SingleSource<SettingInfoResponse.SettingInfoBean> loadSettingInfo (String s){
        return Single.create((SingleOnSubscribe<SettingInfoResponse.SettingInfoBean>) emitter -> {
            SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
            // Stored settings are reused only when present with both the pid and the app key
            // non-empty; otherwise they are fetched.
            if (settingInfoBean != null && !TextUtils.isEmpty(settingInfoBean.getKgPid()) && !TextUtils.isEmpty(settingInfoBean.getKgAppKey())) {
                XLog.e("handleSettingInfo:" + settingInfoBean);
                emitter.onSuccess(settingInfoBean);
            } else {
                // Legacy mode is cleared before fetching, so it stays off if the fetch fails.
                DeviceInfo2.getInstance().setLegacyMode(false);
                XLog.i("handleSettingInfo 请求setting数据... ");
                AppManager.getInstance().fetchGlobalInfo(baseHttpResponse -> {
                            emitter.onSuccess(baseHttpResponse.getData());
                        }
                        , () -> {
                            // A failed fetch ends the chain with this error, so handleInitResult
                            // does not run and the subscriber receives the error instead.
                            emitter.onError(new RxCompatException("更新 SettingInfoResponse.SettingInfoBean 失败"));
                        });
            }
        });
    }
}
