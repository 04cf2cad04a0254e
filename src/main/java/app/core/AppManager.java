/*
 * Runs app-wide actions that read and write AppCore's stores, so AppCore.init2 must have run
 * first. initManagers fills a set of UI and navigation components that getters return under
 * unrelated names. Each remote fetch (client IP, MV state, settings) uses RxJava and saves the
 * response into AppCore storage in doOnNext before any caller callback runs. Other methods set the
 * video decoder, switch the player mode and clear cached flags. buildSettingBundle puts settings
 * and current user data into a Bundle. getSubtitle ends the process.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.home.MainInterfaceImpl;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.server.InitService;
import com.dalsaria.dbmusic.player.service.MusicService;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;

import java.io.IOException;
import java.util.List;

import app.activity.ActivityTracker;
import app.common.AppContextHolder;
import app.base.util.BackgroundExecutor;
import app.channel.ChannelFeatureProvider;
import app.leaderboard.LeaderBoardProvider;
import app.leaderboard.LeaderBoardProviderImpl;
import app.login.LoginController;
import app.login.LoginControllerImpl;
import u.a.e.h.dialog.DialogFactory;
import app.mine.DefaultMineEntry;
import app.mine.MineEntry;
import app.jump.nav.MusicLibJumper;
import app.jump.nav.MusicLibJumperImpl;
import app.mv.jump.MvNavigator;
import app.mv.jump.MvNavigatorImpl;
import app.core.page.PageProvider;
import app.core.page.PageProviderImpl;
import app.playback.jump.Navigator;
import app.playback.jump.PlayJumper;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.cache.util.PicCacheUtils;
import app.search.nav.DefaultSearchNavigator;
import app.search.nav.SearchNavigator;
import app.settings.dialog.SetDialogController;
import app.settings.dialog.SetDialogControllerImpl;
import app.singer.nav.SingerNavigator;
import app.singer.nav.SingerNavigatorImpl;
import app.song.dialog.SongAddDialogFactory;
import app.song.dialog.SongAddDialogFactoryImpl;
import app.square.SquareEntryProvider;
import app.square.SquareEntryProviderImpl;
import app.transceiver.TransceiverEntryProvider;
import app.transceiver.TransceiverEntryProviderImpl;
import app.upload.jump.UploadJumpCallback;
import app.upload.jump.UploadJumpLauncher;
import app.vip.jump.DefaultVipJumper;
import app.vip.jump.VipJumper;
import u.a.e.h.welcome.DefaultWelcomeLauncher;
import u.a.e.h.welcome.WelcomeLauncher;
import app.helper.SongPlaybackHelper;
import app.log.LogCollectorBuilder;
import app.rx.HttpObserver;
import app.player.client.MusicManager;
import base.common.media.player.event.BundleFactory;
import app.ui.anim.DateUtils;
import app.ui.util.ToastHelper;
import app.util.call.Action;
import app.util.call.ParamAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class AppManager {


    /**
     * Reads the stored decoder. If the forced system-player flag is set, it stores decoder 1 and
     * clears the flag, so the override happens only once. Example: stored 2 with flag set gives
     * stored 1, flag cleared and forceDecodeType(1); the next call reads 1 with no flag. After
     * getTitle clears the flag, the stored value passes through unchanged.
     */
    public static void applyMvQuality() {
        int decode = AppCore.getInstance().getStorage().getVideoDecoder();
        // 被标记为强制使用系统播放器时，解码类型改为 1 并清除该标记
        if (AppCore.getInstance().getStorage().isForciblyMediaplayer()) {
            decode = 1;
            AppCore.getInstance().getStorage().setVideoDecoder(decode);
            AppCore.getInstance().getStorage().clearForciblyMediaplayer();
        }
        MvHelper.forceDecodeType(decode);
    }

    /**
     * Runs the same one-time override of the stored decoder as applyMvQuality, then passes the
     * result to MvHelper.initVideoConfig instead of forceDecodeType.
     */
    public static void applyMvQualityForced() {
        int decode = AppCore.getInstance().getStorage().getVideoDecoder();
        if (AppCore.getInstance().getStorage().isForciblyMediaplayer()) {
            decode = 1;
            AppCore.getInstance().getStorage().setVideoDecoder(decode);
            AppCore.getInstance().getStorage().clearForciblyMediaplayer();
        }
        MvHelper.initVideoConfig(decode);
    }


    // 停止服务
    @Deprecated
    private void stopMusicService() {
        Intent intent = new Intent(AppContextHolder.getContext(), MusicService.class);
        intent.setAction("com.acmetv.changchang.ACTION_CMD");
        intent.putExtra("CMD_NAME", "CMD_STOP_SERVICE");
        // The explicit component is set only when SDK_INT is strictly above O, so a device on O
        // itself uses the class-based intent alone.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(
                    AppContextHolder.getContext().getPackageName(),
                    "com.dalsaria.dbmusic.player.service.MusicService"));
        }
        try {
            // O and later require startForegroundService for a service started from here; any
            // exception from either start call is printed and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppContextHolder.getContext().startForegroundService(intent);
            } else {
                AppContextHolder.getContext().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearAppData() {
        // Runs the shell command only when the channel reports isGdmEnabled; an IOException is
        // ignored so that getSubtitle goes on to exit.
        if (ChannelFeatureProvider.getInstance().isGdmEnabled()) {
            try {
                Runtime.getRuntime().exec("adb shell pm clear com.acmetv.music");
            } catch (IOException e) {
                // 清理失败不影响后续退出逻辑
            }
        }
    }


    /**
     * The JVM creates instance on first use of AppManagerHolder, which is the first getInstance
     * call, and creates it only once.
     */
    public static class AppManagerHolder {
        public static AppManager instance = new AppManager();
    }

    public AppManager() {
    }

    public static AppManager getInstance() {
        return AppManagerHolder.instance;
    }

    /**
     * Each component field stays null until initManagers runs. Calling initManagers again replaces
     * every one with a new instance.
     */
    public SingerNavigator singerNavigator;
    public DialogFactory dialogFactory;
    public WelcomeLauncher welcomeLauncher;
    public MineEntry mineEntry;
    public LeaderBoardProvider leaderBoardProvider;
    public SetDialogController setDialogController;
    public LoginController loginController;
    public TransceiverEntryProvider transceiverEntryProvider;
    public UploadJumpCallback uploadJumpCallback;
    public SquareEntryProvider squareEntryProvider;
    public SongAddDialogFactory songAddDialogFactory;
    public VipJumper vipJumper;
    public Navigator navigator;
    public SearchNavigator searchNavigator;
    public PageProvider pageProvider;
    public MusicLibJumper musicLibJumper;
    public MvNavigator mvNavigator;


    /**
     * Creates one new implementation per field; callers that kept the earlier instances keep them.
     */
    public void initManagers(Context context) {
        singerNavigator = new SingerNavigatorImpl();
        dialogFactory = new MainInterfaceImpl();
        welcomeLauncher = new DefaultWelcomeLauncher();

        mineEntry = new DefaultMineEntry();
        leaderBoardProvider = new LeaderBoardProviderImpl();
        setDialogController = new SetDialogControllerImpl();
        loginController = new LoginControllerImpl();
        transceiverEntryProvider = new TransceiverEntryProviderImpl();
        uploadJumpCallback = new UploadJumpLauncher();
        squareEntryProvider = new SquareEntryProviderImpl();
        songAddDialogFactory = new SongAddDialogFactoryImpl();
        vipJumper = new DefaultVipJumper();
        navigator = new PlayJumper();
        searchNavigator = new DefaultSearchNavigator();
        pageProvider = new PageProviderImpl();
        musicLibJumper = new MusicLibJumperImpl();
        mvNavigator = new MvNavigatorImpl();
    }

    /**
     * Stops InitService and releases the activity tracker before starting the log collector;
     * onLoginStateChanged calls this before stopping playback.
     */
    public void createSink() {
        InitService.stop(AppContextHolder.getContext());
        ActivityTracker.release();
        LogCollectorBuilder.init(AppContextHolder.getContext()).start();
    }

    /**
     * Saves the client IP only when both the response and its data are non-null. The observer does
     * nothing with the result, so the stored IP is the only effect, and buildSettingBundle later
     * reads it. No observeOn is applied, so the save runs on whatever thread the request emits on.
     */
    public void refreshClientIp() {
        AppCore.getInstance()
                .getDownloadStore().getRemoteApi()
                .fetchClientIp()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<ClientIpResponse>() {
                    @Override
                    public void accept(ClientIpResponse clientIpInfoResponse) throws Exception {
                        if (clientIpInfoResponse != null && clientIpInfoResponse.getData() != null) {
                            AppCore.getInstance().getStorage().setClientIp(clientIpInfoResponse.getData().getClient_ip());
                        }
                    }
                })
                .subscribe(
                        new HttpObserver<ClientIpResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(ClientIpResponse enumUrlResponse) {

                            }
                        }
                );

    }

    /**
     * Each getter below returns the field set by initManagers under a name unrelated to its type;
     * before initManagers runs it returns null.
     */
    @NonNull
    public PageProvider getPageManager() {
        return pageProvider;
    }

    @NonNull
    public LeaderBoardProvider getDownloadManager() {
        return leaderBoardProvider;
    }

    @NonNull
    public LoginController getRefreshHandler() {
        return loginController;
    }

    @NonNull
    public DialogFactory getMainInterface() {
        return dialogFactory;
    }

    @NonNull
    public MusicLibJumper getPathManager() {
        return musicLibJumper;
    }

    @NonNull
    public MvNavigator getStatisticManager() {
        return mvNavigator;
    }

    @NonNull
    public SearchNavigator getSearchManager() {
        return searchNavigator;
    }


    @NonNull
    public MineEntry getSearchManagerUnused() {
        return mineEntry;
    }

    @NonNull
    public Navigator getPlaylistManager() {
        return navigator;
    }

    @NonNull
    public SingerNavigator getAudioManager() {
        return singerNavigator;
    }

    @NonNull
    public SongAddDialogFactory getCacheManager() {
        return songAddDialogFactory;
    }


    @NonNull
    public SquareEntryProvider getMusicManager() {
        return squareEntryProvider;
    }

    @NonNull
    public TransceiverEntryProvider getUserManager() {
        return transceiverEntryProvider;
    }

    public UploadJumpCallback getMessageManager() {
        return uploadJumpCallback;
    }


    @NonNull
    public VipJumper getMvManager() {
        return vipJumper;
    }

    @NonNull
    public WelcomeLauncher getSessionManager() {
        return welcomeLauncher;
    }

    @NonNull
    public SetDialogController getEqualizer() {
        return setDialogController;
    }

    /**
     * 构建写入bundle
     */
    public Bundle buildKgBundle() {
        // Any settings info that gets past the check below has both a non-empty PID and a
        // non-empty app key, and buildSettingBundle writes both into the Bundle. A null result
        // means nothing should be written.
        SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getStorage().getSettingInfo();

        // 配置信息不存在或PID、AppKey为空，不写入bundle
        if (settingInfo == null || TextUtils.isEmpty(settingInfo.getKgPid()) || TextUtils.isEmpty(settingInfo.getKgAppKey())) {
            return null;
        }
        return buildSettingBundle(settingInfo);
    }

    public void onLoginStateChanged() {
        // On gdm or outsource-alt channels a login change ends the process. On other channels it
        // stops services and playback only when the settings store reports itself not enabled;
        // otherwise it does nothing.
        if (ChannelFeatureProvider.getInstance().isGdmOrOutsourceAlt()) {
            // 退出应用
            getSubtitle();
        } else if (!AppCore.getInstance().getPlaylistStore().isEnabled()) {
            createSink();
            PlayerManager.getInstance().stop();
        }

    }


    /**
     * When the settings store is enabled and player set 3 is stored, this switches to mode 1.
     * Because 1 is not 3, setMvMode also resets the viper effect to 0. When the store is not
     * enabled, playback stops. Any exception, including a null playlistStore before the first
     * login notification, is printed and swallowed.
     */
    public void checkVipAndStop() {
        try {
            if (AppCore.getInstance().getPlaylistStore().isEnabled()) {
                if (3 == AppCore.getInstance().getStorage().getPlayerSet()) {
                    setMvMode(1);
                }
            } else {
                PlayerManager.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshUserData() {
        refreshUserInfo(null);
    }

    /**
     * Releases tracked activities and clears channel data before the force-stop command and
     * System.exit. An IOException from the command is ignored so that the exit still happens.
     */
    public void getSubtitle() {
        ActivityTracker.release();
        clearAppData();
        // 退出应用
        try {
            Runtime.getRuntime().exec("adb shell am force-stop com.acmetv.music");
        } catch (IOException ignored) {
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The MV state is saved to storage in doOnNext before any callback. Results move to the
     * playlist-cache scheduler only when onSuccess is given. With onSuccess null, onError (if any)
     * runs on the thread the request emits on.
     */
    public void fetchMvState(final ParamAction<MvStateInfoResponse> onSuccess, final Action onError) {
        Observable<MvStateInfoResponse> observable = AppCore.getInstance()
                .getDownloadStore().getRemoteApi()
                .fetchMvStateInfo().compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<MvStateInfoResponse>() {
                    @Override
                    public void accept(MvStateInfoResponse response) throws Exception {
                        AppCore.getInstance().getStorage().setMvStateInfo(response.getData());
                    }
                });
        if (onSuccess != null) {
            observable = observable.observeOn(HttpRequestRegistry.getPlaylistCache());
        }
        observable.subscribe(
                new HttpObserver<MvStateInfoResponse>() {
                    @Override
                    public void onError(RxCompatException e) {

                        if (onError != null) {
                            onError.call();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MvStateInfoResponse enumUrlResponse) {
                        if (onSuccess != null) {
                            onSuccess.call(enumUrlResponse);
                        }
                    }
                }
        );
    }

    /**
     * The log line and the toast both run on BackgroundExecutor, not on the caller's thread.
     * reason appears only in the log; the toast text is fixed.
     */
    public void setKeyword(String reason) {
        BackgroundExecutor.execute(() -> {
            XLog.e("刷新mv信息失败 refreshMvFailed reason:" + reason);
            ToastHelper.showToastOnMainThread("用户信息刷新失败，请重新登录");
        });
    }

    /**
     * With no valid current user, the callback runs at once, on the caller's thread, and no
     * request is made. Otherwise Observable.just plus flatMap delays the checkVip call until
     * subscribe. On success and on error alike, play state is reset and a login event is posted
     * before the observer runs. The callback then runs from onNext or onError on the
     * playlist-cache scheduler.
     */
    public void refreshUserInfo(Action callback) {
        if (!MusicPermissions.isCurrentUserValid()) {
            if (callback != null) {
                callback.call();
            }
            return;
        }
        Observable.just(true)
                .flatMap(aBoolean -> AppCore.getInstance().getDownloadStore().getLoginApi().checkVip())
                .doOnNext(result -> {
                    MusicPermissions.resetPlayState();
                    RxBusHelper.postLogin();
                })
                .doOnError(e -> {
                            MusicPermissions.resetPlayState();
                            RxBusHelper.postLogin();
                        }
                )
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onError(RxCompatException e) {
                        if (callback != null) {
                            callback.call();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (callback != null) {
                            callback.call();
                        }
                    }
                });
    }

    @Deprecated
    public void saveUser(UserBean userBean) {
        // The user is switched before the event is posted, so listeners of the login event see the
        // new user.
        MusicPermissions.switchUser(userBean);
        RxBusHelper.postLoginEvent();
    }

    /**
     * Keys put before a parse failure stay in the Bundle, and the Bundle is still returned. For a
     * user who is not logged in, token and user_Id are empty strings, while name, avatar and VIP
     * flag are still read from the current user.
     */
    public Bundle buildSettingBundle(SettingInfoResponse.SettingInfoBean settingInfo) {
        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();

        UserBean userBean = AppCore.getInstance().getVipStore().getCurrentUser();
        boolean isLogin = MusicPermissions.isCurrentUserValid();
        Bundle extras = BundleFactory.create();
        extras.putBoolean("login_is", isLogin);
        extras.putString("PID", settingInfo.getKgPid());
        extras.putString("PKEY", settingInfo.getKgAppKey());
        extras.putString("device_Id", deviceInfo.getDeviceId());

        String clientIp = AppCore.getInstance().getStorage().getClientIp();
        extras.putString("IP", clientIp);
        XLog.i("client_ip:" + clientIp);

        //非登录用户为空 , 登录用户才有token等信息
        String token = isLogin ? userBean.getKgToken() : "";
        extras.putString("token", token);
        String user_Id = isLogin ? userBean.getKgUid() : "";
        extras.putString("user_Id", user_Id);
        extras.putString("user_name", userBean.getName());
        extras.putString("user_avatar", userBean.getAvatar());
        extras.putString("USER_IS_VIP", String.valueOf(userBean.getIsVip()));
        try {
            // The token expiry is stored as the parsed number with no scaling. The two VIP times
            // are multiplied by 1000 before formatting, so "100" becomes 100000. An empty string
            // gives 0. If the VIP value fails to parse, expire_Time is already present, but
            // vip_end_time and ktv_vip_end_time are missing.
            long expire_time_token = TextUtils.isEmpty(userBean.getExpireTimeToken()) ? 0 : Long.parseLong(userBean.getExpireTimeToken());
            extras.putLong("expire_Time", expire_time_token);
            long expire_time_vip = TextUtils.isEmpty(userBean.getExpireTimeVip()) ? 0 : Long.parseLong(userBean.getExpireTimeVip()) * 1000;
            extras.putString("vip_end_time", DateUtils.formatDateTime(expire_time_vip));
            long expire_ktv_vip_time = TextUtils.isEmpty(userBean.getExpireTimeKtv()) ? 0 : Long.parseLong(userBean.getExpireTimeKtv()) * 1000;
            extras.putString("ktv_vip_end_time", DateUtils.formatDateTime(expire_ktv_vip_time));
            XLog.i("initMvData:bundle keys:" + extras.keySet());
        } catch (NumberFormatException e) {
            XLog.e("initMvData == " + e);
        }

        return extras;
    }


    /**
     * The mode is saved to storage before it is applied to the player. Any mode other than 3 also
     * resets the viper effect to 0 in both storage and the player, so the effect stays on only in
     * mode 3.
     */
    public void setMvMode(Integer mode) {
        AppCore.getInstance().getStorage().setPlayerSet(mode);
        MusicManager.getInstance().setPlayerCoding(mode, true);
        if (mode != 3) {
            AppCore.getInstance().getStorage().setViperEffect(0);
            MusicManager.getInstance().setViperEffectOnly(0);
        }
    }

    /**
     * Clears several stored settings and one cached response keyed by a search path. Clearing the
     * forced system-player flag means the next applyMvQuality call keeps the stored decoder.
     */
    public void getTitle() {
        AppCore.getInstance().getStorage().clearCache();
        AppCore.getInstance().getStorage().clearGlobalAdVip();
        AppCore.getInstance().getStorage().clearGlobalAdExit();
        AppCore.getInstance().getStorage().clearLyricPrompt();
        AppCore.getInstance().getStorage().clearSaveCompressScale();

        // 清理对应缓存
        AppCore.getInstance().getStorage().removeCacheKey("/v5/search/awesome");

        // 清除强制使用系统播放器标记
        AppCore.getInstance().getStorage().clearForciblyMediaplayer();
    }

    // 加载自定义目录下的文件（最多 3 个）
    public void loadCustomFiles(SingleObserver<List<String>> observer) {
        // The scanner pushes file names into the emitter. take(3) disposes the scan after the
        // third name, and toList passes at most three names to the observer. With fewer files, the
        // list arrives only when the scanner completes the emitter. No scheduler is chosen here.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                PicCacheUtils.scanFilesAsync(AppCore.getInstance().getDatabase().getDir(FileStructure.CUSTOM), observableEmitter);
            }
        }).take(3).toList().subscribe(observer);
    }

    /**
     * Unlike fetchMvState, this always moves delivery to the playlist-cache scheduler, so both
     * callbacks run there.
     */
    public void fetchGlobalInfo(final ParamAction<SettingInfoResponse> onSuccess, final Action onError) {
        XLog.st(3).i("getGlobalInfo");
        Observable<SettingInfoResponse> observable = AppCore.getInstance()
                .getDownloadStore().getRemoteApi()
                .fetchSettingInfo().compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<SettingInfoResponse>() {
                    @Override
                    public void accept(SettingInfoResponse response) throws Exception {
                        // The new data is stored before the RxBus event is posted, so listeners read it.
                        AppCore.getInstance().getStorage().setSettingInfo(response.getData());
                        RxBusHelper.postSettingInfo();
                    }
                })
                .doOnNext(new Consumer<SettingInfoResponse>() {
                    @Override
                    public void accept(SettingInfoResponse response) throws Exception {
                        String viper_sound_key = response.getData().getViperSoundKey();
                        MusicManager.getInstance().setViperEffectKey(viper_sound_key);
                    }
                });
        observable = observable.observeOn(HttpRequestRegistry.getPlaylistCache());
        observable.subscribe(
                new HttpObserver<SettingInfoResponse>() {
                    @Override
                    public void onError(RxCompatException e) {
                        if (onError != null) {
                            onError.call();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SettingInfoResponse enumUrlResponse) {
                        if (onSuccess != null) {
                            onSuccess.call(enumUrlResponse);
                        }

                    }
                }
        );
    }
}
