/*
 * A service that runs app start-up work once activities appear: settings and user-info requests, a
 * permission prompt and update check, a device-versus-server clock check, MV initialisation, and
 * preloading of gift media. It watches activity starts through application lifecycle callbacks.
 * Every start emits true on activityStartedSubject, whose observer sends the settings and user
 * requests only once. Starts of activities other than four excluded types pull the next subject
 * off startQueue. The queue runs update, time check and MV init in that order: triggering a
 * subject starts its step, and the step's completion callback calls startQueueTask to trigger the
 * next. Every subscription goes into compositeDisposable, which onDestroy clears while also
 * removing the receiver and the callback registration.
 */
package com.dalsaria.dbmusic.model.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;
import com.dalsaria.dbmusic.model.foreign.ForeignPlayActivity;
import com.dalsaria.dbmusic.model.foreign.ForeignRouterActivity;
import com.dalsaria.dbmusic.model.http.entity.set.GiftBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.jetbrains.annotations.NotNull;

import app.util.call.ParamAction;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.download2.DownloadManager;
import app.gift.download.GiftDownloadTask;
import app.songlist.support.MvPlayHelper;
import app.cache2.HttpRequestRegistry;
import app.helper.PermissionRequester;
import app.helper.UpdateChecker;
import app.rx.BaseTask;
import app.rx.HttpObserver;
import app.activity.ActivityTracker;
import app.common.AppContextHolder;
import app.base.util.BackgroundExecutor;
import app.base.util.ServerTimeHelper;
import app.base.util.ServiceBinder;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * 1 网络请求初始化数据
 * 2 升级
 */
public class InitService extends LifecycleService implements Viewer, Application.ActivityLifecycleCallbacks {
    /**
     * 86,400,000 ms; checkSystemTime shows its warning only when device and server clocks differ
     * by more than this.
     */
    public final static long ONE_DAY_MILLIS = 24 * 3600000L;
    public final static String LOG_TAG = "X-LOG";
    public final static boolean ENABLE_DEBUG = false;


    /**
     * 统一管理订阅，服务销毁时释放
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 页面打开状态标识，用于部分全局请求统一判断
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> activityStartedSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);

    /**
     * 更新标识
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> updateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);

    /**
     * mv初始化标识
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> initMvSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);


    /**
     * Second entry of startQueue; a true value runs checkDeviceTime, and unlike the update and MV
     * observers, its observer does not complete the subject afterwards.
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> verifyTimeSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);

    /**
     * 进入首页或外部跳转页面 启动队列任务
     */
    public final Queue<io.reactivex.subjects.BehaviorSubject<Boolean>> startQueue = new LinkedBlockingDeque<>();

    /**
     * 前台通知 id
     */
    private static final int ONGOING_NOTIFICATION_ID = 400;

    /**
     * 用户信息 presenter
     */
    public UserContract.UserOperations presenter;

    /**
     * 停止service广播接收器
     */
    public static final String ACTION_STOP_SERVER = "STOP_SERVER";
    /**
     * Registered with LocalBroadcastManager, so only in-process broadcasts sent through that
     * manager, such as the one from stop(), reach it.
     */
    public BroadcastReceiver stopServiceReceiver;

    /**
     * From Android O startForegroundService is used, which obliges onStartCommand to call
     * startForeground; any exception thrown while starting is printed and swallowed, so callers
     * never see a failure.
     */
    public static void start(Context context) {
        Log.i(LOG_TAG, "InitService start");
        Intent intent = new Intent(context, InitService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local broadcast makes a running instance's receiver call stopSelf, and
     * ServiceBinder.stopService is also called for this class.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(ACTION_STOP_SERVER);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        //停止服务
        ServiceBinder.stopService(InitService.class);
    }

    /**
     * BehaviorSubjects replay their latest value to new subscribers, so each observer first
     * receives the default false, which it ignores, and would still see a true emitted before it
     * subscribed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOG_TAG, "InitService onCrate");
        presenter = new UserPresenter<>(this);

        // 注册停止广播
        stopServiceReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Log.i(LOG_TAG, "InitService 停止服务");
                        stopSelf();
                    }
                };
        final IntentFilter intentFilter = new IntentFilter(ACTION_STOP_SERVER);
        LocalBroadcastManager.getInstance(this).registerReceiver(stopServiceReceiver, intentFilter);
        getApplication().registerActivityLifecycleCallbacks(this);

        // Insertion order fixes run order: update first, then the server-time check, then MV
        // initialisation.
        startQueue.add(updateSubject);
        startQueue.add(verifyTimeSubject);
        startQueue.add(initMvSubject);

        observeVerifyTime();
        observeUpdate();
        observeInitMv();
        observeActivityStarted();
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "InitService onDestroy");
        if (stopServiceReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopServiceReceiver);
        }
        getApplication().unregisterActivityLifecycleCallbacks(this);
        // clear() disposes every subscription added through onSubscribeCompat, so results arriving
        // after destruction no longer run this service's callbacks.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * On Android O and above, creates a low-importance channel whose id is the notification id as
     * a string, then calls startForeground with a notification built with no content set.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android O 及以上以前台服务方式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel foregroundChannel = new NotificationChannel(String.valueOf(ONGOING_NOTIFICATION_ID),
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            if (manager != null) {
                manager.createNotificationChannel(foregroundChannel);
            }
            Notification foregroundServiceNotification = new NotificationCompat.Builder(this.getApplicationContext(), String.valueOf(ONGOING_NOTIFICATION_ID)).build();
            startForeground(ONGOING_NOTIFICATION_ID, foregroundServiceNotification);
        }
        // START_NOT_STICKY tells the system not to recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    /**
     * Runs for every activity start until startUpdateOperation unregisters these callbacks; each
     * non-excluded start advances the queue by one step, and every start, excluded or not, emits
     * on activityStartedSubject.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        //如果当前不是欢迎页 开始启动队列任务
        if (!isSpecialActivity(activity)) {
            startMainPageQueueJob();
        }
        //通知请求新接口
        notifyActivityStarted();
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
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * 校验服务器时间
     */
    private void observeVerifyTime() {
        verifyTimeSubject.subscribe(new HttpObserver<Boolean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeVerifyTime onNextCompat " + aBoolean);
                // Skips the initial false; each true runs a fresh server-time request.
                if (aBoolean) {
                    checkDeviceTime();
                }
            }
        });
    }

    private void observeActivityStarted() {
        Log.i(LOG_TAG, "observeActivityStarted");
        activityStartedSubject.subscribe(new HttpObserver<Boolean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeActivityStarted onNextCompat " + aBoolean);
                if (aBoolean) {
                    requestSettingInfo();
                    requestUserInfo();
                    // Completing here makes later notifyActivityStarted emissions no-ops, so
                    // settings and user info are requested once per service instance.
                    activityStartedSubject.onComplete();
                }
            }
        });
    }

    private void observeInitMv() {
        Log.i(LOG_TAG, "observeInitMv");
        initMvSubject.subscribe(new HttpObserver<Boolean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeInitMv onNextCompat " + aBoolean);
                if (aBoolean) {
                    handlerMvData();
                    // Completing after the first true keeps MV initialisation to at most one run.
                    initMvSubject.onComplete();
                }
            }
        });
    }

    /**
     * 外部逻辑通知service
     */
    private void notifyActivityStarted() {
        Log.i(LOG_TAG, "页面已启动，通知请求setting接口、刷新用户信息");
        // Emitted on every activity start; only the first true has an effect because the observer
        // completes the subject.
        activityStartedSubject.onNext(true);
    }

    /**
     * 加载基本信息
     */
    private void requestSettingInfo() {
        Log.i(LOG_TAG, "请求到基本信息");
        // Emits the fetched settings data on success; if fetchGlobalInfo reports failure, the
        // settings kept in storage are emitted instead, so the push, background and gift steps
        // receive cached values.
        Single.create((SingleOnSubscribe<SettingInfoResponse.SettingInfoBean>) emitter -> {
            AppManager.getInstance().refreshClientIp();
            AppManager.getInstance().fetchMvState(null, null);
            AppManager.getInstance().fetchGlobalInfo(response -> emitter.onSuccess(response.getData()), () -> {
                emitter.onSuccess(AppCore.getInstance().getStorage().getSettingInfo());
            });
        })
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<SettingInfoResponse.SettingInfoBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNextCompat(SettingInfoResponse.SettingInfoBean settingInfoBean) {
                        Log.i(LOG_TAG, "获取到基本信息:" + ActivityTracker.getActivityList().size());

                        initPush(settingInfoBean);
                        loadLoginBackground(settingInfoBean);
                        downloadGiftVideos(settingInfoBean.getGiftBeans());

                    }
                });
    }

    /**
     * 加载用户信息
     */
    private void requestUserInfo() {
        // The filter lets the single item through only when the current user is valid and at least
        // one tracked activity exists; otherwise nothing is emitted and no user request is made.
        Observable.just("")
                .filter(obj -> (MusicPermissions.isCurrentUserValid() && ActivityTracker.getActivityList().size() > 0))
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        Log.i(LOG_TAG, "获取到用户信息");

                        presenter.requestUserInfo(userBean -> {
                                    presenter.logout();
                                }, () -> {
                                    presenter.logout();
                                }
                                , () -> {
                                });
                    }
                });
    }

    /**
     * 预加载k歌礼物视频
     *
     * @param giftBeans 想要下载的视频
     */
    private void downloadGiftVideos(List<GiftBean> giftBeans) {
        Log.i(LOG_TAG, "下载k歌礼物视频信息");
        // The download list is built on a background scheduler and handed, together with the full
        // gift list, to GiftDownloadTask as its subscriber.
        buildGiftDownloadList(giftBeans).subscribe(new GiftDownloadTask(getApplicationContext(), giftBeans));
    }

    /**
     * Keeps only gifts that need downloading and folds their files into one list; reduce with a
     * seed emits the seed even when nothing passes, so an empty or fully cached gift list yields
     * an empty list rather than no result.
     */
    private Single<ArrayList<DownloadManager.DownloadSource>> buildGiftDownloadList(List<GiftBean> giftBeans) {
        return Observable.fromIterable(giftBeans)
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .filter(giftBean -> needDownloadGift(giftBean))
                .reduce(new ArrayList<DownloadManager.DownloadSource>(), (list, giftBean) -> {
                    addGiftDownloadItems(list, giftBean);
                    return list;
                });
    }

    /**
     * Adds up to three sources per gift, one per non-empty URL. For a gift with id 7 and all URLs
     * set, the names are gift_7.mp4, gift_low_7.mp4 and gift_7_sound.mp3; a gift with only a main
     * URL adds just gift_7.mp4.
     */
    private void addGiftDownloadItems(ArrayList<DownloadManager.DownloadSource> derivativeFiles, GiftBean giftBean) {
        if (!TextUtils.isEmpty(giftBean.getUrl())) {
            derivativeFiles.add(new DownloadManager.DownloadSource() {

                @NotNull
                @Override
                public String getUrl() {
                    return giftBean.getUrl();
                }

                @NotNull
                @Override
                public String name() {
                    return "gift_" + giftBean.getId() + ".mp4";
                }
            });
        }
        if (!TextUtils.isEmpty(giftBean.getVideoLowUrl())) {
            derivativeFiles.add(new DownloadManager.DownloadSource() {
                @NotNull
                @Override
                public String getUrl() {
                    return giftBean.getVideoLowUrl();
                }

                @NotNull
                @Override
                public String name() {
                    return "gift_low_" + giftBean.getId() + ".mp4";
                }
            });
        }
        if (!TextUtils.isEmpty(giftBean.getSoundUrl())) {
            derivativeFiles.add(new DownloadManager.DownloadSource() {
                @NotNull
                @Override
                public String getUrl() {
                    return giftBean.getSoundUrl();
                }

                @NotNull
                @Override
                public String name() {
                    return "gift_" + giftBean.getId() + "_sound.mp3";
                }
            });
        }
    }

    /**
     * 检测礼物视频，判断是否需要下载
     */
    private boolean needDownloadGift(GiftBean giftBean) {
        // Returns true at the first failed check: no stored record, any of the three stored paths
        // empty, any of the three files missing, or stored md5 differing from the gift's. A record
        // whose three files all exist but whose md5 differs still returns true.
        GiftVideoInfo giftVideoInfo = AppCore.getInstance().getHistoryStore().getById(giftBean.getId());
        if (giftVideoInfo == null) {
            return true;
        }
        if (TextUtils.isEmpty(giftVideoInfo.path) ||
                TextUtils.isEmpty(giftVideoInfo.low_path) ||
                TextUtils.isEmpty(giftVideoInfo.sound_path)) {
            return true;
        }
        if (!new File(giftVideoInfo.path).exists() ||
                !new File(giftVideoInfo.low_path).exists() ||
                !new File(giftVideoInfo.sound_path).exists()) {
            return true;
        }
        // TextUtils.equals treats two null values as equal, so a gift and record that both lack an
        // md5 count as matching.
        if (!TextUtils.equals(giftBean.getMd5(), giftVideoInfo.md5)) {
            return true;
        }
        return false;
    }

    /**
     * 只在app首次启动，触发请求更新
     */
    public void observeUpdate() {
        Log.i(LOG_TAG, "observeUpdate");
        updateSubject.subscribe(new HttpObserver<Boolean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNextCompat(Boolean aBoolean) {
                Log.i(LOG_TAG, "observeUpdate onNextCompat" + aBoolean);
                if (aBoolean) {
                    // First queued step; on true it starts the update flow and completes the
                    // subject, so the flow runs at most once per service.
                    startUpdate();
                    updateSubject.onComplete();
                }
            }
        });
    }

    /**
     * 保存登录背景图片
     */
    private void loadLoginBackground(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        // Storage is left unchanged when the bean is null or its background is empty.
        if (settingInfoBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(settingInfoBean.getLoginBackground())) {
            AppCore.getInstance().getStorage().setLoginBg(settingInfoBean.getLoginBackground());
        }
    }


    /**
     * 检查系统时间
     *
     * @param time 时间
     */
    @UiThread
    private void checkSystemTime(long time) {
        // Example: device 90,000,000 ms and server 3,599,999 ms differ by 86,400,001 ms, just over
        // ONE_DAY_MILLIS, so the dialog is shown. A server time of 0 never shows it. Whether the
        // dialog is dismissed, cannot be shown or fails, startQueueTask runs next, so MV init
        // still starts.
        long deviceTimeMillis = System.currentTimeMillis();
        long result = Math.abs(deviceTimeMillis - time);
        if (result > ONE_DAY_MILLIS && time != 0) {
            Log.i(LOG_TAG, "checkSystemTime time error showToast ");
            showSystemTimeErrorDialog().subscribe(new BaseTask<Boolean>() {
                @Override
                public void onSubscribeCompat(Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onErrorCompat(RxCompatException e) {
                    super.onErrorCompat(e);
                    startQueueTask();
                }

                @Override
                public void onNextCompat(Boolean aBoolean) {
                    startQueueTask();
                }
            });
        } else {
            Log.i(LOG_TAG, "checkSystemTime time correct no need showToast ");
            startQueueTask();
        }
    }

    /**
     * 检测本地时间是否和服务器同步
     */
    private void checkDeviceTime() {
        Log.i(LOG_TAG, " 检查设备时间 === ");
        // The value passed to ServerTimeHelper's callback becomes the Single's result; the request
        // is subscribed on getChannelCache() and the comparison is delivered on
        // getPlaylistCache().
        Single.create((SingleOnSubscribe<Long>) emitter -> ServerTimeHelper.requestServerTime(emitter::onSuccess))
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNextCompat(Long aLong) {
                        checkSystemTime(aLong);
                    }
                });
    }

    private Single<Boolean> showSystemTimeErrorDialog() {
        // Emits true once the dialog is dismissed, or false at once when no activity is on top;
        // with no subscribeOn, the dialog is built on the thread that subscribes.
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity != null) {
                Dialog dialog = new ConfirmationTipDialog(activity, "检测到设备日期与时间异常，为保证正常使用，请调整好设备时间", "我知道了");
                dialog.setOnDismissListener(dialog12 -> {
                    emitter.onSuccess(true);
                });
                dialog.show();
            } else {
                emitter.onSuccess(false);
            }
        });
    }


    /**
     * 进入首页或外部跳转页 会触发启动队列任务
     */
    private void startMainPageQueueJob() {
        Log.i(LOG_TAG, "InitService---startMainPageQueueJob 进入首页或外部跳转页面，开始执行操作");
        startQueueTask();
    }

    /**
     * Each call removes and triggers one subject from the head of the queue; once all three are
     * used, poll returns null and the call does nothing. Calls come from activity starts and from
     * the completion callbacks of the update, time-check and MV steps.
     */
    private void startQueueTask() {
        Log.e(LOG_TAG, "startQueueTask === ");
        io.reactivex.subjects.BehaviorSubject<Boolean> poll = startQueue.poll();
        if (poll != null) {
            poll.onNext(true);
        }
    }

    /**
     * True for the welcome, external-router, external-play and screensaver activities; starts of
     * these do not advance the queue.
     */
    private boolean isSpecialActivity(Activity activity) {
        boolean isWelcomeActivity = activity instanceof WelcomeActivity;
        //外部跳转起的activity
        boolean fromForeignRouter = activity instanceof ForeignRouterActivity;
        //外部播放activity，暂不处理
        boolean isForeignPlayActivity = activity instanceof ForeignPlayActivity;
        //屏保播放activity，暂不处理
        boolean isScreensaverActivity = activity instanceof ScreensaverActivity;
        return isWelcomeActivity || fromForeignRouter || isForeignPlayActivity || isScreensaverActivity;
    }

    /**
     * Acts only when the top activity is a FragmentActivity; otherwise neither the dialog nor
     * startQueueTask runs here. False means permissions are already held, so the update check
     * starts at once. True means the explanation dialog was dismissed, so permissions are
     * requested first. An error skips the update and moves the queue on.
     */
    private void startUpdate() {
        Log.i(LOG_TAG, "InitService--- startUpdate 请求更新");
        final Activity activity = ActivityTracker.getTopActivity();
        if (activity instanceof FragmentActivity) {
            showPermissionDialog(activity)
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new BaseTask<Boolean>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onErrorCompat(RxCompatException e) {
                            super.onErrorCompat(e);
                            startQueueTask();
                        }

                        @Override
                        public void onNextCompat(Boolean aBoolean) {
                            if (aBoolean) {
                                requestPermission(InitService.this::startUpdateOperation);
                            } else {
                                startUpdateOperation((FragmentActivity) activity);
                            }
                        }
                    });
        }
    }

    private Single<Boolean> showPermissionDialog(Activity activity) {
        // Emits false without a dialog when basic permissions are already held, otherwise true
        // after the explanation dialog is dismissed; subscribeOn makes the dialog get built on
        // getPlaylistCache().
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            //检测是否申请过权限
            if (PermissionRequester.hasBasicPermissions()) {
                emitter.onSuccess(false);
            } else {
                Dialog dialog = new ConfirmationTipDialog(activity, "为了保证应用正常运行，示例播放器需要申请“存储空间”、“电话”、“麦克风”权限", "我知道了");
                dialog.setOnDismissListener(dialog1 -> emitter.onSuccess(true));
                dialog.show();
            }
        }).subscribeOn(HttpRequestRegistry.getPlaylistCache());
    }

    /**
     * The action runs for any emitted value, using whatever activity is on top when the result
     * arrives, cast to FragmentActivity; if there is no top activity or the action is null,
     * nothing runs.
     */
    private void requestPermission(ParamAction<FragmentActivity> paramAction) {
        PermissionRequester.requestBasicPermissions()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        Log.i(LOG_TAG, "InitService---申请权限 成功");
                        Activity activity = ActivityTracker.getTopActivity();
                        if (paramAction != null && activity != null) {
                            paramAction.call((FragmentActivity) activity);
                        }
                    }
                });
    }


    /**
     * Unregistering the lifecycle callbacks means later activity starts no longer advance the
     * queue or emit on activityStartedSubject; from here the time check starts only through the
     * callback UpdateChecker invokes.
     */
    private void startUpdateOperation(FragmentActivity activity) {
        Log.i(LOG_TAG, "InitService---开始更新操作");
        getApplication().unregisterActivityLifecycleCallbacks(this);
        BackgroundExecutor.execute(() -> UpdateChecker.checkUpdate(activity, value -> startQueueTask()));
    }

    /**
     * Push is set up only when openPush is exactly 1; a null bean or any other value skips it.
     */
    public void initPush(SettingInfoResponse.SettingInfoBean settingInfoBean) {
        if (settingInfoBean == null
                || settingInfoBean.getOpenPush() != 1) {
            return;
        }
        ChannelPayHelper.initPush(AppContextHolder.getApp(), ChannelManager.currentChannel());
    }

    /**
     * Last queued step; the MV init callback calls startQueueTask, and applyMvQualityForced runs
     * right after startMvInit is called, without waiting for that callback.
     */
    public synchronized void handlerMvData() {
        Log.i(LOG_TAG, "InitService:>>>>>handlerMvData<<<<<");
        MvPlayHelper.startMvInit((code, msg) -> startQueueTask());
        AppManager.applyMvQualityForced();
    }

}
