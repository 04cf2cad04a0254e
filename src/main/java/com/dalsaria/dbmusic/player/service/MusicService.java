/*
 * A media-browser service that owns the MediaSessionCompat and wires a queue, a playback manager
 * and a player together. onCreate builds the command sender, player, queue and playback manager
 * before the session, then attaches the manager's callback to it. Session events and metadata go
 * through messages 4 and 5 on a handler. Message 0 is an idle timeout, re-armed by onStartCommand
 * and the pause and stop callbacks, that stops the service when nothing plays. Start intents carry
 * pause, resume, stop or stop-service commands, or media-button events.
 */
package com.dalsaria.dbmusic.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.service.notification.MediaNotificationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.player.service.MusicCommandSender;
import app.player.service.MusicPlaybackManager;
import app.player.service.MusicQueue;
import app.player.MusicPlayer;
import app.player.MusicPlayerController;
import app.player.WakeLockManager2;
import app.player.util.TaskRunner;

public class MusicService extends MediaBrowserServiceCompat implements MusicPlaybackManager.PlaybackListener {

    public static final String TAG = "MusicService";

    // 名称基本固定死了
    public static final String EMPTY_ROOT_ID = "__EMPTY_ROOT__";
    /**
     * onGetRoot hands this id to every accepted client, and onLoadChildren answers it and the
     * empty root with an empty list, so nothing is browsable.
     */
    public static final String ROOT_ID = "__ROOT__";

    /**
     * sendCommand puts this action on its intents, and onStartCommand reads the command only when
     * the action matches exactly.
     */
    public static final String ACTION_COMMAND = "com.dalsaria.dbchangchang.ACTION_CMD";
    public static final String EXTRA_COMMAND_NAME = "CMD_NAME";
    public static final String COMMAND_PAUSE = "CMD_PAUSE";
    public static final String COMMAND_RESUME = "CMD_RESUME";
    public static final String COMMAND_STOP = "CMD_STOP";
    public static final String COMMAND_STOP_SERVICE = "CMD_STOP_SERVICE";

    // Delay stopSelf by using a handler.
    public static final int STOP_DELAY_MS = 600 * 1000;
    /**
     * handleMessage reads obj as a PlaybackStateCompat for this code and passes it to
     * updatePlaybackState.
     */
    public static final int MESSAGE_PLAYBACK_STATE = 7;

    /**
     * The same number, 400, is the id that onStartCommand gives to startForeground.
     */
    public static final String CHANNEL_ID = String.valueOf(400);

    /**
     * Null when createMediaSession fails; onCreate then returns early, so most uses below check it
     * for null first.
     */
    public MediaSessionCompat mediaSession;
    public MusicPlaybackManager playbackManager;
    public MusicQueue queueManager;
    /**
     * Stays null if its constructor throws, or if onCreate returned before reaching it; every use
     * is guarded by a null check.
     */
    public MediaNotificationManager notificationManager;

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it runs on
     * the looper of the thread that constructs the service.
     */
    public final ServiceHandler serviceHandler = new ServiceHandler(this);

    /**
     * Dispatches on msg.what: 0 is the idle check, 1 stops the notification and the service, 3
     * starts the notification, 4 forwards a session event, 5 sets metadata and 7 applies a
     * playback state; any other code is ignored.
     */
    public static class ServiceHandler extends Handler {

        // 使用弱引用持有外部类引用，防止内存泄漏
        public final WeakReference<MusicService> serviceRef;

        public ServiceHandler(MusicService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            // Once the service has been collected, late messages find no referent and are dropped.
            MusicService service = serviceRef.get();
            if (service == null) {
                return;
            }

            int what = msg.what;
            // Every nonzero code returns after its branch, so only code 0 reaches the idle check
            // below.
            if (what != 0) {
                if (what == 1) {
                    // 结束服务
                    XLog.i(TAG, "kill-server stopNotification");
                    if (service.notificationManager != null) {
                        service.notificationManager.stopNotification();
                    }
                    service.stopSelf();
                } else if (what == 3) {
                    // 显示前台通知
                    if (service.notificationManager != null) {
                        service.notificationManager.startNotification();
                    }
                } else if (what == 4) {
                    // 转发会话事件
                    final Bundle data = (Bundle) msg.obj;
                    // The command name travels under "key" in the same bundle that is sent as the
                    // event extras; a missing bundle or an empty name drops the event.
                    String actionName = data != null ? data.getString("key") : "";
                    if (TextUtils.isEmpty(actionName)) {
                        return;
                    }
                    // A null session throws NullPointerException here; it is caught and swallowed
                    // like IllegalStateException.
                    try {
                        getMediaSession(service).sendSessionEvent(actionName, data);
                    } catch (NullPointerException | IllegalStateException npe) {
                    }
                } else if (what == 5) {
                    MediaMetadataCompat metadata = (MediaMetadataCompat) msg.obj;
                    try {
                        getMediaSession(service).setMetadata(metadata);
                    } catch (Exception e) {
                    }
                } else if (what == MESSAGE_PLAYBACK_STATE) {
                    PlaybackStateCompat playbackState = (PlaybackStateCompat) msg.obj;
                    updatePlaybackState(playbackState, service);
                }
                return;
            }

            // 空闲超时：没有在播放时停止服务
            if (null != getPlaybackManager(service).getPlayer()) {
                if (getPlaybackManager(service).getPlayer().isPlaying()) {
                    return;
                }
                service.stopSelf();
                if (service.notificationManager != null) {
                    service.notificationManager.stopNotification();
                }
            }
        }
    }

    /**
     * Publishes the state to the session. A missing session is skipped, and IllegalStateException
     * or NoSuchMethodError are printed rather than propagated.
     */
    public static void applyPlaybackState(PlaybackStateCompat playbackState, MusicService musicService) {
        try {
            if (musicService.mediaSession == null) {
                return;
            }
            musicService.mediaSession.setPlaybackState(playbackState);
        } catch (IllegalStateException | NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the handler and the anonymous callbacks reach the instance fields
     * through a service reference.
     */
    public static MediaSessionCompat getMediaSession(MusicService musicService) {
        return musicService.mediaSession;
    }

    public static Handler getServiceHandler(MusicService musicService) {
        return musicService.serviceHandler;
    }

    public static MusicPlaybackManager getPlaybackManager(MusicService musicService) {
        return musicService.playbackManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Logs whether the base class returned a binder, then returns that binder unchanged.
        IBinder iBinder = super.onBind(intent);
        Log.d(TAG, "onBind: iBinder is Null =" + (null == iBinder));
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "MusicService　onCreate");
        // Each command becomes message 4, with its name stored under "key" in the caller's extras
        // or in a fresh bundle, so sendSessionEvent runs on the handler's looper. The caller's
        // bundle is modified in place. Without a session the command is dropped.
        MusicCommandSender.MusicCommandCallback commandCallback = new MusicCommandSender.MusicCommandCallback() {
            @Override
            public void onCommand(final String command, final Bundle extras) {
                if (getMediaSession(MusicService.this) != null) {
                    Message message = Message.obtain();
                    message.what = 4;
                    Bundle bundle = extras == null ? new Bundle() : extras;
                    bundle.putString("key", command);
                    message.obj = bundle;
                    getServiceHandler(MusicService.this).sendMessage(message);
                }
            }
        };
        MusicCommandSender musicCommandSender = new MusicCommandSender(commandCallback);
        // The player is created before the queue because the queue listener below reads its
        // duration and position.
        MusicPlayer player = new MusicPlayerController(this);
        queueManager = new MusicQueue(getResources(), new MusicQueue.QueueListener() {
            @Override
            public void onPlayMetadata(MediaMetadataCompat metadataCompat) {
                // Records the outgoing track before the queue moves on. The duration is added only
                // while the player is playing, and the position always, both into the metadata's
                // bundle, which is then sent through sendPlayRecord.
                if (metadataCompat != null) {
                    Bundle extras = metadataCompat.getBundle();
                    if (player.isPlaying()) {
                        long dur = player.getDuration();
                        extras.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION", dur);
                        XLog.i("MusicQueue onBeforeMetadataChanged duration= " + dur);
                    }
                    long pos = player.getCurrentPosition();
                    XLog.i("MusicQueue onBeforeMetadataChanged position= " + pos);
                    extras.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION", pos);

                    musicCommandSender.sendPlayRecord(extras);
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                // Metadata is handed to the handler as message 5 rather than set on the session
                // from this thread.
                Message message = Message.obtain();
                message.obj = metadata;
                message.what = 5;
                getServiceHandler(MusicService.this).sendMessage(message);
            }

            @Override
            public void onQueueEmpty() {
                // An empty queue is reported through the playback manager as error code 24.
                getPlaybackManager(MusicService.this).reportError(24, "没有数据");
            }

            @Override
            public void onQueueUpdated(final String title, final List<MediaSessionCompat.QueueItem> newQueue) {
                Log.i("x-log", "更新播放队列：onQueueUpdated" + title);
                // 更改的时候,更新UUi
                TaskRunner.execute(new TaskRunner.AsyncTask2<Boolean>() {
                    @Override
                    public Boolean call() throws Throwable {
                        try {
                            getMediaSession(MusicService.this).setQueue(newQueue);
                            getMediaSession(MusicService.this).setQueueTitle(title);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    public void onResult(Boolean bean) {

                    }
                });
            }
        });
        // Passing this service as the listener routes the manager's callbacks into the overrides
        // below, such as notifyResumed and onPlaybackStateChanged.
        playbackManager = new MusicPlaybackManager(getApplicationContext(), this, musicCommandSender, queueManager, player);
        createMediaSession();
        // If no session could be built, setup stops here: there is no session token, callback,
        // notification manager or wake lock.
        if (mediaSession == null) {
            return;
        }
        // Publishing the token lets browser clients that connect build controllers for this
        // session.
        setSessionToken(mediaSession.getSessionToken());
        // Transport controls and media buttons sent to the session reach the playback manager
        // through this callback.
        mediaSession.setCallback(playbackManager.getSessionCallback());
        try {
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playbackManager.reportError(25, "刷新播放器状态");
        try {
            notificationManager = new MediaNotificationManager(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wake lock is set up last, and onDestroy releases it.
        WakeLockManager2.initWakeLock(this);
    }

    /**
     * Handles three custom actions from browser clients. Any other action is answered with
     * sendError(null), as is any lookup that finds no track.
     */
    @Override
    public void onCustomAction(@NonNull String action, final Bundle bundle,
                               @NonNull Result<Bundle> result) {
        if (TextUtils.equals("com.dalsaria.music.MUSIC_QUEUE_PROGRESS", action)) {
            // 获取当前单曲的播放进度
            MediaMetadataCompat metadataCompat = queueManager.getCurrentMetadata();
            if (metadataCompat == null) {
                result.sendError(null);
            } else {
                String mediaId = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                if (TextUtils.isEmpty(mediaId)) {
                    result.sendError(null);
                } else {
                    Bundle data = new Bundle();
                    data.putLong("com.dalsaria.music.MUSIC_QUEUE_PROGRESS", playbackManager.getPlayer().getCurrentPosition());
                    result.sendResult(data);
                }
            }
        } else if (TextUtils.equals("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT", action)) {
            // The step count defaults to 1 when the bundle or the key is missing. For example, an
            // amount of 2 asks the queue for the index two steps away under the current repeat
            // mode.
            int amount = bundle != null ? bundle.getInt("com.dalsaria.music.MUSIC_QUEUE_SET_AMOUNT", 1) : 1;
            MusicQueue.SkipOptions skipOptions = MusicQueue.SkipOptions.create();
            skipOptions.setMode(getRepeatMode());
            skipOptions.setStep(amount);
            skipOptions.setAutoAdvance(true);
            // The options take the session's repeat mode (-1 without a controller), the manager's
            // song-priority flag and whether user info exists; VIP checking is left on.
            skipOptions.setReversed(playbackManager.isSongPriority());
            skipOptions.setVipEnabled(playbackManager.hasUserInfo());
            skipOptions.setSkipVipCheck(false);
            int nextIndex = queueManager.getNextIndex(skipOptions);

            // Playing is the default. setForcedIndex is called only when play is true and a
            // non-negative index was found; with play false, the lookup just reports the next
            // track.
            boolean play = bundle == null || bundle.getBoolean("com.dalsaria.music.MUSIC_QUEUE_SET_PLAY", true);
            if (play) {
                if (nextIndex >= 0) {
                    // 设置强制指定播放队列位置
                    queueManager.setForcedIndex(nextIndex);
                }
            }

            // getMetadataAt is called even for a negative index. A null result becomes an error;
            // otherwise the media id and the index go back under their own keys.
            MediaMetadataCompat nextData = queueManager.getMetadataAt(nextIndex);
            if (nextData == null) {
                result.sendError(null);
            } else {
                Log.i(TAG, "当前寻找到的位置:" + amount + "--->是否播放：" + play);
                String mediaId = nextData.getDescription().getMediaId();
                Bundle data = new Bundle();
                data.putString("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT", mediaId);
                data.putInt("com.dalsaria.music.MUSIC_QUEUE_SET_INDEX", nextIndex);
                result.sendResult(data);
            }
        } else if (TextUtils.equals("com.dalsaria.music.MUSIC_QUEUE_RELEASE", action)) {
            playbackManager.release3();
            result.sendResult(null);
        } else {
            result.sendError(null);
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped first, then the notification. Pending handler messages are cleared
        // so no idle or stop message reaches a destroyed service, and the session and wake lock
        // are released last.
        Log.i(TAG, "MusicServices onDestroy");
        playbackManager.stopPlayback(25, "停止播放,释放资源");
        if (null != notificationManager) {
            notificationManager.stopNotification();
        }
        serviceHandler.removeCallbacksAndMessages(null);
        if (null != mediaSession) {
            mediaSession.release();
        }
        WakeLockManager2.release();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // The browsable root is granted to this package, to two fixed package names, and to any
        // package whose name contains the substring tested last; returning null refuses the
        // connection.
        if (clientPackageName.equals(getPackageName())) {
            return new BrowserRoot(ROOT_ID, null);
        } else if (clientPackageName.equals(" com.sharp.fxc.mor.tv")) {
            return new BrowserRoot(ROOT_ID, null);
        } else if (clientPackageName.equals("com.example.mediabrowsercompatdemo")) {
            return new BrowserRoot(ROOT_ID, null);
        } else if (clientPackageName.contains("com.dalsaria")) {
            return new BrowserRoot(ROOT_ID, null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        //  Browsing not allowed
        if (EMPTY_ROOT_ID.equals(parentId) || ROOT_ID.equals(parentId)) {
            result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
        }

    }


    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        Log.d(TAG, "MusicService　onStartCommand");
        // On API 26 and later, every start creates the low-importance channel and calls
        // startForeground, because a service started through startForegroundService must do that
        // promptly. Failures are only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID).build();
                startForeground(400, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != startIntent) {
            String action = startIntent.getAction();
            String command = startIntent.getStringExtra(EXTRA_COMMAND_NAME);
            Log.d(TAG, "onStartCommand ===== action=" + action + ",command=" + command);
            if (ACTION_COMMAND.equals(action)) {
                if (COMMAND_PAUSE.equals(command)) {
                    playbackManager.handlePauseRequest();
                } else if (COMMAND_RESUME.equals(command)) {
                    playbackManager.resume3();
                } else if (COMMAND_STOP.equals(command)) {
                    playbackManager.stopPlayback(25, "停止播放");
                } else if (COMMAND_STOP_SERVICE.equals(command)) {
                    // Pending stop messages are cleared, then message 1 is queued at 10, 20, 30
                    // and 1000 ms. Each one stops the notification and calls stopSelf.
                    serviceHandler.removeMessages(1);
                    serviceHandler.sendEmptyMessageDelayed(1, 10);
                    serviceHandler.sendEmptyMessageDelayed(1, 20);
                    serviceHandler.sendEmptyMessageDelayed(1, 30);
                    serviceHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                // Any intent without the command action is treated as a media-button intent and
                // passed to the session.
                if (mediaSession != null) {
                    MediaButtonReceiver.handleIntent(mediaSession, startIntent);
                }
            }
        } else {
            Log.d(TAG, "onStartCommand ===== intent=null");
        }
        // Reset the delay handler to enqueue a message to stop the service if
        // nothing is playing.
        serviceHandler.removeMessages(0);
        serviceHandler.sendEmptyMessageDelayed(0, STOP_DELAY_MS);
        // START_STICKY makes the system recreate the service after it is killed, with a null
        // intent, which takes the logging branch above.
        return START_STICKY;
    }

    private void createMediaSession() {
        try {
            // Any constructor failure leaves mediaSession null, and onCreate checks for that.
            mediaSession = new MediaSessionCompat(this, "MusicService");
        } catch (Exception e) {
            mediaSession = null;
        }
    }

    public static void updatePlaybackState(final PlaybackStateCompat playbackState,
                                           final MusicService musicService) {
        applyPlaybackState(playbackState, musicService);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (mediaSession == null) {
            return;
        }
        mediaSession.setRepeatMode(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        if (mediaSession == null || mediaSession.getController() == null) {
            return -1;
        }
        return mediaSession.getController().getRepeatMode();
    }

    @Override
    public void notifyPlaying() {
        // 开始通知启动前台service
        serviceHandler.sendEmptyMessage(3);
    }

    @Override
    public void notifyResumed() {
        if (mediaSession != null) {
            mediaSession.setActive(true);
        }
        serviceHandler.removeMessages(0);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent_t = new Intent(getApplicationContext(), MusicService.class);
                startForegroundService(intent_t);
            } else {
                startService(new Intent(getApplicationContext(), MusicService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyPaused() {
        // Every pending message is cleared, including queued stops, notification starts and
        // session events. The idle check is re-armed and the service leaves the foreground while
        // keeping its notification.
        serviceHandler.removeCallbacksAndMessages(null);
        serviceHandler.sendEmptyMessageDelayed(0, STOP_DELAY_MS);
        stopForeground(false);
    }

    @Override
    public synchronized void onPlaybackStateChanged(final PlaybackStateCompat newPlaybackState) {
        // Into the main thread's queue at once, in the order reported, so a state reaches the controllers before the
        // session events sent after it: a stop reported late cancels the next song's request.
        new Handler(Looper.getMainLooper()).post(() -> MusicService.updatePlaybackState(newPlaybackState, MusicService.this));
    }

    @Override
    public void setLyricsEnabled(boolean enabled) {
        if (null != notificationManager) {
            notificationManager.setPostLyrics(enabled);
        }
    }

    @Override
    public void stopForeground2() {
        // Reset the handle & stop notification again.
        if (mediaSession != null) {
            mediaSession.setActive(false);
        }
        serviceHandler.removeCallbacksAndMessages(null);
        serviceHandler.sendEmptyMessageDelayed(0, STOP_DELAY_MS);
        stopForeground(true);
    }

    /**
     * Builds the intent that onStartCommand parses: ACTION_COMMAND plus an extra named name with
     * the value action, so callers pass EXTRA_COMMAND_NAME and a COMMAND_ constant. The component
     * is set explicitly only above API 26, while the foreground start applies from API 26, which
     * is why onStartCommand calls startForeground.
     */
    public static void sendCommand(Context context, String name, String action) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(MusicService.ACTION_COMMAND);
        intent.putExtra(name, action);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.player.service.MusicService"));
        }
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
}
