/*
 * Adapts RalrerixPlayer to the BaseInternalPlayer contract by keeping its own integer status
 * through updateStatus and getState and checking it before each control call. A normal run is
 * setDataSource, which sets status 1, then start, then the queued open, which sets 2, then the
 * player's openSuccess callback, which plays and sets 3. Player callbacks become status changes
 * and numbered player or error events. stop, onError and destroy move the status to 5, -1 and -2.
 * Audio effect settings arrive through option and are applied either at once or at the next open.
 */
package com.dalsaria.dbmusic.leradmedia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.dalsaria.media.player.RalrerixPlayer;

import java.lang.ref.WeakReference;

import app.config.core.context.AppContext;
import app.music.module.player.core.RalrerixInit;
import app.media.config.PlayerConfig2;
import app.music.module.player.entity.PlayerInfo;
import base.common.media.player.event.BundleFactory;

/**
 * Wraps RalrerixPlayer. Opening runs on mHandler's looper about 100 ms after start(). Pause and seek
 * run on a separate HandlerThread. The status numbers passed to updateStatus are the ones read
 * back through getState().
 */
public class DbRalrerixPlayer extends BaseInternalPlayer implements RalrerixPlayer.RalrerixPlayerListener {

    // 播放器 id
    public static final int PLAN_ID = 300;

    /**
     * Both constructor branches end up on the main looper, because the first branch only runs when
     * the current looper is the main one.
     */
    public PlayerHandler mHandler;

    /**
     * destroy() sets this to null, after which every call guarded by available() does nothing or
     * returns 0.
     */
    public RalrerixPlayer ralrerixPlayer;
    // 标志datasource.data已经准备就绪
    public boolean sourceReady;
    // 开始时的seek位置
    public int startSeekPos;
    public DataSource mDatasource;
    /**
     * -1 means no effect has been chosen. open() applies the effect only when this differs from
     * -1.
     */
    public int viperType = -1;
    /**
     * Set by option with KEY_SET_VIPER_KEY. Send the key before KEY_SET_VIPER, because a type set
     * while the key is empty is only stored until the next open().
     */
    public String viperKey;

    public DbRalrerixPlayer() {
        // Both branches create the same player with a buffer size of 300. They differ only in the
        // looper expression they pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ralrerixPlayer = createPlayer();
            ralrerixPlayer.setBufferSize(300);
            mHandler = new PlayerHandler(Looper.myLooper(), new WeakReference<>(this));
        } else {
            ralrerixPlayer = createPlayer();
            ralrerixPlayer.setBufferSize(300);
            mHandler = new PlayerHandler(Looper.getMainLooper(), new WeakReference<>(this));
        }


        // Each instance owns one thread for pause and seek work; destroy() quits it.
        handlerThread = new HandlerThread("DbRalrerixPlayerThread");
        handlerThread.start();
        customHandlerThread = new CustomHandler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Status 4 is written only after pause(true) has run on this thread, and resume()
                // checks for exactly that value.
                if (msg.what == KEY_PAUSE) {//暂停
                    ralrerixPlayer.pause(true);

                    updateStatus(4);
                    submitPlayerEvent(-99005, null);
                    return true;
                } else if (msg.what == KEY_SEEKTO) {//seek操作
                    // arg1 holds the milliseconds passed to seekTo(). The same value goes into the
                    // event bundle under int_data.
                    int msec = msg.arg1;
                    ralrerixPlayer.seek(msec);
                    Bundle bundle = BundleFactory.create();
                    bundle.putInt("int_data", msec);
                    submitPlayerEvent(-99013, bundle);
                    return true;
                }
                // Any other message code falls through to Handler.handleMessage, which
                // CustomHandler does not override.
                return false;
            }
        });
    }

    public HandlerThread handlerThread;
    public CustomHandler customHandlerThread;
    /**
     * Message codes for customHandlerThread.
     */
    public static final int KEY_PAUSE = 1;
    public static final int KEY_SEEKTO = 2;
    /**
     * Action codes read by option(), not handler messages.
     */
    public static final int KEY_SET_VIPER = -1000;
    public static final int KEY_SET_VIPER_KEY = -2000;


    /**
     * Clearing the queue first makes repeated start() calls within 100 ms collapse into a single
     * open. It also cancels any retry loop that PlayerHandler has already posted.
     */
    private void asyncOpen() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    private boolean available() {
        return ralrerixPlayer != null;
    }

    /**
     * Registers this class under PLAN_ID, selects it as the player type, and then runs
     * RalrerixInit.setup with the context.
     */
    public static void init(Context context) {
        PlayerConfig2.register(new PlayerInfo(PLAN_ID, DbRalrerixPlayer.class.getName(), "DbRalrerixPlayer"));
        PlayerConfig2.setPlayerType(PLAN_ID);
        RalrerixInit.setup(context);
    }

    private void log(String content) {
        Log.e("taoqx", content);
    }

    private void loge(String content) {
        Log.e("taoqx", content);
    }


    /**
     * Called only from PlayerHandler after isSourceReady(). Because setDataSource sets sourceReady
     * only for a non-null source, mDatasource is non-null here. With a null path nothing is
     * opened, but the caller still moves the status to 2. The effect is applied after a 100 ms
     * block on the calling thread.
     */
    private void open() {
        log("datasource ready open now viperType:" + viperType + ",viperKey:" + viperKey);
        if (mDatasource != null) {
            String path = mDatasource.getData();
            if (path != null) {
                ralrerixPlayer.open(path);
                SystemClock.sleep(100);
                if (viperType != -1) {
                    ralrerixPlayer.setViperAudioEffect(AppContext.getContext(), viperKey, viperType);
                }
            } else {
                loge("RalrerixPlayer只支持播放网络、本地音视频文件，不支持assets、raw文件");
            }
        }
    }

    /**
     * Registers this instance as the listener, so openSuccess, onStateChanged and onError are
     * delivered to this class.
     */
    public RalrerixPlayer createPlayer() {
        RalrerixPlayer p = new RalrerixPlayer();
        p.addRalrerixPlayerListener(this);
        return p;
    }

    @Override
    public void destroy() {
        log("destroy");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (available()) {
            ralrerixPlayer.release();

            updateStatus(-2);
            submitPlayerEvent(-99009, null);
            ralrerixPlayer = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public byte[] generateWave() {
        if (ralrerixPlayer != null) {
            return ralrerixPlayer.getAudioFrequencyDomainData();
        }
        return super.generateWave();
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        int state = getState();
        if (available() && (state == 3 || state == 4 || state == 6)) {
            int currentPositionData = (int) ralrerixPlayer.getCurrentPosition();
            return currentPositionData;
        }
        return 0;
    }

    @Override
    public int getDuration() {
        int state = getState();
        if (available()
                && state != -1
                && state != 1
                && state != 0) {
            return (int) ralrerixPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (available()) {
            return ralrerixPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (available()) {
            return ralrerixPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Both the wrapper status and RalrerixPlayer's own state must agree.
        return available() && getState() != -1 && ralrerixPlayer.getPlayerState() == 3;
    }

    public boolean isSourceReady() {
        return sourceReady;
    }

    @Override
    public void onError(int playStatus, int errorCode) {
        log("onError " + playStatus + ", " + errorCode);
        if (available()) {
            ralrerixPlayer.close();
            updateStatus(-1);
            submitErrorEvent(-88011, BundleFactory.create());
        }
    }

    @Override
    public void onStateChanged(int newState, int oldState) {
        log("onStateChanged old=" + oldState + ", new=" + newState);

        if (newState == 3 && oldState == 5) {
            submitPlayerEvent(-99014, null);
        } else if (newState == 6) {
            updateStatus(6);
            submitPlayerEvent(-99016, null);
        }
    }

    @Override
    public void openSuccess(int videoFormat) {
        log("openSuccess type = " + videoFormat);
        if (available()) {
            ralrerixPlayer.play();
            if (startSeekPos != 0) {
                ralrerixPlayer.seek(startSeekPos);
                startSeekPos = 0;
            }

            updateStatus(3);
            submitPlayerEvent(-99015, null);
        }
    }

    @Override
    public void option(int action, Bundle bundle) {
        super.option(action, bundle);

        if (action == KEY_SET_VIPER) {
            viperType = bundle.getInt("int_data");
            if (available() && !TextUtils.isEmpty(viperKey)) {
                ralrerixPlayer.setViperAudioEffect(AppContext.getContext(), viperKey, viperType);
            }
        } else if (action == KEY_SET_VIPER_KEY) {
            viperKey = bundle.getString("string_data");
        }
    }

    @Override
    public void pause() {
        log("pause");
        try {
            int state = getState();
            if (available()
                    && state != -2
                    && state != -1
                    && state != 0
                    && state != 1
                    && state != 5) {
                customHandlerThread.sendEmptyMessage(KEY_PAUSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        log("reset");
        if (available()) {
            ralrerixPlayer.close();

            updateStatus(1);
            start();
        }
    }

    @Override
    public void resume() {
        log("resume");
        try {
            if (available() && getState() == 4) {
                ralrerixPlayer.pause(false);
                updateStatus(3);
                submitPlayerEvent(-99004, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int msec) {
        int state = getState();
        if (available() && (state == 3 || state == 4 || state == 6)) {
            Message message = customHandlerThread.obtainMessage();
            message.what = KEY_SEEKTO;
            message.arg1 = msec;
            customHandlerThread.sendMessage(message);
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        log("setDataSource");
        if (dataSource == null) {
            return;
        }
        mDatasource = dataSource;
        Bundle bundle = BundleFactory.create();
        bundle.putSerializable("serializable_data", dataSource);
        submitPlayerEvent(-99001, bundle);
        updateStatus(1);
        sourceReady = true;
    }


    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        log("setDisplay");
        try {
            if (available()) {
                ralrerixPlayer.setSurface(surfaceHolder.getSurface());
                submitPlayerEvent(-99002, null);
            }
        } catch (Exception e) {
            loge(e.toString());
        }
    }

    /**
     * Leard播放器不支持倍速播放
     */
    @Override
    public void setSpeed(float speed) {
        available();
    }

    @Override
    public void setSurface(Surface surface) {
        log("setSurface");
        try {
            if (available()) {
                ralrerixPlayer.setSurface(surface);
                submitPlayerEvent(-99003, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        available();
    }

    @Override
    public void start() {
        log("start");
        int state = getState();
        if (available() && (state == 1
                || state == 4
                || state == 6)) {
            asyncOpen();

            submitPlayerEvent(-99004, null);
        }
    }

    @Override
    public void stop() {
        log("stop");
        int state = getState();

        if (available()
                && (state == 2
                || state == 3
                || state == 4
                || state == 6)) {
            ralrerixPlayer.close();

            updateStatus(5);
            submitPlayerEvent(-99007, null);
        }
    }

    @Override
    public void start(int msec) {
        // 标记开始位置
        if (msec > 0) startSeekPos = msec;
        if (available()) start();
    }

    /**
     * Holds the player through a weak reference, so queued delayed messages do not keep it
     * reachable. Once the player is collected, a message does nothing.
     */
    public static class PlayerHandler extends Handler {

        public WeakReference<DbRalrerixPlayer> playerRef;

        public PlayerHandler(Looper looper, WeakReference<DbRalrerixPlayer> player) {
            super(looper);
            this.playerRef = player;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DbRalrerixPlayer lrdPlayer = playerRef.get();
            if (lrdPlayer == null)
                return;

            // If no source is ready yet, message 0 re-posts itself every 100 ms until
            // setDataSource runs or the queue is cleared. Status 2 is set right after open(),
            // before openSuccess sets 3, so the size in event -99018 is whatever the player
            // reports at that moment.
            if (msg.what == 0) {
                if (lrdPlayer.isSourceReady()) {
                    lrdPlayer.open();

                    lrdPlayer.updateStatus(2);
                    Bundle bundle = BundleFactory.create();
                    bundle.putInt("int_arg1", lrdPlayer.getVideoWidth());
                    bundle.putInt("int_arg2", lrdPlayer.getVideoHeight());
                    lrdPlayer.submitPlayerEvent(-99018, bundle);
                } else {
                    sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    }

    /**
     * Adds no behaviour of its own. The callback passed in by the constructor handles KEY_PAUSE
     * and KEY_SEEKTO.
     */
    public static class CustomHandler extends Handler {
        public CustomHandler(Looper looper) {
            super(looper);
        }

        public CustomHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }
    }


}
