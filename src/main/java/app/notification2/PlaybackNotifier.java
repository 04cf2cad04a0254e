/*
 * Drives the playback status notification. Callers set song text and layouts, and every update
 * ends by posting a delayed MSG_SHOW to a main-thread handler. That handler finishes the
 * notification and either puts the bound service in the foreground or posts through
 * NotificationManager under id 99. Layout building is handed to a static NotificationProvider;
 * when none is set, the views stay as they were. The handler, the show/hide entry points and the
 * foreground binders share mutable fields (current, media and cached notifications, content views,
 * services), and pending messages of a kind are cleared before reposting so bursts of updates
 * collapse into one. One process-wide instance is reached through getInstance.
 */
package app.notification2;

import app.audio.engine.focus.AudioFocusManager;
import app.audio.engine.PlaybackServiceUtil;
import app.notification.KGNotification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.framework.entity.KGNotificationInfo;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.reflect.Field;

/**
 * 播放中心通知显示功能
 */
public class PlaybackNotifier extends KGNotification.Stub {
    public static final String LOG_TAG = "kgsdk";

    public static final int DEFAULT_PLAY_MODE = 1;

    /**
     * Message codes handled by mHandler; each entry point removes pending messages of its code
     * before posting, so only the latest request runs.
     */
    public static final int MSG_SHOW = 1;
    public static final int MSG_STOP = 2;
    public static final int MSG_RESET = 3;

    public static final int MODE_NORMAL = 1;
    public static final int MODE_MEDIA = 2;
    public static final int MODE_LYRIC = 3;

    public Context mContext = null;
    /**
     * Set by promoteToForeground; when non-null, MSG_SHOW calls startForeground on it and MSG_STOP
     * stops it, otherwise NotificationManager posts and cancels directly.
     */
    public Service mService = null;
    /**
     * Filled by bindForegroundService according to the service's simple class name; MSG_STOP stops
     * foreground on both, but MSG_SHOW only ever touches mService.
     */
    public Service mOtherService = null;
    public Service mKtvService = null;

    /**
     * Collapsed layout attached on the plain MSG_SHOW path; if it is null there, MSG_SHOW gives up
     * without posting.
     */
    public RemoteViews mContentView = null;
    public RemoteViews mBigContentView = null;

    /**
     * Built by showNotificationTitle; constructChangeSuper and updateNotificationViews change it
     * by reflection, so it must exist before they run or their reflection step throws.
     */
    public Notification mNotification = null;
    /**
     * Used instead of mNotification when MSG_SHOW's obj is true.
     */
    public Notification mComplexNotification = null;
    /**
     * Last notification handed to startForeground or notify; getNotification prefers it and
     * MSG_STOP clears it.
     */
    public Notification mCacheNotification = null;
    public Intent startPlaybackIntent = null;

    public String mTitle = null;

    public String mDisplayName = null;

    public String mArtist = null;

    public String mAlbum = null;

    public String mLyric;

    public int mPlayMode = MODE_NORMAL;

    public boolean mPlaying;

    public Bitmap mCover;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public volatile static PlaybackNotifier sInstance;

    public long lastUpdateTime;

    /**
     * Hold 200 and 500 ms, the same short and normal delays refreshNotification writes as
     * literals.
     */
    public final int mShortRefreshDelay;
    public final int mRefreshDelay;

    public static NotificationProvider getCallback() {
        return mCallback;
    }

    /**
     * Static, so one provider is shared by every instance; each builder call checks it for null
     * first.
     */
    public static NotificationProvider mCallback;

    public interface NotificationProvider {
        RemoteViews buildContentView(int playerState, String title, Bitmap bitmap, String connectedSong);

        Notification buildMediaNotification(int playerState, String title, Bitmap bitmap, String connectedSong, String artist, String album, String lyric, Boolean isRemoteControl);

        RemoteViews buildLyricContentView(int playerState, String title, Bitmap bitmap, String connectedSong, String artist, String album, String lyric, Boolean isRemoteControl);

        RemoteViews buildNotificationView(KGNotificationInfo info, boolean isBluetooth, boolean isKtvSong);

        RemoteViews[] buildNotificationViews(KGNotificationInfo info, boolean isBluetooth);

        RemoteViews[] buildContentViewArray(int playerState, String title, Bitmap bitmap, String connectedSong, String artist, String album, String lyric, Boolean isRemoteControl);

        boolean isActive();

        boolean matchesTitle(String dataPath);

        RemoteViews buildBigContentView(KGNotificationInfo info, boolean isBluetooth, boolean isKtvSong);

        RemoteViews[] buildNotificationPair(KGNotificationInfo info, boolean isBluetooth, String connectedSong);

        void setNotifyEnabled(boolean isShow);
    }

    /**
     * mPlaying is passed as the isRemoteControl argument; the result replaces mComplexNotification
     * only when a provider exists.
     */
    private synchronized void updateMediaNotification(int playerState) {
        if (mCallback != null) {
            mComplexNotification = mCallback.buildMediaNotification(playerState, mTitle, mCover, mDisplayName, mArtist, mAlbum, mLyric, mPlaying);
        }
    }

    /**
     * Rebuilds only the collapsed view from title, cover and display name for the plain MSG_SHOW
     * path.
     */
    private synchronized void updateContentView(int playerState) {
        if (mCallback != null) {
            mContentView = mCallback.buildContentView(playerState, mTitle, mCover, mDisplayName);
        }
    }

    private synchronized void setPlayMode(int playMode) {
        mPlayMode = playMode;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Bound to the main looper, so all posting and foreground changes run on the UI thread
     * whatever thread sent the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            if (KGLog.DEBUG) {
                KGLog.d("showNotification", "handleMessage:msg.what=" + msg.what);
            }
            switch (msg.what) {
                case MSG_SHOW: {
                    // obj is the Boolean posted by refreshNotification; messages from
                    // sendEmptyMessageDelayed carry a null obj and take the plain path.
                    boolean isRemoteNotification = msg.obj != null && ((boolean) msg.obj);
                    Notification ntf = isRemoteNotification ? mComplexNotification : mNotification;
                    if (ntf == null) {
                        // A blank fallback lets the handler continue when nothing was built yet;
                        // on the plain path it is still rejected below unless mContentView is set.
                        ntf = new NotificationCompat.Builder(mContext, "ktvsdk_play").build();
                    }
                    ntf.flags |= Notification.FLAG_ONGOING_EVENT;
                    // API 21 and later get public lock-screen visibility and a separate small-icon
                    // drawable.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ntf.visibility = Notification.VISIBILITY_PUBLIC;
                        ntf.icon = R.drawable.stat_notify_musicplayer_for5;
                    } else {
                        ntf.icon = R.drawable.stat_notify_musicplayer;
                    }
                    // The icon is resolved first so a notification whose small icon cannot load is
                    // never posted; any failure abandons this show silently.
                    try {
                        Drawable drawable = mContext.getResources().getDrawable(ntf.icon);
                        if (drawable == null)
                            return;
                    } catch (Throwable t) {
                        return;
                    }

                    // Media notifications keep the layout their builder produced; only the plain
                    // one takes the display name as ticker and mContentView.
                    if (!isRemoteNotification) {
                        ntf.tickerText = mDisplayName;
                        ntf.contentView = mContentView;
                    }

                    // The extra is written on the shared launch intent on every show, so the most
                    // recent show sets the value the tap action carries.
                    startPlaybackIntent.putExtra("key_is_media_notification", isRemoteNotification);

                    try {
                        // A SecurityException leaves contentIntent as it was, possibly null, which
                        // the check below then catches.
                        ntf.contentIntent = PendingIntent.getActivity(mContext, 0, startPlaybackIntent, 0);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    // These checks reject what startForeground would refuse; returning here skips
                    // posting and leaves mCacheNotification unchanged.
                    if (!isRemoteNotification && ntf.contentView == null) {
                        if (KGLog.DEBUG) {
                            KGLog.d("acme", "Bad notification for startForeground: java.lang.IllegalArgumentException: contentView required:  contentView is null");
                        }
                        return;
                    }
                    if (ntf.contentIntent == null) {
                        if (KGLog.DEBUG) {
                            KGLog.d("acme", "Bad notification for startForeground: java.lang.IllegalArgumentException: contentIntent required:  contentIntent is null");
                        }
                        return;
                    }

                    // Runs before posting so the notification's channel exists on platforms that
                    // require channels.
                    NotificationChannels.ensureChannel(mContext, ntf);

                    try {
                        // Cached before posting, so getNotification returns it even if the post
                        // throws.
                        mCacheNotification = ntf;
                        if (mService != null) {
                            // Every post, cancel and startForeground here uses id 99, so each show
                            // replaces the previous notification.
                            mService.startForeground(99, ntf);
                        } else {
                            getNotificationManager().notify(99, ntf);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
                case MSG_STOP: {
                    // Clearing the cache makes later getNotification calls fall back to
                    // mNotification or a blank notification.
                    mCacheNotification = null;
                    if (mService != null) {
                        mService.stopForeground(true);
                    } else {
                        getNotificationManager().cancel(99);
                    }
                    if (mOtherService != null) {
                        mOtherService.stopForeground(true);
                    }
                    if (mKtvService != null) {
                        mKtvService.stopForeground(true);
                    }
                    // The provider is told to stop its own notification output as well.
                    if (getCallback() != null) {
                        getCallback().setNotifyEnabled(false);
                    }
                }
                break;
                case MSG_RESET: {
                    // Calls notifyStateChanged with state 1 and mode 2 and then disables the
                    // provider; the posted notification itself is not cancelled here.
                    notifyStateChanged(1, 2);
                    if (getCallback() != null)
                        getCallback().setNotifyEnabled(false);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * The first call creates the instance inside the class lock with the context from
     * ContextProvider; later calls return it without locking.
     */
    public static PlaybackNotifier getInstance() {
        if (sInstance == null) {
            synchronized (PlaybackNotifier.class) {
                if (sInstance == null) {
                    sInstance = new PlaybackNotifier(ContextProvider.get().getContext());
                }
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d("SupportService", "sInstance");
        }

        return sInstance;
    }

    /**
     * The launch intent starts as a bare MAIN/LAUNCHER intent with no component, and MSG_SHOW
     * reuses this one object for every content intent.
     */
    public PlaybackNotifier(Context context) {
        mShortRefreshDelay = 200;
        mRefreshDelay = 500;
        mContext = context;
        startPlaybackIntent = new Intent(Intent.ACTION_MAIN);
        startPlaybackIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Targets the splash activity looked up by class name; if that class is missing, the trace is
     * printed and the intent is still wrapped without component or flags.
     */
    public PendingIntent createLaunchPendingIntent() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            Class<?> clzs =
                    Class.forName("com.zaltatro.android.app.splash.SplashActivity");
            ComponentName componentName = new ComponentName(mContext, clzs);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(componentName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);
        return pendingIntent;
    }

    @Override
    public void hide() {
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(99);
        mHandler.removeMessages(MSG_SHOW);
        mHandler.removeMessages(MSG_STOP);
        Message msg = Message.obtain(mHandler, MSG_STOP);
        mHandler.sendMessageDelayed(msg, 600);
    }

    @NonNull
    public Notification getNotification() {
        Notification ntf = mCacheNotification;
        if (ntf == null) {
            ntf = mNotification;
            if (ntf == null) {
                ntf = new NotificationCompat.Builder(mContext, "ktvsdk_play").build();
                NotificationChannels.ensureChannel(mContext, ntf);
            }
        }
        return ntf;
    }

    private boolean isMediaNotificationEnabled() {
        return false;
    }

    /**
     * Only type 1 counts, and show depends on this test.
     */
    public boolean isMediaType(int type) {
        return type == 1;
    }

    private void handleStateChange(int what, int playerMode,
                                   boolean withDelay, boolean changePlayMode) {
    }

    // Resets the notification state after a short delay.
    public void scheduleHideNotification() {
        // Pending shows are dropped so a queued update cannot repost after the reset; calling
        // again restarts the 600 ms wait.
        mHandler.removeMessages(MSG_SHOW);
        mHandler.removeMessages(MSG_RESET);
        Message msg = Message.obtain(mHandler, MSG_RESET);
        mHandler.sendMessageDelayed(msg, 600);
    }

    public static void setCallback(NotificationProvider callback) {
        mCallback = callback;
    }

    /**
     * Storing the service routes later MSG_SHOW messages through its startForeground. The
     * notification used now comes from getNotification's fallback chain, and any failure is only
     * printed.
     */
    public void promoteToForeground(Service pid) {
        mService = pid;
        try {
            final Notification ntf = getNotification();
            if (KGLog.DEBUG) {
                KGLog.d("SupportService", "startForeground");
            }
            pid.startForeground(99, ntf);
            Log.i("burone-service", "promoteProcessAjd, ntf = " + ntf + " service:" + pid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors return the live fields, so callers share state with the handler.
     */
    public static Service getForegroundService(PlaybackNotifier instance) {
        return instance.mService;
    }

    public static NotificationManager getNotificationManagerFor(PlaybackNotifier instance) {
        return instance.getNotificationManager();
    }

    public static Service getOtherService(PlaybackNotifier instance) {
        return instance.mOtherService;
    }

    public static Service getKtvService(PlaybackNotifier instance) {
        return instance.mKtvService;
    }

    public static Notification getOngoingNotification(PlaybackNotifier playbackNotifier) {
        return playbackNotifier.mNotification;
    }

    public static Notification getMediaNotification(PlaybackNotifier playbackNotifier) {
        return playbackNotifier.mComplexNotification;
    }

    public static Context getContext2(PlaybackNotifier playbackNotifier) {
        return playbackNotifier.mContext;
    }

    public static String getDisplayName(PlaybackNotifier playbackNotifier) {
        return playbackNotifier.mDisplayName;
    }

    public static RemoteViews getContentView(PlaybackNotifier playbackNotifier) {
        return playbackNotifier.mContentView;
    }

    public static Intent getLaunchIntent(PlaybackNotifier playbackNotifier) {
        return playbackNotifier.startPlaybackIntent;
    }

    /**
     * Overwrites the notification getNotification prefers and returns the same object.
     */
    public static Notification setCachedNotification(PlaybackNotifier playbackNotifier, Notification notification) {
        playbackNotifier.mCacheNotification = notification;
        return notification;
    }

    public void bindForegroundService(Service service) {
        // Does nothing below API 26. On newer platforms the service is sorted by simple class name
        // so MSG_STOP can stop it later, then started in the foreground with id 99; exceptions
        // propagate, unlike promoteToForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification note = getNotification();
            if ("KtvService".equals(service.getClass().getSimpleName())) {
                this.mKtvService = service;
            } else {
                this.mOtherService = service;
            }
            service.startForeground(99, note);
            Log.i("burone-service", "respondByStartForeground, ntf = " + note + " service:" + service);
        }
    }

    /**
     * Listens for the play-state and play-mode actions through BroadcastUtil;
     * unregisterPlayStateReceiver removes the same mPlayStateReceiver object.
     */
    public void registerPlayStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("kgktv.com.kugou.android.music.playstatechanged");
        filter.addAction("kgktv.com.kugou.android.music.playmodechanged");
        BroadcastUtil.registerReceiver(mPlayStateReceiver, filter);
    }

    public void unregisterPlayStateReceiver() {
        BroadcastUtil.unregisterReceiver(mPlayStateReceiver);
    }

    public void notifyStateChanged(int playerState, int playerMode) {
    }

    /**
     * Returns early when the provider is active and claims this title, and a null or empty title
     * also does nothing. Otherwise mNotification is replaced by a fresh ongoing one, which
     * discards earlier reflection changes, and the refresh uses the 200 ms delay.
     */
    public void showNotificationTitle(int what, int playerMode, String title) {
        if (mCallback != null && mCallback.isActive() && mCallback.matchesTitle(title)) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            mNotification = new NotificationCompat.Builder(mContext, "ktvsdk_play")
                    .setOngoing(true)
                    .build();
            mTitle = title;
            if (KGLog.DEBUG) KGLog.i("showNotification", "showNotification(int,int,string):" + playerMode);
            setPlayMode(playerMode);
            refreshNotification(false, what, true);

        }
    }

    private void beginForegroundBusiness() {

    }

    private void refreshNotification(boolean showMediaNotification, int playerState, boolean forceRefreshIcon) {
        if (KGLog.DEBUG) KGLog.d("abc_lyric", "-----> showNotification");

        // 显示带多按钮的通知
        boolean useMediaNotification = isMediaNotificationEnabled() && showMediaNotification;
        if (KGLog.DEBUG)
            KGLog.d("abc_lyric", "useMediaNotification: " + useMediaNotification + ", SDK_INT: " + Build.VERSION.SDK_INT);
        try {
            if (mCallback != null) {
                // Provider notifications are switched off before this one is rebuilt.
                mCallback.setNotifyEnabled(false);
            }

            //取得显示在notification上的歌名
            mDisplayName = PlaybackServiceUtil.getCurrentArtist();
            mArtist = PlaybackServiceUtil.getCurrentTitle();
            // Only an exact empty string gets the placeholder; a null value passes through
            // unchanged.
            if ("".equals(mArtist)) {
                mArtist = "未知歌手";
            }
            mAlbum = PlaybackServiceUtil.getCurrentAlbum();
            // With no display name, the slogan resource fills both the display name and the album.
            if (TextUtils.isEmpty(mDisplayName)) {
                mDisplayName = mContext.getResources()
                        .getString(R.string.kugou_slogan);
                mAlbum = mDisplayName;
            }

            // show media notification
            if (useMediaNotification) {
                updateMediaNotification(playerState);
            } else {
                updateContentView(playerState);
            }
        } catch (Exception e) {
            // Exceptions are swallowed so the show message below is still posted with whatever
            // fields were set.
            e.printStackTrace();
        }
        // Example: two refreshes 100 ms apart with forceRefreshIcon true leave only the second
        // message, which runs 200 ms after it.
        mHandler.removeMessages(MSG_SHOW);
        Message msg = Message.obtain(mHandler, MSG_SHOW, useMediaNotification);
        mHandler.sendMessageDelayed(msg, forceRefreshIcon ? 200 : 500);

    }

    @Override
    public void show(KGNotificationInfo info, boolean isKtvSong) {
        KGLog.i("showNotification", "getCurrentOwner: " + AudioFocusManager.getCurrentOwner() + "getKey: " + info.getType());
        // Both tests reduce to type 1, so other types are only logged; isBluetooth is always false
        // from here.
        if (isMediaType(info.getType())
                && info.getType() == 1) {  // 更新状态条通知
            constructChangeSuper(info, false, isKtvSong);// 设置View属性
        }
    }

    public BroadcastReceiver mPlayStateReceiver = new PlayReceiver();

    private class PlayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * 构造改变的通知
     *
     * @param info
     * @param isBluetooth
     * @param isKtvSong
     */
    private void constructChangeSuper(KGNotificationInfo info, boolean isBluetooth, boolean isKtvSong) {
        // An empty title becomes the slogan and is written back into info, so the provider builds
        // the view with the same text.
        if (TextUtils.isEmpty(info.getTitle())) {
            mDisplayName = mContext.getResources().getString(R.string.kugou_slogan);
        } else {
            mDisplayName = info.getTitle();
        }
        info.setTitle(mDisplayName);
        if (KGLog.DEBUG) KGLog.d("doe", "constructChangeSuper displayName:" + mDisplayName);
        // Without a provider the previous content view stays in place.
        if (mCallback != null)
            mContentView = mCallback.buildNotificationView(info, isBluetooth, isKtvSong);
        mBigContentView = null;  //大通知栏暂时不会显示出来，所以暂时赋为空
        try {
            // Sets bigContentView and priority by reflection on mNotification's runtime class;
            // PRIORITY_MAX is static, so getInt(null) reads it, and a null mNotification throws
            // into the catch.
            Field declaredField = mNotification.getClass().getDeclaredField("bigContentView");
            declaredField.set(mNotification, mBigContentView);

            Field declaredField2 = mNotification.getClass().getDeclaredField("priority");
            int intValue = mNotification.getClass()
                    .getDeclaredField("PRIORITY_MAX")
                    .getInt(null);
            declaredField2.set(mNotification, intValue);
        } catch (Exception e) {
            // This return does not skip the finally block, so MSG_SHOW is scheduled 500 ms out
            // after success and failure alike, with a null obj that selects the plain path.
            return;
        } finally {
            mHandler.removeMessages(MSG_SHOW);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW, 500);
        }
    }

    /**
     * 构造改变的通知
     *
     * @param info
     * @param isBluetooth
     */
    public void updateNotificationViews(KGNotificationInfo info, boolean isBluetooth) {
        // Unlike constructChangeSuper, info keeps its own title; the resolved name reaches the
        // provider as a separate argument.
        if (TextUtils.isEmpty(info.getTitle())) {
            mDisplayName = mContext.getResources().getString(R.string.kugou_slogan);
        } else {
            mDisplayName = info.getTitle();
        }
        if (mCallback != null) {
            // Index 0 becomes the collapsed view and index 1 the expanded one, so the array needs
            // at least two entries.
            RemoteViews[] views = mCallback.buildNotificationPair(info, isBluetooth, mDisplayName);
            mContentView = views[0];
            mBigContentView = views[1];
        }

        // Both branches post the same delayed MSG_SHOW, so a reflection failure only loses the big
        // view and the priority.
        try {
            Field declaredField = mNotification.getClass().getDeclaredField("bigContentView");
            declaredField.set(mNotification, mBigContentView);

            Field declaredField2 = mNotification.getClass().getDeclaredField("priority");
            int intValue = mNotification.getClass()
                    .getDeclaredField("PRIORITY_MAX")
                    .getInt(null);
            declaredField2.set(mNotification, intValue);
            mHandler.removeMessages(MSG_SHOW);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW, 500);
        } catch (Exception e) {
            mHandler.removeMessages(MSG_SHOW);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW, 500);
        }
    }
}
