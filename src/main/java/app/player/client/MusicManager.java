/*
 * Connects the app to a media browser service in its own package and wraps playback, queue and
 * effect commands around that connection. `init` stores the application context, checks that the
 * calling UID owns this package, and creates a `MediaBrowserCompat` on the main thread. On
 * connection, `connectionCallback` builds a `MediaControllerCompat` and its `TransportControls`
 * from the session token, registers `controllerCallback` on a private `HandlerThread`, notifies
 * connect listeners and replays the current state. Controller callbacks and session events are
 * forwarded to `PlayerStatusDispatcher`. Most commands are custom actions carrying Bundle extras;
 * they log and return while not connected, and failed connections are retried through
 * `createBrowser` every two seconds, up to twenty times.
 */
package app.player.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.player.client.metadata.MusicInfoConverter;
import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;

import com.dalsaria.dbmusic.player.client.listener.OnConnectListener;
import com.dalsaria.dbmusic.player.client.listener.OnPlayerStatusChangeListener;
import com.dalsaria.dbmusic.player.client.listener.OnSaveRecordListener;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by every method: `mediaBrowser`, `mediaController` and `transportControls` stay
 * null until a connection succeeds, and all three are public mutable fields that other code can
 * replace.
 */
public class MusicManager {

    public static final String                        TAG                   = "MusicManager";
    /**
     * Lazily filled by `getInstance`; the constructor is public, so other instances can still be
     * created, each starting its own thread.
     */
    public static        MusicManager instance;
    /**
     * Application context stored by `init`. Until then it is null, so a retry posted earlier
     * reaches `createBrowser`, which returns at once without building anything.
     */
    public               Context                      context               = null;
    /**
     * Null before `connectController` runs and again after `disconnect`. While it is null, the
     * query methods return null, false or 0 instead of asking the session.
     */
    public               MediaControllerCompat        mediaController;
    /**
     * Taken from the controller in `connectController`. Command methods copy it into a local
     * first, so the null check and the call use the same read even if another thread clears the
     * field.
     */
    public               MediaControllerCompat.TransportControls transportControls;
    public               MediaBrowserCompat           mediaBrowser;
    /**
     * `retry` stops scheduling once `retryCount` reaches this. Only `retry` changes the counter,
     * so the limit is twenty attempts in total across all connection failures, each delayed 2000
     * ms.
     */
    private static final int                          MAX_RETRY_COUNT       = 20;
    public               int                          retryCount;

    /**
     * Registered with `handler` in `connectController`, so these callbacks run on the manager's
     * background thread, not the main thread. Listeners reached through `PlayerStatusDispatcher`
     * must not assume the UI thread.
     */
    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            PlayerStatusDispatcher.dispatchMetadataChanged(metadata);
        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            PlayerStatusDispatcher.dispatchPlaybackState(state);
        }

        // Custom events sent by the service arrive here and are routed by name in
        // `handleCustomAction`; names it does not list are dropped.
        @Override
        public void onSessionEvent(String event, Bundle extras) {
            handleCustomAction(event, extras);
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            PlayerStatusDispatcher.dispatchQueueChanged(queue);
        }

        // The session-destroyed, repeat-mode and shuffle-mode callbacks only call the base class,
        // so none of them reaches the dispatcher or clears the controller fields.
        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            super.onShuffleModeChanged(shuffleMode);
        }
    };
    /**
     * Passed to the browser created in `createBrowser`; it is the only place a successful browser
     * connection turns into a controller.
     */
    public final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            Log.e(TAG, "X-LOG music server onConnected");
            // Any exception, not only `RemoteException`, schedules a retry. That retry reaches
            // `connectBrowser`, which sees the browser connected and tries `connectController`
            // again with the current session token.
            try {
                connectController(mediaBrowser.getSessionToken());
            } catch (Exception e) {
                retry();
                e.printStackTrace();
                Log.e(TAG, "could not connect media controller");
            }
        }

        @Override
        public void onConnectionFailed() {
            // The browser object is kept, so the retry reuses it in `createBrowser` and calls
            // `connect()` on it again rather than building a new one.
            super.onConnectionFailed();
            Log.e(TAG, "X-LOG music server onConnectionFailed");
            retry();
        }

        @Override
        public void onConnectionSuspended() {
            // No retry and no clearing here: `mediaController` and `transportControls` keep their
            // old values while the connection is suspended.
            super.onConnectionSuspended();
            Log.e(TAG, "X-LOG music server onConnectionSuspended");
        }
    };
    /**
     * Started in the constructor and never quit in this class. Its looper backs `handler`, which
     * runs the delayed retries, controller callbacks and connect notifications in order on one
     * thread.
     */
    public HandlerThread handlerThread;
    public Handler handler;
    public OnSaveRecordListener recordListener = null;
    /**
     * Created on first add as a `CopyOnWriteArrayList`, so the handler thread can iterate it in
     * `connectController` while other threads add listeners without a
     * `ConcurrentModificationException`.
     */
    public List<OnConnectListener> connectListeners;
    /**
     * Each `getNextPlaySongBean` call overwrites both references. A result for an earlier request
     * is therefore delivered to the newest listener, and is dropped if the caller kept no strong
     * reference to it.
     */
    public WeakReference<BiAction<String, Integer>> nextSongIndexListenerRef;
    public WeakReference<Action> nextSongCallbackRef;

    /**
     * Each instance starts its own named thread, and the handler bound to it exists before any
     * callback can be registered.
     */
    public MusicManager() {
        handlerThread = new HandlerThread("MusicManager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Double-checked creation: the lock is only taken while `instance` is still null. Later calls
     * return the same object without locking.
     */
    public static MusicManager getInstance() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: with `retryCount` at 0, a `createBrowser` call is posted for 2000 ms later and the
     * count becomes 1. At 20, the method only logs and returns, so no further attempt is made.
     */
    private void retry() {
        Log.e(TAG, "retry connect media controller by error retryNum:" + retryCount);
        if (retryCount >= MAX_RETRY_COUNT) {
            return;
        }
        retryCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createBrowser(context);
            }
        }, 2000);
    }

    /**
     * Reads the media id from the controller's current metadata. It returns null both when not
     * connected and when the session has no metadata, and `getCurrentStreamPosition` uses it as
     * its gate.
     */
    public String getCurrentPlayMediaId() {
        if (mediaController == null) {
            Log.e(TAG, "getCurrentPlayMediaId method ：mMediaController is NUll");
            return null;
        }
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata == null) {
            return null;
        }
        return metadata.getDescription().getMediaId();
    }

    public MediaMetadataCompat getMetadata() {
        if (mediaController == null) {
            return null;
        }
        return mediaController.getMetadata();
    }

    /**
     * Uses the first queue item, not the item described by the current metadata. It returns an
     * empty string, never null, when there is no controller, no queue or no description.
     */
    public String getCurrentMediaId() {
        List<MediaSessionCompat.QueueItem> queueItems = this.getQueue();
        if (queueItems != null && !queueItems.isEmpty()) {
            MediaSessionCompat.QueueItem currentQueueItem = queueItems.get(0);
            MediaDescriptionCompat currentDescription = currentQueueItem.getDescription();
            if (currentDescription != null) {
                return currentDescription.getMediaId();
            }
        }
        return "";
    }

    public PlaybackStateCompat getPlaybackState() {
        if (mediaController == null) {
            return null;
        }
        return mediaController.getPlaybackState();
    }

    public List<MediaSessionCompat.QueueItem> getQueue() {
        if (mediaController == null) {
            return null;
        }
        return mediaController.getQueue();
    }

    public OnSaveRecordListener getRecordListener() {
        return recordListener;
    }

    /**
     * Returns this so calls can be chained. Duplicates are not checked, so a listener added twice
     * is notified twice, and this class offers no way to remove one.
     */
    public MusicManager addConnectListener(OnConnectListener onConnectListener) {
        if (connectListeners == null) {
            connectListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        }
        this.connectListeners.add(onConnectListener);
        return this;
    }

    /**
     * False both when not connected (`getQueue` returns null) and when the queue is empty.
     */
    public boolean hasQueue() {
        List<MediaSessionCompat.QueueItem> queueItems = this.getQueue();
        if (queueItems == null || queueItems.isEmpty()) {
            return false;
        }
        return true;
    }

    public boolean isBrowserConnected() {
        return mediaBrowser != null && mediaBrowser.isConnected();
    }

    /**
     * The three state checks all return false when the controller or its state is missing, so a
     * false `isPlaying` does not imply `isStopped`.
     */
    public boolean isPaused() {
        if (mediaController == null) {
            return false;
        }
        PlaybackStateCompat pbState = mediaController.getPlaybackState();
        if (pbState == null) {
            return false;
        }
        return pbState.getState() == PlaybackStateCompat.STATE_PAUSED;
    }

    public boolean isPlaying() {
        if (mediaController == null) {
            Log.e(TAG, "isPlay method ：mMediaController is NUll");
            return false;
        }
        PlaybackStateCompat pbState = mediaController.getPlaybackState();
        if (pbState == null) {
            return false;
        }
        // Buffering counts as playing here, while `isStopped` below counts `STATE_NONE` as
        // stopped.
        return pbState.getState() == PlaybackStateCompat.STATE_PLAYING || pbState.getState() == PlaybackStateCompat.STATE_BUFFERING;
    }

    public boolean isStopped() {
        if (mediaController == null) {
            Log.e(TAG, "isStop method ：mMediaController is NUll");
            return false;
        }
        PlaybackStateCompat pbState = mediaController.getPlaybackState();
        if (pbState == null) {
            return false;
        }
        return pbState.getState() == PlaybackStateCompat.STATE_STOPPED || pbState.getState() == PlaybackStateCompat.STATE_NONE;
    }

    /**
     * Keeps the application context, so this long-lived object never holds an Activity. Outside a
     * binder call, `Binder.getCallingUid` returns this process's own UID, so the check compares
     * this package with the packages that share that UID.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        String packageName = this.context.getPackageName();
        Log.i("X-LOG", "MusicManager init 连接服务：" + packageName);
        if (!verifyCallingPackage(packageName, Binder.getCallingUid())) {
            Log.e("X-LOG", "MusicManager init 连接服务：error");
            return;
        }
        // The browser is created and connected on the main thread. From any other thread the work
        // is posted to the main looper with the stored application context; `createBrowser` builds
        // the browser with `this.context` in both cases.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            createBrowser(context);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    createBrowser(MusicManager.this.context);
                }
            });
        }
    }

    /**
     * Plain transport commands: each forwards straight to the session and only logs when not yet
     * connected, with no queueing for later.
     */
    public void pause() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.pause();
        } else {
            Log.e(TAG, "pause() method ：mTransportControls is NUll");
        }
    }

    public void play() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.play();
        } else {
            Log.e(TAG, "play() method ：mTransportControls is NUll");
        }
    }

    /**
     * Goes through the browser rather than the controller, with no result callback, so it only
     * needs the browser object and reports nothing back.
     */
    public void release() {
        if (mediaBrowser != null) {
            mediaBrowser.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_RELEASE", null, null);
        } else {
            Log.e(TAG, "release() method ：mMediaBrowser is NUll");
        }
    }

    /**
     * The callback is unregistered before the reference is dropped, so the old session stops
     * calling in. The browser is kept for a later `connectBrowser`; the try block also absorbs the
     * exception thrown when `init` never created one.
     */
    public void disconnect() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        transportControls = null;
        try {
            if (mediaBrowser.isConnected()) {
                mediaBrowser.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When not connected, it feeds the same event through `handleCustomAction` locally with an
     * audio session id of -1, so listeners get an answer at once. When connected, the service
     * answers later through `onSessionEvent`.
     */
    public void requestMediaInfo() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Bundle extras = new Bundle();
            extras.putLong("com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION", -1);
            handleCustomAction("com.dalsaria.music.MUSIC_MEDIA_INFO", extras);
        } else {
            transportControls.sendCustomAction("com.dalsaria.music.MUSIC_MEDIA_INFO", null);
        }
    }

    public void resume() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUNEN_RESUME", null);
        } else {
            Log.e(TAG, "resume() method ：mTransportControls is NUll");
        }
    }

    public void stop() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.stop();
        } else {
            Log.e(TAG, "stop() method ：mTransportControls is NUll");
        }
    }

    public void clearQueue() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_CLEAR", null);
        } else {
            Log.e(TAG, "clear() method ：mTransportControls is NUll");
        }
    }

    public void seekTo(long position) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.seekTo(position);
        } else {
            Log.e(TAG, "seekTo() method ：mTransportControls is NUll");
        }
    }

    public void skipToNext() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.skipToNext();
        } else {
            Log.e(TAG, "skipToNext() method ：mTransportControls is NUll");
        }
    }

    public void skipToPrevious() {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls != null) {
            transportControls.skipToPrevious();
        } else {
            Log.e(TAG, "skipToPrevious() method ：mTransportControls is NUll");
        }
    }

    public void setRepeatMode(int repeatMode) {
        if (mediaController == null) {
            Log.e(TAG, "setRepeatMode(repeatMode) method ：mMediaController is NUll");
            return;
        }
        transportControls.setRepeatMode(repeatMode);
    }

    public void setRecordListener(OnSaveRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Sends the converted metadata together with a start position in one custom action. The class
     * loader is set to the one that loaded `MediaMetadataCompat` so the parcelable value can be
     * read back from the Bundle.
     */
    public void playMusicWithProgress(IMusicInfo iMusicInfo, long progress) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "playMusic(IMusicInfo,progress) method ：mTransportControls is NUll");
            return;
        }
        Bundle args;
        args = new Bundle();
        args.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP", MusicInfoConverter.toMetadata(iMusicInfo));
        args.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        args.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS", progress);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_UPDATE_PROGRESS", args);
    }

    /**
     * Uses the standard `playFromMediaId` with the item's media id, and still attaches the full
     * converted metadata plus the play flag as extras.
     */
    public void playMusic(IMusicInfo iMusicInfo, boolean isPlay) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "playMusic(IMusicInfo,isPlay) method ：mTransportControls is NUll");
            return;
        }
        Bundle args;
        args = new Bundle();
        args.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_APPOINT", MusicInfoConverter.toMetadata(iMusicInfo));
        args.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", isPlay);
        transportControls.playFromMediaId(iMusicInfo.getMediaId(), args);
    }

    public void removeSong(String songId) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "removeSong(songId) method ：mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_REMOVE_SONG", songId);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_REMOVE_SONG", args);
    }

    /**
     * Converts one item to metadata and asks the service to insert it, with the flag telling it
     * whether to start playing the inserted song.
     */
    public <T extends IMusicInfo> void insertSong(T t, boolean isPlay) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "insertSong(t,isPlay) method ：mTransportControls is NUll");
            return;
        }
        Bundle args;
        args = new Bundle();
        args.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT", MusicInfoConverter.toMetadata(t));
        args.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY", isPlay);
        args.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_INSERT", args);
    }

    /**
     * A null or empty list returns before any connection check, so nothing is logged or sent.
     * Otherwise the whole list travels as one parcelable list in a single action.
     */
    public <T extends IMusicInfo> void insertSongList(List<T> tList) {
        if (tList == null || tList.isEmpty()) {
            return;
        }
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (mediaController == null) {
            Log.e(TAG, "insertSongList(t) method ：mMediaController is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE", MusicInfoConverter.toMetadataList(tList));
        args.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST", args);
    }

    /**
     * Uses the same extras as `playMusicWithProgress` under a different action name, and requires
     * both the controller and the transport controls to be set.
     */
    public <T extends IMusicInfo> void playNewSong(T t, long progress) {
        if (mediaController == null || transportControls == null) {
            Log.e(TAG, "playNewSong(t,progress) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP", MusicInfoConverter.toMetadata(t));
        args.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        args.putLong("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS", progress);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_HTTP", args);
    }

    /**
     * Returns 0 when not connected as well as when the queue is empty.
     */
    public int getQueueSize() {
        List<MediaSessionCompat.QueueItem> queueItems = getQueue();
        if (queueItems == null) {
            return 0;
        }
        return queueItems.size();
    }

    /**
     * Asks the service through the browser for the next song under the given mode. The answer
     * comes back asynchronously on the browser's callback rather than through the return value.
     */
    public void getNextPlaySongBean(int playerMode, boolean isAuto, BiAction<String, Integer> indexListener, Action callback) {
        if (mediaBrowser == null) {
            Log.e(TAG, "getNextPlaySongBean() method ：mMediaBrowser is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putInt("com.dalsaria.music.MUSIC_QUEUE_SET_AMOUNT", playerMode);
        args.putBoolean("com.dalsaria.music.MUSIC_QUEUE_SET_PLAY", isAuto);
        nextSongIndexListenerRef = new WeakReference<>(indexListener);
        nextSongCallbackRef = new WeakReference<>(callback);
        mediaBrowser.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT", args, new MediaBrowserCompat.CustomActionCallback() {
            @Override
            public void onProgressUpdate(String action, Bundle extras, Bundle data) {
                super.onProgressUpdate(action, extras, data);
            }

            @Override
            public void onResult(String action, Bundle extras, Bundle resultData) {
                // A missing id reads as null and a missing index as 0, since `Bundle.getInt`
                // defaults to 0. If the weak reference has been cleared, the result is dropped
                // silently.
                String songId = resultData.getString("com.dalsaria.music.MUSIC_QUEUE_SET_NEXT");
                int index = resultData.getInt("com.dalsaria.music.MUSIC_QUEUE_SET_INDEX");
                if (nextSongIndexListenerRef != null && nextSongIndexListenerRef.get() != null) {
                    nextSongIndexListenerRef.get().accept(songId, index);
                }
            }

            @Override
            public void onError(String action, Bundle extras, Bundle data) {
                if (nextSongCallbackRef != null && nextSongCallbackRef.get() != null) {
                    nextSongCallbackRef.get().call();
                }
            }
        });
    }

    /**
     * Builds the same Bundle as `playMusicList`; the two methods differ only in the action name
     * they send.
     */
    public void updatePlayList(List<IMusicInfo> iMusicInfoList, int playIndex) {
        if (iMusicInfoList == null || iMusicInfoList.isEmpty()) {
            return;
        }
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (mediaController == null) {
            Log.e(TAG, "updatePlayList(list,playIndex) method ：mMediaController is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE", MusicInfoConverter.toMetadataList(iMusicInfoList));
        args.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        args.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", playIndex);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_UPDATE", args);
    }

    /**
     * Sends the whole list and the index to start from; the list is ignored when null or empty.
     */
    public void playMusicList(List<IMusicInfo> iMusicInfoList, int playIndex) {
        if (iMusicInfoList == null || iMusicInfoList.isEmpty()) {
            return;
        }
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (mediaController == null) {
            Log.e(TAG, "playMusicList(iMusicInfoList,playIndex) method ：mMediaController is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("com.dalsaria.music.KEY_MUSIC_QUEUE", MusicInfoConverter.toMetadataList(iMusicInfoList));
        args.setClassLoader(MediaMetadataCompat.class.getClassLoader());
        args.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX", playIndex);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PLAY", args);
    }

    /**
     * Passes the player mode and whether the skip was automatic, so the service chooses the next
     * track itself.
     */
    public void skipToNextMode(int playerMode, boolean isAuto) {
        Log.i(TAG, " musicManager skipToNext");
        if (mediaController == null || transportControls == null) {
            Log.e(TAG, "skipToNext(repeatMode,isAuto) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", playerMode);
        args.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_NEXT_IS_AUTO", isAuto);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_NEXT_MODE", args);
    }

    /**
     * Mirrors `skipToNextMode` without the automatic flag.
     */
    public void skipToPreviousMode(int playerMode) {
        if (mediaController == null || transportControls == null) {
            Log.e(TAG, "skipToPrevious(repeatMode,isAuto) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE", playerMode);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PREVIOUS_MODE", args);
    }

    /**
     * Returns false when nothing is loaded or there is no browser. True only means the request was
     * sent: the position arrives later through the callback (0 if the key is missing), or
     * `onFailure` runs on error.
     */
    public boolean getCurrentStreamPosition(final ParamAction<Long> callback, final Action onFailure) {
        if (TextUtils.isEmpty(getCurrentPlayMediaId())) {
            return false;
        }
        if (mediaBrowser == null) {
            Log.e(TAG, "getCurrentStreamPosition() method ：mMediaBrowser is NUll");
            return false;
        }
        mediaBrowser.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PROGRESS", null, new MediaBrowserCompat.CustomActionCallback() {
            @Override
            public void onProgressUpdate(String action, Bundle extras, Bundle resultData) {
                super.onProgressUpdate(action, extras, resultData);
            }

            @Override
            public void onResult(String action, Bundle extras, Bundle resultData) {
                long progress = resultData.getLong("com.dalsaria.music.MUSIC_QUEUE_PROGRESS");
                callback.call(progress);
            }

            @Override
            public void onError(String action, Bundle extras, Bundle data) {
                onFailure.call();
            }
        });
        return true;
    }

    /**
     * Routed through `postAction2`, so it is dropped with a log unless both the controller and the
     * transport controls are set.
     */
    public void sendUserInfo(boolean isLoginIn) {
        Bundle args = new Bundle();
        args.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_USER_INFO", isLoginIn);
        postAction2("com.dalsaria.music.MUSIC_QUEUE_USER_INFO", args);
    }

    /**
     * Shared guard for actions that need the full connection; unlike the command methods above, it
     * reads the field directly rather than a local copy.
     */
    private void postAction2(String action, Bundle args) {
        if (mediaController == null || transportControls == null) {
            Log.e(TAG, "postAction(action,bundle) method ：mMediaController or mTransportControls is NUll");
            return;
        }
        transportControls.sendCustomAction(action, args);
    }

    /**
     * Same as `setPlayerCoding` with breakpoint resume switched off.
     */
    public void setPlayerDecoding(int type) {
        setPlayerCoding(type, false);
    }

    /**
     * Sends the decoder type and the resume flag together in one custom action.
     */
    public void setPlayerCoding(int type, boolean breakpointResume) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "setPlayerCoding(type,breakpointResume) method ：mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", type);
        args.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_BREAKPOINT_RESUME", breakpointResume);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_PLAYER_DECODING", args);
    }

    /**
     * Sends a single boolean extra under its own action name.
     */
    public void setPlayerPostLyrics(boolean postLyrics) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "setPlayerPostLyrics(isPost) method ：mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", postLyrics);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_QUEUE_POST_LYRICS", args);
    }

    /**
     * Sends one boolean through `postAction2`, so it needs both the controller and the transport
     * controls.
     */
    public void setQueueInfo(boolean isPost) {
        Bundle args = new Bundle();
        //布尔值
        args.putBoolean("str_parameter_1", isPost);
        postAction2("com.dalsaria.music.MUSIC_QUEUE_SET_INFO", args);
    }

    /**
     * The key extra is added only when it is non-empty, so `setViperEffectOnly` sends just the
     * type under the same action.
     */
    public void setViperEffect(int type, String key) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null) {
            Log.e(TAG, "setViperEffect(effect) method ：mTransportControls is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putInt("com.dalsaria.music.KEY_MUSIC_SET_VIPER_EFFECT", type);
        if (!TextUtils.isEmpty(key)) {
            args.putString("com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY", key);
        }
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_SET_VIPER_EFFECT", args);
    }

    public void setViperEffectOnly(int type) {
        setViperEffect(type, "");
    }

    /**
     * Sends only the key under the same action as `setViperEffect`, and refuses an empty or null
     * key before sending anything.
     */
    public void setViperEffectKey(String key) {
        MediaControllerCompat.TransportControls transportControls = this.transportControls;
        if (transportControls == null || TextUtils.isEmpty(key)) {
            Log.e(TAG, "setViperEffectKey(key) method ：mTransportControls or key  is NUll");
            return;
        }
        Bundle args = new Bundle();
        args.putString("com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY", key);
        transportControls.sendCustomAction("com.dalsaria.music.MUSIC_SET_VIPER_EFFECT", args);
    }

    /**
     * Routes service events by exact name to the dispatcher. The branches that read extras
     * dereference `args` directly, so those events must carry a Bundle; the record event passes
     * `args` through unread, and the load-next event ignores it.
     */
    private void handleCustomAction(String event, Bundle args) {
        String id;
        if ("ACTION_HTTP".equals(event)) {
            id = args.getString("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP");
            int pageIndex = args.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT");
            boolean isDegrade = args.getBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DEGRADE");
            PlayerStatusDispatcher.dispatchRequestSongInfo(pageIndex, id, isDegrade);
        } else if ("com.dalsaria.music.MUSIC_MEDIA_INFO".equals(event)) {
            long audioSessionId = args.getLong("com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION");
            PlayerStatusDispatcher.dispatchAudioSessionId(audioSessionId);
        } else if ("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD".equals(event)) {
            PlayerStatusDispatcher.dispatchRequestHistory(args);
        } else if ("com.dalsaria.music.KEY_MUSIC_QUEUE_LOAD_NEXT".equals(event)) {
            PlayerStatusDispatcher.dispatchLoadMoreData();
        } else if ("com.dalsaria.music.MUSIC_REFRESH_PROGRESS".equals(event)) {
            int progress = args.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT");
            int duration = args.getInt("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION");
            id = args.getString("com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID");
            PlayerStatusDispatcher.dispatchRefreshProgress(id, progress, duration);
            byte[] waveForm = args.getByteArray("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_WAVE");
            PlayerStatusDispatcher.dispatchRefreshWave(waveForm);
        } else if ("com.dalsaria.music.MUSIC_ERROR_SET_DECODER".equals(event)) {
            // -1 is the default returned when the key is missing, so an event without a decoder
            // type dispatches nothing.
            int type = args.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", -1);
            if (type == -1) {
                return;
            }
            PlayerStatusDispatcher.dispatchSwitchDecoderError(type);
        }
    }

    /**
     * Does nothing until `createBrowser` has built the browser. Any exception thrown by
     * `connect()` schedules a retry instead of propagating.
     */
    public void connectBrowser() {
        if (mediaBrowser == null) {
            return;
        }
        // connect() is called only while the browser is not connected. Otherwise the current
        // session token is reused to build the controller.
        if (!isBrowserConnected()) {
            Log.e("X-LOG", "MusicManager connect 服务未连接,尝试连接");
            try {
                mediaBrowser.connect();
            } catch (Exception e) {
                retry();
                Log.e(TAG, "connect failed : \n" + e.getMessage());
            }
        } else {
            Log.e("X-LOG", "MusicManager connect 服务已连接");
            try {
                // Only `RemoteException` is caught on this path; other exceptions propagate to the
                // caller.
                connectController(mediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                e.printStackTrace();
                retry();
                Log.e(TAG, "could not connect media controller");
            }
        }
    }

    /**
     * Steps are ordered so the fields are set before anyone is told: controller, callback
     * registration, then transport controls. The notifications are posted to `handler`, so they
     * run on the background thread after this method returns.
     */
    private void connectController(MediaSessionCompat.Token token) throws RemoteException {
        mediaController = new MediaControllerCompat(context, token);
        mediaController.registerCallback(controllerCallback, handler);
        transportControls = mediaController.getTransportControls();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListeners != null) {
                    for (OnConnectListener onConnectListener : connectListeners) {
                        if (onConnectListener != null) {
                            onConnectListener.onConnectToSession();
                        }
                    }
                }
                // Replays the current state and a non-empty queue so dispatcher listeners added
                // before the connection still receive initial values.
                PlaybackStateCompat pbState = getPlaybackState();
                if (pbState != null) {
                    PlayerStatusDispatcher.dispatchPlaybackState(pbState);
                }
                List<MediaSessionCompat.QueueItem> queueItems = getQueue();
                if (queueItems != null && !queueItems.isEmpty()) {
                    PlayerStatusDispatcher.dispatchQueueChanged(queueItems);
                }
            }
        });
    }

    /**
     * Builds the browser only once; later calls such as retries reuse it and just reconnect. If
     * `findServiceComponent` finds no service, a fixed class name in this package is used. If it
     * finds several, its exception propagates to `init` or the retry runnable.
     */
    private void createBrowser(Context context) {
        if (context == null) {
            return;
        }
        if (mediaBrowser == null) {
            ComponentName component = findServiceComponent(context, "android.media.browse.MediaBrowserService");
            if (component == null) {
                component = new ComponentName(context.getPackageName(), "com.dalsaria.dbmusic.player.service.MusicService");
            }
            Log.e("X-LOG", "MusicManager ComponentName 信息：" + component.toString());
            mediaBrowser = new MediaBrowserCompat(this.context, component, connectionCallback, null);
        }
        connectBrowser();
    }

    /**
     * Looks only inside the calling app's own package. Example: one match returns its component,
     * none returns null, and two throw with the message "found 2".
     */
    public static ComponentName findServiceComponent(Context context, String serviceName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(serviceName);
        intent.setPackage(context.getPackageName());

        List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, 0);
        if (resolveInfos.size() == 1) {
            ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
            return new ComponentName(serviceInfo.packageName, serviceInfo.name);
        } else if (!resolveInfos.isEmpty()) {
            throw new IllegalStateException("Expected 1 service that handles " + serviceName + ", found " + resolveInfos.size());
        }
        return null;
    }

    /**
     * True when the given package is one of the packages sharing that UID; an empty name returns
     * false before `PackageManager` is queried.
     */
    private boolean verifyCallingPackage(String callingPackage, int callingUid) {
        if (TextUtils.isEmpty(callingPackage)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        String[] packages = packageManager.getPackagesForUid(callingUid);
        for (String s : packages) {
            if (s.equals(callingPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the listener, then replays the current state through the dispatcher unless it is
     * `STATE_ERROR`, plus any non-empty queue. This replay runs on the caller's thread, unlike the
     * replay in `connectController`.
     */
    public void addPlayerListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener) {
        PlayerStatusDispatcher.addListener(onPlayerStatusChangeListener);
        if (mediaController != null) {
            PlaybackStateCompat playbackState = getPlaybackState();
            if (playbackState != null && playbackState.getState() != PlaybackStateCompat.STATE_ERROR) {
                PlayerStatusDispatcher.dispatchPlaybackState(playbackState);
            }
            List<MediaSessionCompat.QueueItem> queueItems = getQueue();
            if (queueItems != null && !queueItems.isEmpty()) {
                PlayerStatusDispatcher.dispatchQueueChanged(queueItems);
            }
        }
    }

    /**
     * Removal is delegated entirely to the dispatcher; this class keeps no list of player
     * listeners of its own.
     */
    public void removePlayerListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener) {
        PlayerStatusDispatcher.removeListener(onPlayerStatusChangeListener);
    }

    /**
     * Returns a fixed string; nothing in this class reads it.
     */
    public String getVersion() {
        return "1.0.0";
    }
}
