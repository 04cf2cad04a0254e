/*
 * Runs playback and setting commands that arrive as an "operate" route URI, picking the command
 * from the string value of its "type" query parameter. handleRoute checks the path and that the
 * URI has query parameters, resets the screensaver timer, then walks an if-chain of type values.
 * Those branches call the player singletons, the storage stores, RxBus events or screens. Commands
 * that start playback first ask isBackgroundBlocked and send a broadcast instead when it blocks
 * them. Favouriting a song goes through a fresh SongOperatePresenter whose success callbacks post
 * RxBus events, and playRandomSong keeps its attempt count in a field between recursive calls.
 */
package com.dalsaria.dbmusic.model.foreign;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.play.ui.SongOperateContract;
import com.dalsaria.dbmusic.model.play.ui.SongOperatePresenter;

import java.util.Set;

import app.ui.util.ToastHelper;
import app.core.AppManager;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.router.operate.AbstractOperate;
import app.router.operate.PlayPermissionCheck;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.constants.PlaybackStateProvider;
import app.ui.anim.ResourceUtils;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.call.BiAction;
import app.util.collection.CollectionUtils;
import app.rx.HttpObserver;
import app.activity.ActivityTracker;
import app.util.ConfigManager;

public class MusicSongPlayOperate extends AbstractOperate implements SongOperateContract.IView {

    public static final String TAG = "MusicSongPlayOperate";

    /**
     * playRandomSong retries while retryCount is below this, so one request makes at most five
     * picks (counts 0 through 4) before showing the failure toast.
     */
    public static final int MAX_RETRY = 4;

    /**
     * Returned by getLifecycle. The constructor puts it in CREATED and a successful matchesRoute
     * moves it to DESTROYED.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Replaced on every collect or uncollect call, so only the presenter of the latest request is
     * held here.
     */
    public SongOperatePresenter presenter;

    /**
     * Carries the number of failed picks from one recursive playRandomSong call to the next. It is
     * reset to 0 on a successful pick or after the failure toast.
     */
    public int retryCount = 0;

    /**
     * Bound to the main looper, so actions from runDelayed run on the main thread whatever thread
     * handleRoute runs on.
     */
    public Handler mainHandler;

    public MusicSongPlayOperate(){
        setRouteName("operate");
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean matchesRoute(String path) {
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        // 将Lifecycle设置为已销毁状态，本页面只需要处理一次就行
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        return true;
    }

    @Override
    public synchronized boolean handleRoute(Context context,
                                            String path,
                                            Uri uri,
                                            BiAction<String, Object> callBack){
        Log.e(TAG, "AbsOperate: MusicSongPlayOperate gotodo " + uri);
        if (!TextUtils.equals(path, routeName)) {
            Log.e(TAG, "MusicSongPlayOperate returned not equal path:" + path + ",type:" + routeName);
            return false;
        }

        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // A bare URI such as one with no "?type=..." is rejected here, before the screensaver
        // timer is reset.
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            Log.e(TAG, "MusicSongPlayOperate returned queryParameterNames empty");
            return false;
        }
        ScreensaverHelper.resetTimer();
        // Types are matched as exact strings, so "01" matches none of the branches and reaches the
        // final return true.
        String parameter = uri.getQueryParameter("type");

        if (TextUtils.equals(parameter, String.valueOf(1))) {// 暂停
            PlayerManager.getInstance().pause();
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(2))) {// 播放
            // When playback is blocked in the background, a broadcast replaces the play call and
            // the route still counts as handled.
            if (isBackgroundBlocked()) {
                sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            PlayerManager.getInstance().play();
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(3))) {//停止
            PlayerManager.getInstance().stop();
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(4))) {// 下一首
            if (isBackgroundBlocked()) {
                Log.e(TAG, "MusicSongPlayOperate returned playNext-canPlay false");
                sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            Log.e(TAG, "do playNext ======");
            // The skip runs on the main thread 500 ms later, while the playlist event below is
            // posted at once, so listeners get the event before the song changes.
            runDelayed(() -> PlayerManager.getInstance().next());
            RxBusHelper.postVoiceOperatePlayList();
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(5))) {// 上一首
            if (isBackgroundBlocked()) {
                Log.e(TAG, "MusicSongPlayOperate returned playLast-canPlay false");
                sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            Log.e(TAG, "do playLast ======");
            // Same ordering as type 4: prepare() is delayed by 500 ms while the playlist event
            // goes out immediately.
            runDelayed(() -> PlayerManager.getInstance().prepare());
            RxBusHelper.postVoiceOperatePlayList();
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(6))) {
            AppManager.getInstance().getSubtitle();
            return true;
        }
        //切换单曲循环|顺序播放|随机播放
        if (TextUtils.equals(parameter, String.valueOf(7))) {
            String playMode = uri.getQueryParameter("play_mode");
            if (TextUtils.isEmpty(playMode)) {
                return true;
            }
            // Only "1", "2" and "3" are accepted, which also keeps parseInt from throwing. For
            // example play_mode=2 passes 2 to removeAt and posts 2 to the UI, while "4" is ignored
            // but still returns true.
            boolean isSingle = TextUtils.equals(playMode, String.valueOf(3));
            boolean isOrder = TextUtils.equals(playMode, String.valueOf(1));
            boolean isLoop = TextUtils.equals(playMode, String.valueOf(2));
            if (isLoop || isSingle || isOrder) {
                int model = Integer.parseInt(playMode);// 1-3
                PlayerManager.getInstance().removeAt(model);
                // 更新界面显示
                RxBusHelper.postPlayMode(model);
            }
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(8))) {// 回到首页
            // Starts the named activity in this package on a cleared new task. A failure to launch
            // is swallowed, and handling then runs through the remaining checks to the final
            // return true.
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setComponent(new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity"));
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }

        //快进/快退（默认10秒）
        if (TextUtils.equals(parameter, String.valueOf(9))
                || TextUtils.equals(parameter, String.valueOf(10))) {
            // Type 9 moves forward and type 10 moves back, by the "time" parameter or by the
            // default.
            fastForwardOrRewind(uri, parameter);
            return true;
        }

        if (TextUtils.equals(parameter, String.valueOf(11))) {
            seekToTime(uri);
            return true;
        }
        //取消收藏单曲
        if (TextUtils.equals(parameter, String.valueOf(12))) {
            uncollect(context);
            return true;
        }
        //收藏单曲
        if (TextUtils.equals(parameter, String.valueOf(13))) {
            collect(context);
            return true;
        }
        // 随机播放列表里的一首歌
        if (TextUtils.equals(parameter, String.valueOf(14))) {
            if (isBackgroundBlocked()) {
                sendBroadcastAction("com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND");
                return true;
            }
            playRandomSong();
            return true;
        }
        // 收藏歌单
        if (TextUtils.equals(parameter, String.valueOf(15))) {
            setFavoriteState(true);
            return true;
        }
        // 取消收藏歌单
        if (TextUtils.equals(parameter, String.valueOf(16))) {
            setFavoriteState(false);
            return true;
        }
        // 标准音质
        if (TextUtils.equals(parameter, String.valueOf(17))) {
            // When the stored quality is already 1 nothing is changed. Otherwise the setting is
            // saved before the decoder is switched, and type 18 does the same with 2.
            if (AppCore.getInstance().getStorage().getDefaultQuality() == 1) {
                return true;
            }
            AppCore.getInstance().getStorage().setDefaultQuality(1);
            MusicManager.getInstance().setPlayerDecoding(1);
            return true;
        }
        // 高品音质
        if (TextUtils.equals(parameter, String.valueOf(18))) {
            if (AppCore.getInstance().getStorage().getDefaultQuality() == 2) {
                return true;
            }
            AppCore.getInstance().getStorage().setDefaultQuality(2);
            MusicManager.getInstance().setPlayerDecoding(2);
            return true;
        }
        // 打开/关闭歌词秀
        if (TextUtils.equals(parameter, String.valueOf(20))) {
            // Only a FragmentActivity in front is handled. A PlaybackStateProvider that intercepts
            // and has a non-empty playable code gets a tip dialog, and an MV activity with an
            // empty queue gets a toast, both ending handling.
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (!(currentActivity instanceof FragmentActivity)) {
                return true;
            }
            if (currentActivity instanceof PlaybackStateProvider) {
                if (((PlaybackStateProvider) currentActivity).isIntercept()) {
                    String playableCode = MusicPermissions.getPlayableCode(PlayerManager.getInstance().getCurrentSong());
                    if (!TextUtils.isEmpty(playableCode)) {
                        showTipDialog(currentActivity, playableCode);
                        return true;
                    }
                }
            } else if (currentActivity instanceof MVPlayOnlyActivity) {
                int size = MusicManager.getInstance().getQueueSize();
                if (size <= 0) {
                    ToastHelper.showToastOnMainThread("播放列表没有歌曲,暂不支持打开歌词秀");
                    return true;
                }
            }

            //开关歌词秀
            if (AppCore.getInstance().getPlaylistStore().getVolume() == 0) {
                AppCore.getInstance().getPlaylistStore().setQuality(1);
                SongBean song = PlayerManager.getInstance().getCurrentSong();
                AppManager.getInstance().getPlaylistManager().showSingle((FragmentActivity) currentActivity, song, null);
                if (currentActivity instanceof PlaybackStateProvider
                        || currentActivity instanceof MVPlayOnlyActivity) {
                    currentActivity.finish();
                }
                return true;
            }

            SongBean song = PlayerManager.getInstance().getCurrentSong();
            AppCore.getInstance().getPlaylistStore().setQuality(0);
            AppManager.getInstance().getPlaylistManager().openSong(currentActivity, song);
            if (currentActivity instanceof PlaybackStateProvider
                    || currentActivity instanceof MVPlayOnlyActivity) {
                currentActivity.finish();
            }
            return true;
        }
        if (TextUtils.equals(parameter, String.valueOf(19))) {
            //打开/关闭播放列表
            RxBusHelper.postOpenPlayList();
            return true;
        }

        return true;
    }

    /**
     * 收藏
     *
     * @return 是否拦截
     */
    private boolean collect(@NonNull Context context) {
        // With no current song nothing is sent. Otherwise a success answer reaches
        // onRequestCollectionSuccess through the presenter.
        if (PlayerManager.getInstance().getCurrentSong() == null) {
            return true;
        }
        presenter = new SongOperatePresenter(this);
        presenter.collectSong(context, true);
        return false;
    }

    /**
     * 取消收藏
     *
     * @return 是否拦截
     */
    private boolean uncollect(@NonNull Context context) {
        if (PlayerManager.getInstance().getCurrentSong() == null) {
            return true;
        }
        // A new presenter with this instance as its view is made per request; true asks to collect
        // and false to uncollect.
        presenter = new SongOperatePresenter(this);
        presenter.collectSong(context, false);
        return false;
    }


    /**
     * 快进或快退
     *
     * @param uri 请求地址
     * @return 是否拦截
     */
    private boolean fastForwardOrRewind(Uri uri, String parameter) {
        final SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        if (currentSong == null) {
            return true;
        }
        // A missing or non-numeric "time" quietly keeps this default of 10000.
        long time = 10000;
        String timeStr = uri.getQueryParameter("time");

        try {
            if (!TextUtils.isEmpty(timeStr)) {
                time = Long.parseLong(timeStr);
            }
        } catch (NumberFormatException ignored) {
        }
        final long finalTime = time;
        // The position arrives later in the callback. For example at position 30000 with time
        // 5000, type 9 seeks to 35000 and type 10 to 25000, both through the permission check. A
        // false result means the request was not made and is only logged.
        boolean result = MusicManager.getInstance().getCurrentStreamPosition(position -> {
                    long timeToPlay = TextUtils.equals(parameter, String.valueOf(9))
                            ? position + finalTime//快进
                            : position - finalTime;//后退
                    PlayerManager.getInstance().checkPermission(timeToPlay, new PlayPermissionCheck(this));
                },
                () -> Log.e(TAG, "快进/快退执行失败"));
        if (!result) {
            Log.e(TAG, "快进/快退执行失败");
        }

        return false;
    }

    private boolean seekToTime(Uri uri) {
        final SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        if (currentSong == null) {
            return true;
        }

        // Here "time" is the absolute seek target and there is no default; a missing value is
        // logged and nothing happens.
        String timeStr = uri.getQueryParameter("time");
        if (TextUtils.isEmpty(timeStr)) {
            Log.e(TAG, "快进到某一分钟的参数错误,缺少TIME");
            return true;
        }
        // Unlike fastForwardOrRewind, a non-numeric "time" here is logged and no seek is made.
        long time;
        try {
            time = Long.parseLong(timeStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "快进到某一分钟的参数错误,TIME无效:" + timeStr);
            return true;
        }
        // When the check calls back, a foreground app with a current activity shows the song
        // dialog with the listener. With no activity, or with the app in the background, it skips
        // to the next song.
        PlayerManager.getInstance().checkPermission(time, new ParamAction<ParamAction<Boolean>>() {
            @Override
            public void call(ParamAction<Boolean> listener) {
                if (ConfigManager.isAppInForeground()){
                    Activity currentActivity = ActivityTracker.getCurrentActivity();
                    if (currentActivity == null){
                        PlayerManager.getInstance().next();
                        return;
                    }
                    AppManager.getInstance().getMainInterface().createSongDialog(currentActivity,PlayerManager.getInstance().getCurrentSong(),listener);
                }else {
                    PlayerManager.getInstance().next();
                }
            }
        });
        return true;
    }

    /**
     * Returns the current song and calls containsSong on it when nothing is playing. With no
     * current song it returns chooseSong(true) instead.
     */
    private SongBean getOrPlayCurrentSong() {
        SongBean song = PlayerManager.getInstance().getCurrentSong();
        if (song != null) {
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().containsSong(song);
            }
        } else {
            song = PlayerManager.getInstance().chooseSong(true);
        }
        return song;
    }

    private void playRandomSong() {
        int queueSize = MusicManager.getInstance().getQueueSize();
        // With an empty queue nothing is played and a toast is shown.
        if (queueSize == 0) {
            ToastHelper.showToastOnMainThread("没有更多歌曲");
            return;
        }
        // When getPosition() is 3 the random pick is skipped and the player just moves to next.
        if (PlayerManager.getInstance().getPosition() != 3) {
            // Math.random() is in [0,1), so for queueSize n >= 2 this yields an index from 1 to
            // n-1. For example n=5 and r=0.6 give 0.6*4+1=3.4, so index 3, and index 0 is never
            // drawn.
            int position = (int) (Math.random() * (queueSize - 1) + 1);
            // Only reached with n=1, where the formula gives 1. It is clamped to 0, the sole valid
            // index.
            position = position < queueSize ? position : queueSize - 1;

            SongBean song = CollectionUtils.getOrDefault(PlayerManager.getInstance().getPlayList(),position,null);
            if (song != null) {
                // A false result counts as a failed pick, like a null song, and triggers another
                // random pick until MAX_RETRY is reached.
                boolean can = PlayerManager.getInstance().containsSong(song);
                if (!can) {
                    if (retryCount >= MAX_RETRY) {
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
                        retryCount = 0;
                    } else {
                        retryCount++;
                        playRandomSong();
                    }
                } else {
                    retryCount = 0;
                }
            } else {
                if (retryCount >= MAX_RETRY) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
                    retryCount = 0;
                } else {
                    retryCount++;
                    playRandomSong();
                }
            }
        } else {
            PlayerManager.getInstance().next();
        }
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Both success callbacks publish the new collect state together with the song over RxBus, true
     * for collect and false for uncollect.
     */
    @Override
    public void onRequestCollectionSuccess(SongBean bean) {
        RxBusHelper.postCollectSong(true, bean);
    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean bean) {
        RxBusHelper.postCollectSong(false, bean);
    }

    /**
     * Posts the action 500 ms ahead on the main looper. Nothing in this class cancels it once it
     * is posted.
     */
    private void runDelayed(Action action) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        }, 500);
    }


    private void setFavoriteState(final boolean favorite) {
        // Does nothing when the store's isEnabled already equals the requested state. Otherwise it
        // stores 1 for favourite or 2 for not.
        if (AppCore.getInstance().getPlaylistStore().isEnabled() == favorite) {
            return;
        }
        AppCore.getInstance().getPlaylistStore().setSleepTimer(favorite ? 1 : 2);
        // The remote call is only made for a valid current user. It sends the stored speed, the
        // flag, the sleep timer value just written and the volume, and ignores the response.
        if (MusicPermissions.isCurrentUserValid()) {

            int speed = AppCore.getInstance().getPlaylistStore().getSpeed();
            int sleepTimer = AppCore.getInstance().getPlaylistStore().getSleepTimer();
            int volume = AppCore.getInstance().getPlaylistStore().getVolume();
            AppCore.getInstance().getDownloadStore().getFavoriteApi().setFavorite(speed, favorite ? 1 : 2, sleepTimer, volume).subscribe(new HttpObserver<BaseHttpResponse>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                }

                @Override
                public void onNext(BaseHttpResponse baseHttpResponse) {
                }
            });
        }
    }

    private boolean isBackgroundBlocked() {
        // Blocks only when both conditions hold: the store's isEnabled is false and the app is not
        // in the foreground. Either one alone lets the command run.
        if (!AppCore.getInstance().getPlaylistStore().isEnabled()
                && !ConfigManager.isAppInForeground()) {
            Log.e("AbsOperate", "后台操作 拦截！！！！！！");
            return true;
        }
        return false;
    }

    private void showTipDialog(Activity activity, String playableCode) {
        // The playable code goes to the dialog together with a fixed button label, and the dialog
        // is shown at once on the given activity.
        ConfirmationTipDialog tipDialog = new ConfirmationTipDialog(activity, playableCode, "我知道了");
        tipDialog.show();
    }
}
