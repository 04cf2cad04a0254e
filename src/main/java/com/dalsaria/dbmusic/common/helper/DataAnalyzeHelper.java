/*
 * Collects app analytics and diagnostics: init starts TCAgent and the UMConfigure/MobclickAgent
 * stack and forwards each activity's resume and pause to MobclickAgent. Static report methods
 * build string maps of device, version, user and player data and send them through
 * trackEventWithParams, while the log* methods build multi-line text for
 * UMCrash.generateCustomLog. Most of this work is moved onto the scheduler from
 * HttpRequestRegistry.getChannelCache() with Observable.just("").observeOn, so callers return at
 * once. A heartbeat keeps its minute-interval subscription in a static field, and fillPlayParams
 * picks KTV, MV or song data by which player screen is active.
 */
package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.cache.GsonHolder;
import app.playback.jump.MvPlayer;
import app.playback.jump.PlayerControlImpl;
import app.playback.jump.PlayerManager;
import app.songlist.support.MvPlayHelper;
import app.device.DbccReporter;
import app.cache2.HttpRequestRegistry;
import app.common.AppContextHolder;
import app.ktv.helper2.KtvHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DataAnalyzeHelper {

    public static DataAnalyzeHelper instance;

    /**
     * Values written under the "cid" key by fillPlayParams: "1" for the song player, "2" for KTV,
     * "3" for MV.
     */
    public static final String CID_SONG = "1";
    public static final String CID_KTV = "2";
    public static final String CID_MV = "3";


    /**
     * Delegates to dumpMap; the raw Map is passed through unchecked, so non-String entries are not
     * caught at compile time.
     */
    public static void logMap(Map map) {
        dumpMap(map);
    }

    /**
     * Double-checked lazy creation: the unsynchronized null test skips the lock once an instance
     * exists, and the second test inside the class lock stops two racing threads from each
     * creating one.
     */
    public static DataAnalyzeHelper getInstance() {
        if (instance == null) {
            synchronized (DataAnalyzeHelper.class) {
                if (instance == null) {
                    instance = new DataAnalyzeHelper();
                }
            }
        }
        return instance;
    }

    private void initTCAgent(Context context) {
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", ChannelManager.currentChannel());
        TCAgent.LOG_ON = false;
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * Device info is logged before UMConfigure.init, and any exception from the setup calls is
     * printed and swallowed so app startup carries on without this SDK.
     */
    private void initUMeng(Context context) {
        logDeviceInfo(context);
        try {
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", ChannelManager.currentChannel(), 1, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // SDK logging follows the app's debug flag, so it is on only in debug builds.
            UMConfigure.setLogEnabled(AppCore.getInstance().isBuildConfigDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op for a null context; any exception while reading the device id or MAC is ignored, so
     * this never throws.
     */
    public void logDeviceInfo(Context context) {
        if (context != null) {
            try {
                String deviceIdForGeneral = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                Log.i("X-LOG", " um deviceid:" + deviceIdForGeneral + ", mac:" + mac);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Call once with the Application; only resume and pause are forwarded, through getInstance(),
     * to MobclickAgent.onResume/onPause, and the other lifecycle callbacks do nothing.
     */
    public void init(Application application) {
        initTCAgent(application);
        initUMeng(application);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                DataAnalyzeHelper.getInstance().resumeAnalytics(activity);

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                DataAnalyzeHelper.getInstance().pauseAnalytics(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

    }


    /**
     * The map is filled on the scheduler thread, not the caller's; an empty or null songInfo sends
     * nothing, otherwise "play_song_error" goes out with nine keys, matching the initial capacity,
     * and the map is also dumped to the log.
     */
    public static void reportPlaySongError(String songInfo) {
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (TextUtils.isEmpty(songInfo)) {
                            return;
                        }
                        Map<String, String> params = new HashMap<>(9);
                        params.put("song_info", songInfo);
                        params.put("user_info", AppCore.getInstance().getVipStore().getCurrentUser().toString());
                        DeviceInfo2 mDeviceInfo = DeviceInfo2.getInstance();
                        params.put("brand", mDeviceInfo.getEncodedAppInfo());
                        params.put("channel", mDeviceInfo.getDeviceUuid());
                        params.put("model", mDeviceInfo.getEncodedDeviceInfo());
                        params.put("mac", mDeviceInfo.getMacAddress());
                        params.put("vcode", String.valueOf(AppCore.getInstance().getAppConfig().getVersionCode()));
                        params.put("vname", AppCore.getInstance().getAppConfig().getVersionName());
                        params.put("deviceeid", mDeviceInfo.getDeviceId());
                        trackEventWithParams("play_song_error", params);
                        logMap(params);
                    }
                }).subscribe();
    }

    /**
     * Same flow as reportPlaySongError with event "player_state_error", adding the stored player
     * setting as player_type and the current song's text, or "" when no song is loaded.
     */
    public static void reportPlayerStateError(String playerStatus) {
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (TextUtils.isEmpty(playerStatus)) {
                            return;
                        }
                        int playerType = AppCore.getInstance().getStorage().getPlayerSet();
                        Map<String, String> params = new HashMap<>(11);
                        params.put("player_status", playerStatus);
                        params.put("player_type", String.valueOf(playerType));
                        params.put("user_info", AppCore.getInstance().getVipStore().getCurrentUser().toString());
                        params.put("song_current", PlayerManager.getInstance().getCurrentSong() != null ? PlayerManager.getInstance().getCurrentSong().toString() : "");
                        DeviceInfo2 mDeviceInfo = DeviceInfo2.getInstance();
                        params.put("brand", mDeviceInfo.getEncodedAppInfo());
                        params.put("channel", mDeviceInfo.getDeviceUuid());
                        params.put("model", mDeviceInfo.getEncodedDeviceInfo());
                        params.put("mac", mDeviceInfo.getMacAddress());
                        params.put("vcode", String.valueOf(AppCore.getInstance().getAppConfig().getVersionCode()));
                        params.put("vname", AppCore.getInstance().getAppConfig().getVersionName());
                        params.put("deviceeid", mDeviceInfo.getDeviceId());
                        trackEventWithParams("player_state_error", params);
                        logMap(params);
                    }
                }).subscribe();
    }


    /**
     * Annotation type used only as a holder of string constants; KTV_ADD and ADD share the value
     * "add", so the two cannot be told apart once reported.
     */
    public @interface PlayNavEvent {
        public static final String MUSIC = "music";
        public static final String ORDER = "order";
        public static final String MODE = "mode";
        public static final String VIPER = "viper";
        public static final String KTV = "ktv";
        public static final String MV = "mv";
        public static final String KTV_LIST = "list";
        public static final String KTV_ADD = "add";
        public static final String ADD = "add";


    }

    /**
     * Adds "userid" only when MusicPermissions reports a valid user and the current user is
     * non-null; otherwise the map is left as passed.
     */
    @Deprecated
    private void putUserId(HashMap hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        UserBean userBean = AppCore.getInstance().getVipStore().getCurrentUser();
        if (MusicPermissions.isCurrentUserValid() && userBean != null) {
            hashMap.put("userid", userBean.getId());
        }
    }

    public void resumeAnalytics(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Writes one "key---------->value" line per entry and logs the whole text at error level; a
     * null map throws on keySet().
     */
    public static void dumpMap(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : map.keySet()) {
            stringBuilder.append(key);
            stringBuilder.append("---------->");
            stringBuilder.append(map.get(key));
            stringBuilder.append("\n");
        }
        XLog.e(stringBuilder.toString());

    }

    /**
     * Runs on the scheduler thread and sends the same "microphone" event to both MobclickAgent
     * (via trackEvent) and TCAgent; any error is only logged.
     */
    public static void reportMicrophone() {
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(s -> {
                            DataAnalyzeHelper.trackEvent("microphone");
                            TCAgent.onEvent(AppContextHolder.getContext(), "microphone");
                        },
                        throwable -> XLog.e("DataAnalyzeHelp microphone " + throwable));

    }

    /**
     * Holds the single running heartbeat; it keeps its reference after disposal, so
     * cancelHeartbeat checks isDisposed.
     */
    public static Disposable heartbeatDisposable;

    /**
     * Cancelling first means repeated starts never leave two intervals running; each start draws a
     * new random devboot_id, sent at once (delay 0) and then every minute with the same id, and an
     * error ends the stream and is passed to XLog.e.
     */
    public static void startHeartbeat() {
        cancelHeartbeat();
        String devbootId = UUID.randomUUID().toString();
        heartbeatDisposable = Observable.interval(0, 1, TimeUnit.MINUTES, HttpRequestRegistry.getHomeCache())
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(aLong -> {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("devboot_id", devbootId);
                            dumpMap(hashMap);
                            DbccReporter.getInstance().reportInit(hashMap);
                        }, XLog::e
                );
    }

    /**
     * Safe to call when no heartbeat was ever started or it is already disposed.
     */
    public static void cancelHeartbeat() {
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
    }


    public void pauseAnalytics(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Replaced with a new map on every reportEvent call, so it holds only the latest call's
     * values.
     */
    public static HashMap<String, String> eventParams;

    /**
     * Varargs are read as key/value pairs; a trailing key with no value is dropped and pairs with
     * an empty or null value are skipped, e.g. ("a","1","b","","c") adds only a=1. The map then
     * gets a userid if available and is logged as JSON.
     */
    @Deprecated
    public static void reportEvent(String action, String model, String function, String... params) {
        eventParams = new HashMap<>();
        eventParams.put("action", action);
        eventParams.put("model", model);
        eventParams.put("function", function);

        if (params != null) {
            int i;
            for (i = 0; i < params.length; i += 2) {
                int nextItemIndex = i + 1;
                if (nextItemIndex >= params.length) {
                    break;
                }
                if (i % 2 == 0 && !TextUtils.isEmpty(params[nextItemIndex])) {
                    eventParams.put(params[i], params[nextItemIndex]);
                }
            }

        }
        getInstance().putUserId(eventParams);
        Log.e("HHH", GsonHolder.getPlainGson().toJson(eventParams));

    }


    /**
     * "from" joins the two arguments, e.g. from 3 and action "load" give "3:load"; msg is not
     * included in the event.
     */
    public static void reportMvErrorEvent(int from, String action, String msg) {
        Map<String, String> map = new HashMap<>();
        String fromStr = from + ":" + action;
        map.put("from", fromStr);
        map.put("api", String.valueOf(Build.VERSION.SDK_INT));
        map.put("versionCode", String.valueOf(AppCore.getInstance().getAppConfig().getVersionCode()));
        trackEventWithParams("error_mv", map);
    }


    /**
     * The event is always sent, but the local log line is written only once AppCore reports it is
     * loaded.
     */
    public static void trackEvent(String eventID) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), eventID);
        if (AppCore.getInstance().isLoaded()) {
            XLog.i("DataAnalyzeHelper:onEvent:" + eventID);
        }
    }

    /**
     * A null bean returns before any work is scheduled; otherwise user, time, device id and
     * version code, plus the accompaniment text when present, are sent as a custom log tagged
     * "acc_url_null".
     */
    public static void logKtvSong(KtvSongBean bean) {
        if (bean == null) {
            return;
        }

        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(s -> {
                    StringBuffer stringBuilder = new StringBuffer();
                    stringBuilder.append("=======================================");
                    stringBuilder.append("\n");
                    stringBuilder.append("用户信息：");
                    stringBuilder.append(AppCore.getInstance().getVipStore().getCurrentUser().toString());
                    stringBuilder.append("\n");
                    stringBuilder.append("时间戳:");
                    stringBuilder.append(DateUtil.getDateString(System.currentTimeMillis()));
                    stringBuilder.append("\n");
                    stringBuilder.append("设备id:");
                    stringBuilder.append(DeviceInfo2.getInstance().getDeviceId());
                    stringBuilder.append("\n");
                    stringBuilder.append("code");
                    stringBuilder.append(DeviceInfo2.getInstance().getConfig().getVersionCode());

                    if (bean.getAccompaniment() != null) {
                        stringBuilder.append("\n");
                        stringBuilder.append("=======================================");
                        stringBuilder.append("\n");
                        stringBuilder.append("acc");
                        stringBuilder.append(bean.getAccompaniment().toString());
                    }

                    if (bean.getAccompaniment() != null) {
                        bean.getAccompaniment().getAccId();
                    }


                    UMCrash.generateCustomLog(stringBuilder.toString(), "acc_url_null");
                });

    }

    /**
     * Exactly one branch runs, checked in order KTV screen, then MV (intercepting or MV activity),
     * then the song player, and each fills the same eight keys aid, aid_name, video_duration,
     * songer, album, cid, play_id and ispause, using "" when nothing is playing. ispause is "1"
     * while playing and "2" otherwise, e.g. a paused song gives cid "1", ispause "2".
     */
    public static void fillPlayParams(HashMap<String, String> map) {
        if (KtvHelper.isKtvPlayActivity()) {
            Accompaniment accompaniment = UltimateKtvPlayer.getInstance().getPlayingAcc();
            if (accompaniment != null) {
                map.put("aid", accompaniment.getAccId());
                map.put("aid_name", accompaniment.getSongName());
                map.put("video_duration", String.valueOf(accompaniment.getDuration()));
                map.put("songer", accompaniment.getSingerName());
            } else {
                map.put("aid", "");
                map.put("aid_name", "");
                map.put("video_duration", "");
                map.put("songer", "");
            }
            map.put("cid", CID_KTV);
            map.put("album", "");
            map.put("play_id", KtvHelper.getSessionId());
            map.put("ispause", String.valueOf(KtvHelper.isPlaying2() ? 1 : 2));
        } else if (MvPlayer.isInterceptingActivity() || MvPlayer.isMvActivity()) {
            MvInfo mvInfo = UltimateMvPlayer.getInstance().mMvInfo;
            if (mvInfo != null) {
                map.put("aid", mvInfo.getMvId());
                map.put("aid_name", mvInfo.getMvName());
                map.put("video_duration", String.valueOf(mvInfo.getDuration()));
                map.put("songer", mvInfo.getSingerName());
            } else {
                map.put("aid", "");
                map.put("aid_name", "");
                map.put("video_duration", "");
                map.put("songer", "");
            }
            map.put("cid", CID_MV);
            map.put("album", "");
            map.put("play_id", MvPlayHelper.getSessionId());
            map.put("ispause", String.valueOf(UltimateMvPlayer.getInstance().isPlaying() ? 1 : 2));
        } else {
            SongBean song = PlayerManager.getInstance().getCurrentSong();
            if (song != null) {
                map.put("aid", song.getSongId());
                map.put("aid_name", song.getSongName());
                SongInfoBean songInfoBean = song.getSongInfoBean();
                // Song duration comes from the nested SongInfoBean, so it is "" when the song has
                // none even though the song exists.
                map.put("video_duration", songInfoBean != null ? String.valueOf(songInfoBean.getDuration()) : "");
                map.put("songer", song.getSingerName());
                map.put("album", song.getAlbum_name());
            } else {
                map.put("aid", "");
                map.put("aid_name", "");
                map.put("video_duration", "");
                map.put("songer", "");
                map.put("album", "");
            }
            map.put("cid", CID_SONG);
            map.put("play_id", PlayerControlImpl.getSessionId());
            map.put("ispause", String.valueOf(PlayerManager.getInstance().isPlaying() ? 1 : 2));
        }

    }

    /**
     * A null bean skips both the event and the custom log; otherwise reportAccErrorEvent runs at
     * once on the caller's thread and the text log is built later on the scheduler thread.
     */
    public static void logAccError(String e, String s1, String s2, String s3, KtvSongBean bean) {
        if (bean == null) {
            return;
        }
        reportAccErrorEvent(e, s1, s2, s3);
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(s -> {
                    StringBuffer stringBuilder = new StringBuffer();
                    stringBuilder.append("错误event：");
                    stringBuilder.append(e);
                    stringBuilder.append("\n");
                    stringBuilder.append("错误type：");
                    stringBuilder.append(s1);
                    stringBuilder.append("\n");
                    stringBuilder.append("错误code：");
                    stringBuilder.append(s2);
                    stringBuilder.append("\n");
                    stringBuilder.append("错误msg：");
                    stringBuilder.append(s3);
                    stringBuilder.append("\n");
                    stringBuilder.append("=======================================");
                    stringBuilder.append("\n");
                    stringBuilder.append("用户信息：");
                    stringBuilder.append(AppCore.getInstance().getVipStore().getCurrentUser().toString());
                    stringBuilder.append("\n");
                    stringBuilder.append("时间戳:");
                    stringBuilder.append(DateUtil.getDateString(System.currentTimeMillis()));
                    stringBuilder.append("\n");
                    stringBuilder.append("设备id:");
                    stringBuilder.append(DeviceInfo2.getInstance().getDeviceId());
                    stringBuilder.append("\n");
                    stringBuilder.append("code");
                    stringBuilder.append(DeviceInfo2.getInstance().getConfig().getVersionCode());

                    if (bean.getAccompaniment() != null) {
                        stringBuilder.append("\n");
                        stringBuilder.append("=======================================");
                        stringBuilder.append("\n");
                        stringBuilder.append("acc");
                        stringBuilder.append(bean.getAccompaniment().toString());
                    }

                    // The custom-log type carries e, s1 and s2 but not s3, so the message appears
                    // only in the log body.
                    UMCrash.generateCustomLog(stringBuilder.toString(), "error_type_acc:" + e + ":" + s1 + ":" + s2);
                });
    }

    /**
     * "from" joins the first three arguments with colons, e.g. ("load","net","404", msg) gives
     * "load:net:404"; s3 is not reported.
     */
    public static void reportAccErrorEvent(String e, String s1, String s2, String s3) {
        Map<String, String> map = new HashMap<>();
        String fromStr = e + ":" + s1 + ":" + s2;
        map.put("from", fromStr);
        map.put("api", String.valueOf(Build.VERSION.SDK_INT));
        map.put("versionCode", String.valueOf(AppCore.getInstance().getAppConfig().getVersionCode()));
        trackEventWithParams("error_acc", map);
    }

    /**
     * The log body starts with msg and is followed by user, time, device id and version code; the
     * type is "error_type_mv:" plus type and errorCode.
     */
    public static void logMvError(int type, String errorCode, String msg) {
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .subscribe(s -> {
                    StringBuffer stringBuilder = new StringBuffer(msg);
                    stringBuilder.append("=======================================");
                    stringBuilder.append("\n");
                    stringBuilder.append("用户信息：");
                    stringBuilder.append(AppCore.getInstance().getVipStore().getCurrentUser().toString());
                    stringBuilder.append("\n");
                    stringBuilder.append("时间戳:");
                    stringBuilder.append(DateUtil.getDateString(System.currentTimeMillis()));
                    stringBuilder.append("\n");
                    stringBuilder.append("设备id:");
                    stringBuilder.append(DeviceInfo2.getInstance().getDeviceId());
                    stringBuilder.append("\n");
                    stringBuilder.append("code");
                    stringBuilder.append(DeviceInfo2.getInstance().getConfig().getVersionCode());


                    UMCrash.generateCustomLog(stringBuilder.toString(), "error_type_mv:" + type + ":" + errorCode);
                });
    }

    /**
     * The event with its params is always sent; when AppCore is loaded each entry is also logged
     * as "key:Kvalue:V" on its own line under the event id.
     */
    public static void trackEventWithParams(String eventID, Map<String, String> params) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), eventID, params);
        if (AppCore.getInstance().isLoaded()) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("\n");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append("key:");
                stringBuffer.append(entry.getKey());
                stringBuffer.append("value:");
                stringBuffer.append(entry.getValue());
                stringBuffer.append("\n");
            }
            XLog.i("DataAnalyzeHelper:onEvent:" + eventID + ":" + stringBuffer.toString());
        }
    }
}
