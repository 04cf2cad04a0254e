/*
 * Runs the app's startup sequence: when Startup allows init, it installs the skin inflater
 * directly and then builds one Alpha Project of tasks whose after() links order them, mostly
 * behind the model-manager task and the log tasks. It then hands the project to AlphaManager and
 * starts it. Most task factories are public static methods that capture the Application or
 * Context. The static helpers below them fill shared global state that other code reads later,
 * such as ChannelManager's channel lists, CommonConstants.currentIndex, the FloatingView filter
 * and the activity lifecycle callback.
 */
package app.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.ott.auth.AuthSdk;
import com.dalsaria.background.BackgroundConfig;
import com.dalsaria.background.BackgroundInterceptor;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.dbmusic.common.alpha.AlphaConfig;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.alpha.OnProjectExecuteListener;
import com.dalsaria.dbmusic.common.alpha.Project;
import com.dalsaria.dbmusic.common.alpha.Task;
import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.dalsaria.dbmusic.ijkplayer.IjkPlayer;
import com.dalsaria.dbmusic.leradmedia.DbRalrerixPlayer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.foreign.ForeignPlayActivity;
import com.dalsaria.dbmusic.model.foreign.ForeignRouterActivity;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.html.HtmlActivity;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.login.ui.SimpleLoginActivity;
import com.dalsaria.dbmusic.model.login.ui.SwitchLoginActivity;
import com.dalsaria.dbmusic.model.musiclibrary.ui.MusicLibSubActivity;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.mv.ui.MvCategoryActivity;
import com.dalsaria.dbmusic.model.my.ui.UserInfoActivity;
import com.dalsaria.dbmusic.model.play.ui.ListenToActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;
import com.dalsaria.dbmusic.model.play.ui.NewSongReleaseActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.AlbumPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricMagneticActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPictureActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPlayEffectActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity;
import com.dalsaria.dbmusic.model.search.ui.SearchActivity;
import com.dalsaria.dbmusic.model.server.InitService;
import com.dalsaria.dbmusic.model.set.ui.LogCatActivity;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.upload.areanet.LocalAreaNetActivity;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;
import com.dalsaria.dbmusic.model.upload.main.UploadPreViewActivity;
import com.dalsaria.dbmusic.model.upload.usb.UsbPicActivity;
import com.dalsaria.dbmusic.model.upload.wechat.WxActivity;
import com.dalsaria.dbmusic.model.vip.ui.OrderListActivity;
import com.dalsaria.dbmusic.model.vip.ui.VipActivity;
import com.dalsaria.dbmusic.model.vip.ui.VipActivityV2;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;
import com.dalsaria.dbmusic.player.client.listener.OnConnectListener;
import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;
import com.dalsaria.dbmusic.test.TestActivity;
import io.github.inflationx.viewpump.ViewPump;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.jumpbridge.pay_base.IViewStateResult;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.recovery.core.Recovery;
import com.dalsaria.utils.UtilsTransActivity;
import com.dalsaria.utils.UtilsTransActivity4MainProcess;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;
import com.zenderex.dbmusic.ultimatetv.mv.UltimatetvPlayer;

import java.util.ArrayList;
import java.util.List;

import app.activity.ActivityTracker;
import app.common.AppContextHolder;
import app.util.ConfigManager;
import app.base.Startup;
import app.cache.util.DeviceInfo3;
import app.channel.ChannelFeatureProvider;
import app.channel.ChannelManager;
import app.ui.anim.MemoryUtils;
import app.constants.CommonConstants;
import app.core.AppCore;
import app.core.AppManager;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.crash.CrashLogger;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import app.helper.startup.LibraryInitializer;
import app.image.FrescoInitializer;
import app.image.util.ImageUtil;
import app.jump.JumpDispatcher;
import app.media.config.PlayerConfig2;
import app.media.config.PlayerInitializer;
import app.media.entity.PlayerDescriptor;
import app.media.progress.ProgressManager;
import app.net.api.ServerHosts;
import app.player.client.MusicManager;
import app.playback.jump.PlayerManager;
import app.receiver.power.ReceiverManager;
import app.skin.SkinInflaterFactory;
import app.skin.SkinManager;
import app.ui.util.ToastHelper;
import app.ui.dialog.LoadingDialogProvider;
import ui.loading.core.LoadingConfig;

/**
 * 应用程序初始化管理的核心类.
 * <p>此类负责整个应用程序的复杂初始化过程。它利用 Alpha 框架来管理初始化任务的依赖关系和执行顺序。</p>
 * <p>主要职责：</p>
 * <ul>
 *     <li>定义和启动初始化任务 (AlphaTask)。</li>
 *     <li>处理异常情况下的应用程序恢复逻辑。</li>
 *     <li>处理特定于渠道的设置和功能。</li>
 *     <li>管理 Activity 生命周期回调。</li>
 * </ul>
 */
public final class AppInitializer {
    /**
     * 初始化应用程序所需的各个任务。
     * <p>使用 Alpha 框架，定义和配置应用程序启动时需要执行的各项任务，</p>
     * <p>并处理任务之间的依赖关系。</p>
     *
     * @param dbMusicApplication 应用程序实例。
     * @param isDebug            是否为调试模式。
     */
    public static void runInitProject(DBMusicApplication dbMusicApplication, boolean islog, boolean isDebug) {
        // The flag is read once and reused at the end, so the MvHelper debug switch follows the
        // same decision as the task graph. MvHelper.initUltimateTv still runs when init is not
        // allowed.
        boolean initAllowed = Startup.isInitAllowed();
        if (initAllowed) {
            // Runs synchronously before any task is queued, so the skin inflater factory is in
            // place before tasks such as layout preloading inflate views.
            initSkin(dbMusicApplication);
            Project.Builder projectBuilder = new Project.Builder();
            // Most other tasks list this one in after(), so AppCore storage is set up before they
            // read settings from it.
            Task modelTask = createModelManagerTask(dbMusicApplication, islog, isDebug);
            projectBuilder.add(modelTask);
            // Log chain: collector after the model task, logcat after the collector, and the
            // business model task after logcat. Tasks that list both modelTask and logCatTask wait
            // for the whole chain.
            Task logCollectorTask = LogSetup.createLogCollectorTask();

            projectBuilder.add(logCollectorTask).after(modelTask);
            Task logCatTask = LogSetup.createLogTask(isDebug);
            projectBuilder.add(logCatTask).after(logCollectorTask);
            projectBuilder.add(createBusinessModelTask(dbMusicApplication)).after(logCatTask);
            projectBuilder.add(createCrashTask(dbMusicApplication)).after(modelTask, logCatTask);
            projectBuilder.add(createMediaTask(dbMusicApplication)).after(modelTask, logCatTask);
            Task fresoTask = createFrescoTask(dbMusicApplication);
            // Layout preloading is chained after Fresco, and Fresco after the model task, because
            // Fresco reads the stored compress scale from AppCore storage.
            projectBuilder.add(fresoTask).after(modelTask);
            // Added without after(), so the router task has no ordering against the other tasks in
            // the graph.
            projectBuilder.add(createRouterTask());
            projectBuilder.add(createLayoutTask(dbMusicApplication)).after(fresoTask);
            Task viewPumpTask = createViewPumpTask();
            projectBuilder.add(viewPumpTask);
            // Page-state layouts are registered only once the ViewPump interceptors are set up.
            projectBuilder.add(createLayoutPagerTask()).after(viewPumpTask);
            projectBuilder.add(createBroadcastTask(dbMusicApplication)).after(modelTask, logCatTask);
            projectBuilder.add(createChannelTask(dbMusicApplication, isDebug)).after(modelTask, logCatTask);
            projectBuilder.add(createDataAnalyzeTask(dbMusicApplication)).after(modelTask);
            projectBuilder.add(AdManager.createAdInitTask(dbMusicApplication));
            projectBuilder.add(new Task("initFloatingView") {
                @Override
                public void run() {
                    initFloatingView();
                }
            }).after(modelTask);
            // Has no dependency, so the device overrides can run before or alongside AppCore init.
            // Only DeviceInfo3 and ChannelFeatureProvider are read here.
            projectBuilder.add(new Task("initBrandCustomSetting") {
                @Override
                public void run() {
                    initBrandCustomSetting();
                }
            });
            projectBuilder.add(new Task("InitService", true) {
                @Override
                public void run() {
                    InitService.start(AppContextHolder.getContext());
                }
            }).after(modelTask, logCatTask);


            // The custom device id is applied only when storage holds a non-empty value; otherwise
            // DeviceInfo2 keeps its own id.
            projectBuilder.add(new Task("other") {
                @Override
                public void run() {
                    String customDeviceId = AppCore.getInstance().getStorage().getSpecificDeviceId();
                    if (!TextUtils.isEmpty(customDeviceId)) {
                        DeviceInfo2.getInstance().setCustomDeviceId(customDeviceId);
                    }
                    initLifecycle(dbMusicApplication);
                    DataAnalyzeHelper.startHeartbeat();
                    ToastHelper.detectDevice();
                }
            }).after(modelTask, logCatTask);
            projectBuilder.add(new Task("auth_login") {
                @Override
                public void run() {
                    AuthSdk.init(dbMusicApplication,false);
                }
            });
            // Logging must be configured before the project is created and started for it to cover
            // this run.
            AlphaConfig.setLoggable(islog);
            AlphaManager.getInstance(dbMusicApplication).addProject(projectBuilder.create());
            AlphaManager.getInstance(dbMusicApplication).start();
            // Debug-only extras are applied after the graph has been started, not as one of its
            // tasks.
            if (AppCore.getInstance().isBuildConfigDebug()) {
                DebugSetup.apply(dbMusicApplication);
            }
            MemoryUtils.releaseMemory();
        }
        MvHelper.initUltimateTv(AppContextHolder.getContext());
        if (initAllowed) {
            MvHelper.enableDebug(isDebug);
        }
    }

    /**
     * 创建渠道初始化任务.
     * <p>它初始化支付相关的组件。</p>
     *
     * @param dbMusicApplication 应用程序实例。
     * @param isDebug            是否为调试模式。
     * @return 渠道初始化任务。
     */
    public static Task createChannelTask(final DBMusicApplication dbMusicApplication, final boolean isDebug) {
        // Pays first, then reports feature usage, then asks for the pay view state, which changes
        // ChannelManager's channel sets through callbacks.
        return new Task("initChannel", true) {
            @Override
            public void run() {
                ChannelPayHelper.init(dbMusicApplication,
                        ChannelManager.currentChannel(), isDebug);
                ChannelManager.reportFeatureUsage();
                initPayState(dbMusicApplication);
            }
        };
    }

    public static Task createLayoutPagerTask() {
        return new Task("initLayoutPager", true) {
            @Override
            public void run() {
                // Registers every page-state layout and sets the dialog builder that LoadingConfig
                // uses for loading dialogs.
                PageStateLayouts.Companion.registerAll();
                LoadingConfig.setDialogBuilder(new LoadingDialogProvider());
            }
        };
    }

    /**
     * Must be called with a Context whose LayoutInflater should carry the skin factory.
     * SkinManager is switched off before init, so skinning stays disabled after this call.
     */
    public static void initSkin(Context context) {
        LibraryInitializer.init();
        SkinInflaterFactory.install(LayoutInflater.from(context));
        SkinManager.getInstance().setEnabled(false);
        SkinManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * 创建广播相关组件的初始化任务.
     *
     * @param context 应用程序上下文。
     * @return 广播组件初始化任务。
     */
    public static Task createBroadcastTask(final Context context) {

        // Registers the app's receivers through ReceiverManager with the captured context. It runs
        // after storage and logging are ready.
        return new Task("initBroadcast") {
            @Override
            public void run() {
                ReceiverManager.getInstance().register(context);
            }
        };
    }



    public static Task createDataAnalyzeTask(final DBMusicApplication dbMusicApplication) {

        // Sets up DataAnalyzeHelper. The "other" task starts its heartbeat separately.
        return new Task("initDataAnalyze") {
            @Override
            public void run() {
                DataAnalyzeHelper.getInstance().init(dbMusicApplication);
            }
        };
    }

    public static Task createBusinessModelTask(final Context context) {

        // Creates AppManager's managers; the task is ordered after the logcat task and so after
        // AppCore init.
        return new Task("initBusinessModelManager") {
            @Override
            public void run() {
                AppManager.getInstance().initManagers(context);
            }
        };
    }

    public static OnProjectExecuteListener projectExecuteListener;
    /**
     * Volatile, so a write from an init thread is visible to readers on other threads without
     * extra locking.
     */
    public static volatile boolean initDone;

    public static void doNothing() {

    }

    /**
     * 创建用于异常后关闭应用程序的初始任务.在应用非正常关闭后重新启动应用程序.
     * <p>它确保应用程序在出现任何未处理的异常时可以优雅地恢复。</p>
     *
     * @param context 应用程序上下文。
     * @return 异常恢复任务。
     */
    public static Task createCrashTask(final Context context) {
        // Both branches restart into MainActivityV2 after a crash. Debug builds keep the stack,
        // show the recovery UI (silent false) and log to XLog. Release builds restart silently
        // without the stack. The chosen mode is saved as the crash-recovery flag in storage.
        return new Task("initCrash", true) {
            @Override
            public void run() {
                if (AppCore.getInstance().isBuildConfigDebug()) {
                    Recovery.getInstance()
                            .debug(true)
                            .recoverInBackground(false)
                            .recoverStack(true)
                            .callback(new CrashLogger() {
                                @Override
                                public void onMessage(String message) {
                                    XLog.e(message);
                                }

                                @Override
                                public void onWarn(String warn) {
                                    XLog.e(warn);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    XLog.e(t);
                                }

                                // Events are ignored; only messages, warnings and throwables are
                                // logged.
                                @Override
                                public void onEvent(String eventID, String type, String appID, int code) {

                                }
                            })
                            .mainPage(MainActivityV2.class)
                            .recoverEnabled(true)
                            .silent(false, Recovery.SilentMode.RESTART)
                            .install(context);
                    AppCore.getInstance().getStorage().setCrashRecovery(true);
                } else {
                    Recovery.getInstance()
                            .debug(false)
                            .recoverInBackground(false)
                            .recoverStack(false)
                            .mainPage(MainActivityV2.class)
                            .recoverEnabled(true)
                            .silent(true, Recovery.SilentMode.RESTART)
                            .install(context);
                    AppCore.getInstance().getStorage().setCrashRecovery(false);
                }
            }
        };
    }

    /**
     * Only forwards to requestPayViewState; the channel task calls it after ChannelPayHelper.init.
     */
    public static void initPayState(DBMusicApplication application) {
        requestPayViewState(application);
    }

    public static Task createLayoutTask(final Context context) {
        return new Task("layout_view") {
            @Override
            public void run() {
                // Preloads layouts asynchronously with the captured context so the first screens
                // can take a ready view.
                LayoutPreloader.preloadLayouts(context);
            }
        };
    }

    public static Task createViewPumpTask() {
        return new Task("", true) {

            @Override
            public void run() {
                // Lite channels skip ViewPump entirely, so neither the default font nor the
                // background interceptor applies there.
                if (ChannelFeatureProvider.getInstance().isLiteChannel()) {
                    return;
                }
                ViewPump.init(ViewPump.builder()
                        .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/" + "Alibaba-PuHuiTi-Light.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                        .addInterceptor(new BackgroundInterceptor(new BackgroundConfig.Builder()
                                .addFilterName("com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts")
                                .addFilterName("com.dalsaria.dbmusic.business.widget.base.DBTextView")
                                .addFilterName("com.dalsaria.dbmusic.business.widget.base.DBLinearLayout")
                                .addFilterName("com.dalsaria.dbmusic.business.widget.base.DBView")
                                .builder()))
                        .build());
            }
        };
    }

    public static Task createFrescoTask(final Context application) {
        return new Task("initFresco", false) {

            @Override
            public void run() {

                // Lite channels force quality 40 and save it, so the stored scale becomes 40.
                // Other channels init with 90 and then take the stored scale if it is nonzero.
                // Example: after an earlier lite run, the stored 40 makes compressQuality 40 here
                // too. A stored 0 leaves compressQuality as FrescoInitializer already holds it.
                if (ChannelFeatureProvider.getInstance().isLiteChannel()) {
                    FrescoInitializer.initWithQuality(application, false, 40L);
                    AppCore.getInstance().getStorage().setSaveCompressScale(40L);
                    FrescoInitializer.compressQuality = 40L;
                } else {
                    FrescoInitializer.initWithQuality(application, false, 90L);
                    long frescoQuality = AppCore.getInstance().getStorage().getSaveCompressScale();
                    if (frescoQuality != 0) {
                        FrescoInitializer.compressQuality = frescoQuality;
                    }
                }

            }
        };
    }

    public static Task createRouterTask() {
        return new Task("initRouter") {
            @Override
            public void run() {
                JumpDispatcher.init();
            }
        };
    }

    public static Task createMediaTask(final Context context) {
        return new Task("initMedia") {
            @Override
            public void run() {

                // Registers four player types under ids 4, 1, 2 and 3. The stored player setting
                // then picks the active one by id.
                PlayerConfig2.register(new PlayerDescriptor(4, UltimatetvPlayer.class.getName(), "UltimatetvPlayer"));
                PlayerConfig2.register(new PlayerDescriptor(1, IjkPlayer.class.getName(), "IjkPlayer"));
                PlayerConfig2.register(new PlayerDescriptor(2, SysMediaPlayer.class.getName(), "SysMediaPlayer"));
                PlayerConfig2.register(new PlayerDescriptor(3, DbRalrerixPlayer.class.getName(), "DbRalrerixPlayer"));
                PlayerConfig2.setPlayerType(AppCore.getInstance().getStorage().getPlayerSet());
                PlayerConfig2.setCacheEnabled(false);
                // Progress updates are emitted at an interval of 100 for every player.
                ProgressManager.apply(new ProgressManager.ProgressConfig.Builder().setInterval(100).build());
                PlayerInitializer.init(context);

                // The listener is added before init(context), so the first session connection
                // already re-applies the stored settings.
                MusicManager.getInstance().addConnectListener(new OnConnectListener() {
                    @Override
                    public void onConnectToSession() {
                        PlayerManager.getInstance().refreshPlayData();
                        int decodingType = AppCore.getInstance().getStorage().getPlayerSet();
                        MusicManager.getInstance().setPlayerDecoding(decodingType);
                        int viperMode = AppCore.getInstance().getStorage().getViperEffect();
                        // Stored effect mode 4 is kept only for normal VIPs. For others it is
                        // reset to 0 in storage and on the player, so a lapsed VIP starts with
                        // effect 0.
                        if (!MusicPermissions.isCurrentNormalVip() && viperMode == 4) {
                            viperMode = 0;
                            AppCore.getInstance().getStorage().setViperEffect(0);
                        }
                        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getStorage().getSettingInfo();
                        // An empty sound key is passed when no setting info is stored.
                        String briefSoundKey = settingInfoBean != null ? settingInfoBean.getViperSoundKey() : "";
                        MusicManager.getInstance().setViperEffect(viperMode, briefSoundKey);
                        MusicManager.getInstance().setRepeatMode(AppCore.getInstance().getPlaylistStore().getPlayMode());
                    }
                }).init(context);
            }
        };
    }

    /**
     * 初始化 Model 相关内容.
     *
     * @param context 应用程序上下文。
     * @return Model 初始化任务。
     */
    public static Task createModelManagerTask(final Context context, final boolean islog, final boolean isDebug) {
        // AppCore.init2 must run before the storage reads below and in every dependent task. The
        // priority 88 is set on the task before it is returned.
        Task task = new Task("initModelManager", true) {
            @Override
            public void run() {
                AppCore.getInstance().init2(context);
                AppCore.getInstance().setLoaded(isDebug);
                AppCore.getInstance().setBuildConfigDebug2(islog);
                // Runs on logout. The VIP state is sent to MusicManager and is false whenever the
                // user is invalid. For a VIP, a current song of type 4 has its progress updated
                // with -1 when auto-play is enabled.
                AppCore.getInstance().setLogoutCallback(() -> {
                    boolean isUserValid = MusicPermissions.isCurrentUserValid();
                    boolean isVip = isUserValid && MusicPermissions.isCurrentNormalVip();
                    MusicManager.getInstance().sendUserInfo(isVip);
                    if (isVip) {
                        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                        if (currentSong != null && currentSong.getSongInfoBean() != null) {
                            int songType = currentSong.getSongInfoBean().getSongType();
                            if (songType == 4 && ConfigManager.isAutoPlayEnabled()) {
                                PlayerManager.getInstance().updateProgress(currentSong, -1L);
                            }
                        }
                    }

                    if (!isUserValid && AppCore.getInstance().getStorage().getViperEffect() == 4) {   // 用户无效时恢复默认音效
                        MusicManager.getInstance().setPlayerDecoding(CommonConstants.currentMode);
                        AppCore.getInstance().getStorage().setPlayerSet(CommonConstants.currentMode);
                        MusicManager.getInstance().setViperEffectOnly(0);
                        AppCore.getInstance().getStorage().resetViperEffect();
                    }
                });
                // The server environment is chosen from the stored domain mode, so every request
                // made after this task uses that host set.
                ServerHosts.setEnvironment(AppCore.getInstance().getStorage().getDomainMode());
            }
        };
        task.setExecutePriority(88);
        return task;
    }

    /**
     * 应用品牌特定的自定义设置.
     * <p>它检测设备型号和特定的渠道，并进行相应的调整。</p>
     */
    public static void initBrandCustomSetting() {
        // Delegates to applyDeviceOverrides; the method takes no arguments and does nothing else.
        applyDeviceOverrides();
    }

    /**
     * 初始化浮动小窗.
     * <p>它配置了另一种显示浮动窗口时使用的过滤器。</p>
     */
    public static void initFloatingView() {
        // Delegates to configureFloatingFilter; the method takes no arguments and does nothing
        // else.
        configureFloatingFilter();
    }

    /**
     * 初始化应用程序的生命周期回调.
     * <p>它注册了一个 ActivityLifecycleCallbacks 监听器以跟踪 Activity 的状态。</p>
     *
     * @param dbMusicApplication 应用程序实例。
     */
    public static void initLifecycle(final DBMusicApplication dbMusicApplication) {
        // Called from the "other" task, so the listener is registered only after the model and log
        // tasks have finished.
        registerActivityLifecycle(dbMusicApplication);
    }

    /**
     * 初始化支付状态信息.
     * <p>它向后端请求最新的支付状态信息。</p>
     *
     * @param application 应用程序实例。
     */
    public static void requestPayViewState(DBMusicApplication application) {

        // Each callback changes ChannelManager's shared sets only when its flag is true. A true
        // showKuGouActivate adds the current channel to EMPTY_CHANNELS. A true hasExit or
        // hasShowWx removes it from EXIT_CHANNELS or WX_CHANNELS. A false flag leaves the sets
        // unchanged.
        ChannelPayHelper.requestViewState(application, ChannelManager.currentChannel(), new IViewStateResult() {
            @Override
            public void showKuGouActivate(boolean show) {
                if (show) {
                    ChannelManager.EMPTY_CHANNELS.add(ChannelManager.currentChannel());
                }
            }

            @Override
            public void hasExit(boolean show) {
                if (show) {
                    ChannelManager.EXIT_CHANNELS.remove(ChannelManager.currentChannel());
                }
            }

            @Override
            public void hasShowWx(boolean show) {
                if (show) {
                    ChannelManager.WX_CHANNELS.remove(ChannelManager.currentChannel());
                }
            }
        });
    }

    /**
     * 注册每个 activity 创建自销毁的回调，并判断播放状态，决定是否暂停播放
     * @param application 应用程序实例。
     */
    public static void registerActivityLifecycle(final DBMusicApplication application) {
        // Only onActivityDestroyed acts; the other callbacks are empty.
        activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Runs when ActivityTracker reports no activities left. Playback is paused unless
                // the playlist store is enabled, and AppManager.createSink runs either way.
                if (ActivityTracker.getActivities().size() == 0) {
                    if (!AppCore.getInstance().getPlaylistStore().isEnabled()) {
                        PlayerManager.getInstance().pause();
                    }
                    AppManager.getInstance().createSink();
                }
                // The animated image cache is trimmed after every destroyed activity, not only the
                // last one.
                ImageUtil.trimAnimatedCache();
            }

        };
        // The callback object is also kept in the static field below before it is registered.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


    public static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * 配置浮动窗口的过滤器.
     * <p>它定义了应该显示或隐藏浮动窗口的活动。</p>
     */
    public static void configureFloatingFilter() {
        // Collects activity classes for FloatingView's filter: a fixed set, then any types from
        // the KTV interface, then MusicPlayListActivity on playlist-filter channels.
        final List<Class<?>> activityList = new ArrayList<>();
        activityList.add(SearchActivity.class);
        activityList.add(MusicPlayActivity.class);
        activityList.add(ForeignRouterActivity.class);
        activityList.add(LoginActivity.class);
        activityList.add(LyricPlayActivity.class);
        activityList.add(VipActivity.class);
        activityList.add(VipActivityV2.class);
        activityList.add(WelcomeActivity.class);
        activityList.add(SwitchLoginActivity.class);
        activityList.add(WxActivity.class);
        activityList.add(UsbPicActivity.class);
        activityList.add(LocalAreaNetActivity.class);
        activityList.add(UpLoadActivity.class);

        activityList.add(ListenToActivity.class);
        activityList.add(UserInfoActivity.class);
        activityList.add(ForeignPlayActivity.class);
        activityList.add(ScreensaverActivity.class);
        activityList.add(UploadPreViewActivity.class);
        activityList.add(TestActivity.class);
        activityList.add(UtilsTransActivity4MainProcess.class);
        activityList.add(UtilsTransActivity.class);
        activityList.add(OrderListActivity.class);

        activityList.add(LyricPlayEffectActivity.class);
        activityList.add(SimpleLoginActivity.class);

        activityList.add(LogCatActivity.class);

        activityList.add(LyricMagneticActivity.class);
        activityList.add(AlbumPlayActivity.class);
        activityList.add(LyricPictureActivity.class);

        activityList.add(SetActivity.class);

        activityList.add(MVPlayOnlyActivity.class);
        activityList.add(HtmlActivity.class);
        activityList.add(MusicLibSubActivity.class);
        activityList.add(MvCategoryActivity.class);
        activityList.add(NewSongReleaseActivity.class);
        activityList.add(MainActivityV2.class);
        // A NullPointerException anywhere in the getFileStore/getKtvInterface/getSupportedTypes
        // chain is swallowed, so those extra types are simply left out.
        try {
            activityList.addAll((List) AppCore.getInstance().getFileStore().getKtvInterface().getSupportedTypes());
        } catch (NullPointerException e) {
            // 过滤配置不可用时忽略
        }
        if (ChannelManager.isPlayListFilterChannel()) {
            activityList.add(MusicPlayListActivity.class);
        }
        // Besides the class filter, one activity class name is filtered by string, since that
        // class is not imported here.
        Class<?>[] activities = activityList.toArray(new Class<?>[activityList.size()]);
        FloatingView.get().setFilter(activities).setActivitysFilter("com.dalsaria.update.view.UpdateDialog");
    }

    /**
     * 检查设备型号并应用特定的设置.
     */
    public static void applyDeviceOverrides() {

        // Any one of the three checks sets currentIndex to 1. When none match, currentIndex keeps
        // its prior value.
        if (DeviceInfo3.isHaierT966()) {
            CommonConstants.currentIndex = 1;
        }

        if (DeviceInfo3.isQ5aModel()) {
            CommonConstants.currentIndex = 1;
        }

        if (ChannelFeatureProvider.getInstance().isBrandCustomChannel()) {
            CommonConstants.currentIndex = 1;
        }
    }
}
