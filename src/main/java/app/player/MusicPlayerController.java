/*
 * Drives an `AVPlayer`, which is created asynchronously from a decoder plan stored under the
 * preference "decoderPlan". Player callbacks are wrapped as Messages and processed in
 * `handleMessage` on a dedicated `HandlerThread`, where they update the `state` code and are
 * forwarded to the `PlayerListener`. Control methods first call `ensurePlayer`; when no player
 * exists yet they post error -1 instead of acting. Starting playback requests audio focus,
 * registers the headset receiver and takes the Wi-Fi and wake locks, and `stop` and `release` give
 * these back. `pause` and `seekTo` save the current position into `dataSource`, so a later `start`
 * resumes from it.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import base.common.media.player.event.BundleFactory;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import app.config.core.context.AppContext;
import app.media.config.PlayerConfig2;
import app.constants.CommonConstants;
import app.player.util.PlayerHandler;
import app.player.util.PreferenceUtil;
import app.player.util.TaskRunner;

public class MusicPlayerController implements MusicPlayer, OnPlayerEventListener, OnErrorEventListener, Handler.Callback {

    public static final String TAG = "MusicPlayerController";

    /**
     * Bound to playerThread's looper with this class as callback, so every MSG_ message runs
     * through handleMessage on that thread.
     */
    public PlayerHandler handler;
    public PlayerHandler taskHandler;
    public HandlerThread playerThread;

    public AudioFocusHelper focusManager;
    public WifiLockManager settings;
    /**
     * Option string sent to the player through option -2000; it is reapplied after creating a type
     * 3 player and after a decoder switch.
     */
    public String effectKey;

    public AVPlayer player;

    public DataSource dataSource;

    public PlayerListener eventListener;

    /**
     * Code passed to onBufferingUpdate: 0 after creation or release, 1 after stop, 3 while
     * playing, 6 while buffering or seeking, 7 after an error, and 2 for event -99005.
     */
    public int state;

    /**
     * True from initPlayer until its task succeeds or fails, so ensurePlayer does not start a
     * second creation meanwhile.
     */
    private volatile boolean creating;

    public static final int MSG_PLAYER_EVENT = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_CHECK_STOP = 3;

    public MusicPlayerController(Context context) {
        this.effectKey = "{\"signature\":\"YOUR_EFFECT_SIGNATURE\",\"text\":\"YOUR_EFFECT_LICENSE_TEXT\"}";
        playerThread = new HandlerThread(TAG);
        playerThread.start();
        handler = new PlayerHandler(playerThread.getLooper(), this);
        taskHandler = new PlayerHandler();
        focusManager = new AudioFocusHelper(context, this);
        this.context = context;

        // Player creation is asynchronous. Until it finishes, player is null and ensurePlayer
        // returns false. Calls made meanwhile do not start another init task.
        initPlayer();

        // The Wi-Fi lock manager is built off the calling thread, so settings stays null for a
        // while and every use checks for null.
        TaskRunner.execute(new TaskRunner.ResultTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                settings = new WifiLockManager(context);
                return super.doInBackground();
            }
        });
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_PLAYER_EVENT) {
            int event = msg.arg1;
            Bundle extra = (Bundle) msg.obj;
            PlayerListener listener = this.eventListener;
            if (listener == null) {
                return true;
            }
            // Event -99004 passes the audio session id to onPositionChanged and also matches the
            // later branch that sets state 3.
            if (event == -99004) {
                listener.onPositionChanged(getAudioSessionId());
            }

            // This event saves its position as the restart point and attaches wave data, then
            // returns early with no onBufferingUpdate; onPlayerEvent also skips logging it.
            if (event == -99019) {
                if (dataSource != null) {
                    int position = extra.getInt("int_arg1");
                    dataSource.setStartPos(position);
                }
                extra.putByteArray("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_WAVE", player.generateWave());
                listener.onInfo(extra);
                return true;
            }
            // If playing, state becomes 3 and any pending wake lock check is cancelled; otherwise
            // playback restarts from the current position, or prepare runs when there is no data
            // source.
            if (event == -99014) {
                if (!ensurePlayer()) {
                    return true;
                }
                if (this.isPlaying()) {
                    state = 3;
                    handler.cancel(MSG_CHECK_STOP);
                    WakeLockManager.acquire();
                } else {
                    if (dataSource != null) {
                        int position = player.getCurrentPosition();
                        XLog.i("seekTo:currentPosition:" + position);
                        dataSource.setStartPos(position);
                        start();
                        return true;
                    }
                    // prepare toggles by current status: buffering leads to stop, playing to
                    // pause, and paused to resume.
                    prepare();
                }
            } else if (event == -99016) {
                listener.onCompletion();
            } else if (event == -99007) {
                // Schedules a check in 3 seconds that releases the wake lock only if playback has
                // not resumed; the playing branches cancel this check.
                handler.sendDelayed(MSG_CHECK_STOP, 3000L);
            } else if (event == -99005) {
                state = 2;
            } else if (event == -99018 || event == -99004) {
                state = 3;
                handler.cancel(MSG_CHECK_STOP);
                WakeLockManager.acquire();
            }

            //缓存状态监听
            listener.onBufferingUpdate(state);
            return true;
        } else if (msg.what == MSG_ERROR) {
            int error = msg.arg1;
            // The error state is set even when no listener is attached; onErrorEvent(-1, null)
            // therefore ends up as "player_error_message(-1)".
            state = 7;
            PlayerListener listener = this.eventListener;
            if (listener == null) {
                return true;
            }
            listener.onError("player_error_message(" + error + ")");
            return true;
        } else if (msg.what == MSG_CHECK_STOP) {
            if (!this.isPlaying()) {
                WakeLockManager.release();
            }
            return false;
        }
        return false;
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        if (event != -99019) {
            XLog.e("onPlayerEvent：播放器状态：" + event);
        }
        // Player callbacks are queued to playerThread so that state changes and listener calls
        // happen there in arrival order; they are dropped if handler is null.
        Message msg = Message.obtain();
        msg.what = MSG_PLAYER_EVENT;
        msg.arg1 = event;
        msg.obj = bundle;
        PlayerHandler handler = this.handler;
        if (handler != null) {
            handler.send(msg);
        }

    }

    @Override
    public void onErrorEvent(int event, Bundle bundle) {
        Message msg = Message.obtain();
        msg.what = MSG_ERROR;
        msg.arg1 = event;
        msg.obj = bundle;
        PlayerHandler handler = this.handler;
        if (handler != null) {
            handler.send(msg);
        }
    }

    @Override
    public void prepare() {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        XLog.e("MusicPlayerController" + " playPause ");
        if (this.isBuffering()) {
            stop();
        } else if (this.isPlaying()) {
            pause();
        } else if (this.isPause()) {
            player.resume();
        }
    }

    @Override
    public void pause() {
        final boolean b = ensurePlayer();
        XLog.e("playAndPause:b:" + b);
        if (b) {
            if (dataSource != null) {
                // Saving the position lets a later start, which reuses dataSource, continue from
                // this point.
                int position = player.getCurrentPosition();
                dataSource.setStartPos(position);
            }
            player.pause();
            return;
        }
        onErrorEvent(-1, null);
    }

    @Override
    public void seekTo(long msec) {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        if (dataSource != null) {
            int position = player.getCurrentPosition();
            dataSource.setStartPos(position);
        }
        this.focusManager.registerNoisyReceiver();
        //实现敲快进时出现缓存效果
        //点播快进
        if (this.isPlaying()) {
            this.state = 6;
        }
        XLog.i("seekTo:position:" + msec);
        // The cast keeps the low 32 bits, so values above Integer.MAX_VALUE wrap.
        player.seekTo((int) msec);

    }

    @Override
    public void resume() {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        this.focusManager.requestFocus();
        this.focusManager.registerNoisyReceiver();
        this.focusManager.reset();
        player.resume();

        if (settings != null) {
            settings.acquireLock();
        }
        WakeLockManager.acquire();
    }

    @Override
    public void start() {
        XLog.st(100).i("start");
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        this.focusManager.requestFocus();
        this.focusManager.registerNoisyReceiver();
        this.focusManager.reset();
        // Reuses the last data source with its saved start position; with no data source the
        // player starts whatever it already holds.
        if (this.dataSource != null) {
            player.setDataSource(dataSource);
        }
        player.start();
        if (settings != null) {
            settings.acquireLock();
        }
        WakeLockManager.acquire();
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.eventListener = listener;
    }

    @Override
    public float getVolume() {
        return 1f;
    }

    @Override
    public void clear() {
        if (this.dataSource != null) {
            this.dataSource.setStartPos(0);
        }
    }

    @Override
    public void setRepeatMode(int mode) {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        Bundle bundle = BundleFactory.create();
        bundle.putInt("int_data", mode);
        try {
            player.option(-1000, bundle);
        } catch (NullPointerException e) {
        }
    }

    /**
     * 播放路径
     *
     * @param path
     */
    @Override
    public void setPath(String path) {
        playFrom(path, 0);
    }

    @Override
    public void setDataSource3(String ret) {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        if (TextUtils.isEmpty(ret)) {
            return;
        }
        effectKey = ret;
        Log.i("X-LOG", "蝰蛇音效的key:" + ret);
        Bundle bundle = BundleFactory.create();
        bundle.putString("string_data", ret);
        player.option(-2000, bundle);

    }

    @Override
    public void playFrom(String path, long startPos) {
        XLog.st(100).i("play");
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        this.focusManager.requestFocus();
        this.focusManager.registerNoisyReceiver();
        this.state = 6;
        // Each call builds a new DataSource. Loading and starting are posted to taskHandler, and
        // getPlayer reads the field when the task runs.
        this.dataSource = new DataSource(path);
        this.dataSource.setStartPos((int) startPos);
        taskHandler.execute(new Runnable() {
            @Override
            public void run() {
                getPlayer().setDataSource(dataSource);
                getPlayer().start();
            }
        });

        if (settings != null) {
            settings.acquireLock();
        }
        WakeLockManager.acquire();
    }

    @Override
    public long getDuration() {
        // Unlike isPause and getAudioSessionId, this and getCurrentPosition do not call
        // ensurePlayer, so they never start creation and return 0 without a player.
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPause() {
        // Paused means the player reports state 4; calling this may also start player creation.
        return ensurePlayer() && player.getState() == 4;
    }

    @Override
    public boolean isBuffering() {
        return this.state == 6;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void setOption(final int type, final boolean breakpointResume) {
        if (!ensurePlayer()) {
            onErrorEvent(-1, null);
            return;
        }
        XLog.e("MusicPlayerController" + " setPlayerDecoding :type=" + type + ":breakpointResume=" + breakpointResume);
        final boolean isPlaying = isPlaying();

        // Only decoder types 1 to 3 are accepted, checked after ensurePlayer so a missing player
        // still posts error -1.
        if (type > 3 || type < 1){
            return ;
        }

        TaskRunner.execute(
                new TaskRunner.AsyncTask2<Object>() {
                    @Override
                    public void onSuccess(Object param) {
                        // A null result means the stored plan already equals type, so nothing is
                        // switched or restarted.
                        if (param == null) {
                            return;
                        }

                        if (!ensurePlayer()) {
                            return;
                        }

                        // b stays true if switchDecoder throws, so the effect key is still
                        // reapplied and a restart attempted.
                        boolean b = true;
                        try {
                            b = player.switchDecoder(type);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        if (b) {
                            setDataSource3(effectKey);
                            if (isPlaying) {
                                // Without breakpoint resume the start position is reset to 0, so
                                // the song restarts from its beginning on the new decoder.
                                if (!breakpointResume) {
                                    if (dataSource != null) {
                                        dataSource.setStartPos(0);
                                    }
                                }
                                // start is posted to playerThread 30 ms later instead of being
                                // called directly from this callback.
                                handler.executeDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        start();
                                    }
                                }, 30L);
                            }
                        }
                    }

                    @Override
                    public Object doInBackground() throws Throwable {
                        // Example: stored 3 and type 1 saves 1 and returns 3, so onSuccess
                        // performs the switch.
                        Object value = PreferenceUtil.getPreference(AppContext.getContext(), "decoderPlan", 3);
                        if (value instanceof Integer && (Integer) value == type) {
                            return null;
                        } else {
                            PreferenceUtil.putPreference(AppContext.getContext(), "decoderPlan", type);
                        }
                        return value;
                    }
                }
        );
    }

    @Override
    public void setStreamType(int type) {
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean ensurePlayer() {
        // Returns whether a player exists right now; creation is asynchronous, so the call that
        // triggers it still returns false.
        if (player == null && !creating) {
            initPlayer();
        }
        return player != null;
    }

    @Override
    public long getAudioSessionId() {
        return (ensurePlayer() ? player.getAudioSessionId() : 0);

    }

    private AVPlayer getPlayer() {
        return player;
    }

    public Context context;

    private void initPlayer() {
        Log.i(TAG, "jdoe PlayerConfig.getDefaultPlanId(): " + PlayerConfig2.getDefaultPlanId());
        // Set before the task is queued so ensurePlayer calls made before it runs see creation in
        // progress.
        creating = true;
        TaskRunner.execute(new TaskRunner.ResultTask<Integer>() {

            @Override
            public void onSuccess(Integer playerType) {
                super.onSuccess(playerType);
                try {
                    // If construction throws, player stays null but creating is still cleared
                    // below, so the next ensurePlayer tries again.
                    player = new AVPlayer(playerType);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "jdoe createAVPlayer 3 ");
                }
                if (player != null) {
                    player.setOnPlayerEventListener(MusicPlayerController.this);
                    player.setOnErrorEventListener(MusicPlayerController.this);
                }
                state = 0;
                creating = false;
                // A type 3 player gets the stored effect key as soon as it exists.
                if (playerType == 3 && player != null) {
                    setDataSource3(effectKey);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                creating = false;
            }

            @Override
            public Integer doInBackground() throws Throwable {
                // A stored non-zero plan is used as is; a stored 0 maps to
                // CommonConstants.currentMode; anything else falls back to the default plan.
                Object planId = PreferenceUtil.getPreference(AppContext.getContext(), "decoderPlan", PlayerConfig2.getDefaultPlanId());
                if (planId instanceof Integer) {
                    if ((Integer) planId != 0) {
                        return ((Integer) planId);
                    }
                }
                if ((Integer) planId == 0) {
                    return CommonConstants.currentMode;
                }
                return PlayerConfig2.getDefaultPlanId();
            }
        });

    }

    @Override
    public void release() {
        // Besides giving back focus and locks, release quits playerThread, after which messages
        // sent to handler are no longer processed.
        focusManager.abandonFocus();
        focusManager.unregisterNoisyReceiver();
        if (settings != null) {
            settings.releaseLock();
        }
        this.state = 0;
        if (eventListener != null) {
            eventListener.onBufferingUpdate(this.state);
        }
        WakeLockManager.release();
        if (playerThread != null) {
            playerThread.quit();
        }
        if (player == null) {
            return;
        }
        player.destroy();
    }

    @Override
    public void stop() {
        XLog.e("-----MusicPlayerController------->stop");
        focusManager.abandonFocus();
        focusManager.unregisterNoisyReceiver();
        if (settings != null) {
            settings.releaseLock();
        }
        // State 1 is reported to the listener at once, before the player is stopped; ensurePlayer
        // here may start creation if no player exists.
        this.state = 1;
        if (eventListener != null) {
            eventListener.onBufferingUpdate(this.state);
        }

        if (ensurePlayer()) {
            player.stop();
        }
    }
}
