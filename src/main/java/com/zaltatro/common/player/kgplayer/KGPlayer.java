package com.zaltatro.common.player.kgplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.util.HashMap;
import java.util.Map;

import app.core.media.player.base.BufferState;

/**
 * The vendor SDK's player: one source at a time on the audio engine's PlayController, with its
 * play status, range, volume, effects, video surface and listener. Listener calls come on the
 * event looper (the main one unless set).
 * <p>
 * Play status (getPlayStatus()): 0 idle, 1 source set, 2 preparing, 3 prepared, 5 playing,
 * 6 paused, 7 stopped, 8 completed, 9 error.
 */
public class KGPlayer {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_INITIALIZED = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_PLAYING = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_STOPPED = 7;
    public static final int STATUS_COMPLETED = 8;
    public static final int STATUS_ERROR = 9;

    public interface OnPreparedListener {
        void onPrepared(KGPlayer player);
    }

    /**
     * Buffer progress of a source.
     */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(KGPlayer player, int percent);
    }

    /**
     * All player events: prepared, video size, info (alone, with text or with bytes), seek done,
     * completion, error and buffering progress.
     */
    public interface PlayerListener extends OnBufferingUpdateListener {
        void onPrepared(KGPlayer player);

        void onVideoSizeChanged(KGPlayer player, int width, int height);

        void onInfo(KGPlayer player, int what, int extra);

        void onInfo(KGPlayer player, int what, int extra, String data);

        void onInfo(KGPlayer player, int what, int extra, byte[] data);

        void onSeekComplete(KGPlayer player);

        void onCompletion(KGPlayer player);

        void onError(KGPlayer player, int what, int extra);
    }

    public final PlayController controller;
    private Handler eventHandler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private OnPreparedListener onPreparedListener;
    private final Map<String, Integer> parameters = new HashMap<>();
    private volatile int status = STATUS_IDLE;
    private boolean autoPlay;
    private boolean muted;
    private boolean videoEnabled = true;
    private boolean fullScreen;
    private boolean audioFocus;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float volume = 1f;
    private long rangeStart;
    private long rangeEnd;
    private int playbackMode;
    private int effectMode;
    private int preset;
    private int reverb;
    private int bufferPercent;
    private Object videoTag;
    private int[] viewport;
    private Context context;
    private int playerIndex;

    public KGPlayer() {
        this(PlayController.create());
    }

    public KGPlayer(PlayController controller) {
        this.controller = controller;
        controller.setOnPreparedListener(pc -> post(() -> {
            status = STATUS_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (listener != null) {
                listener.onPrepared(this);
            }
            if (autoPlay) {
                play();
            }
        }));
        controller.setOnCompletionListener(pc -> post(() -> {
            status = STATUS_COMPLETED;
            if (listener != null) {
                listener.onCompletion(this);
            }
        }));
        controller.setOnErrorListener((pc, what, extra) -> post(() -> {
            status = STATUS_ERROR;
            if (listener != null) {
                listener.onError(this, what, extra);
            }
        }));
        controller.setOnInfoListener((pc, what, extra) -> post(() -> {
            if (listener != null) {
                listener.onInfo(this, what, extra);
            }
        }));
        controller.setOnSeekCompleteListener(pc -> post(() -> {
            if (listener != null) {
                listener.onSeekComplete(this);
            }
        }));
        controller.setOnVideoSizeChangedListener((pc, width, height) -> post(() -> {
            if (listener != null) {
                listener.onVideoSizeChanged(this, width, height);
            }
        }));
        controller.setOnBufferingUpdateListener((pc, percent) -> post(() -> {
            bufferPercent = percent;
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        }));
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == eventHandler.getLooper()) {
            r.run();
        } else {
            eventHandler.post(r);
        }
    }

    /**
     * Listener events are delivered on this looper.
     */
    public void setEventLooper(Looper looper) {
        if (looper != null) {
            eventHandler = new Handler(looper);
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void init(Context context, int playerIndex) {
        this.context = context;
        this.playerIndex = playerIndex;
    }

    // ---- sources ----

    public void setDataSource(String path) {
        setDataSource(path, 0L, 0L, null);
    }

    public void setDataSource(String path, long startMs) {
        setDataSource(path, startMs, 0L, null);
    }

    public void setDataSource(String path, long startMs, long endMs) {
        setDataSource(path, startMs, endMs, null);
    }

    public void setDataSource(String path, AudioTypeInfo info) {
        setDataSource(path, 0L, 0L, info);
    }

    /**
     * Opens a source from startMs, to endMs when that is after it, and prepares it.
     */
    public void setDataSource(String path, long startMs, long endMs, AudioTypeInfo info) {
        rangeStart = Math.max(0, startMs);
        rangeEnd = endMs > startMs ? endMs : 0;
        if (controller.setDataSource(path, rangeStart)) {
            status = STATUS_INITIALIZED;
            prepareAsync();
        } else {
            status = STATUS_ERROR;
        }
    }

    public void setDataSource(PlayController.PlayParam param) {
        setDataSource(param.path, param.startMs, param.endMs, null);
    }

    /**
     * Opens the accompaniment (the first of the paths given) of a multi-track source.
     */
    public void setDataSource(String path, String path2, String path3, String path4, String path5, long startMs, long endMs, int mode) {
        playbackMode = mode;
        setDataSource(path, startMs, endMs, null);
    }

    /**
     * A stream source: the buffer's label names it; its buffer progress reaches the listener.
     */
    public void setDataSource(BufferState data) {
        setDataSource(data, 0L, 0L, null);
    }

    public void setDataSource(BufferState data, long startMs) {
        setDataSource(data, startMs, 0L, null);
    }

    public void setDataSource(BufferState data, long startMs, long endMs) {
        setDataSource(data, startMs, endMs, null);
    }

    public void setDataSource(BufferState data, long startMs, long endMs, AudioTypeInfo info) {
        data.setOnBufferUpdateListener((player, percent) -> {
            bufferPercent = percent;
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        });
        setDataSource(data.getLabel(), startMs, endMs, info);
    }

    // ---- control ----

    /** Prepares the source asynchronously. */
    public void prepareAsync() {
        if (status == STATUS_INITIALIZED || status == STATUS_STOPPED) {
            status = STATUS_PREPARING;
            controller.prepareAsync();
        }
    }

    /** Prepares the source; the prepared event follows. */
    public void prepare() {
        prepareAsync();
    }

    /** Starts or resumes. */
    public void play() {
        if (controller.isPrepared()) {
            controller.start();
            status = STATUS_PLAYING;
        }
    }

    /** Pauses. */
    public void y() {
        if (status == STATUS_PLAYING) {
            controller.pause();
            status = STATUS_PAUSED;
        }
    }

    public void start() {
        play();
    }

    /** Stops; the source can be prepared again. */
    public void stop() {
        controller.stop();
        if (status != STATUS_IDLE) {
            status = STATUS_STOPPED;
        }
    }

    /** Drops the source. */
    public void reset() {
        controller.reset();
        status = STATUS_IDLE;
        rangeStart = 0;
        rangeEnd = 0;
    }

    /** Releases the engine; the player can't be used after. */
    public void release() {
        controller.release();
        status = STATUS_IDLE;
        listener = null;
        onPreparedListener = null;
    }

    /** Seeks to a position (ms) in the song. */
    public void seekTo(int msec) {
        controller.seekTo(msec);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Marks a position (ms) from which the given flag applies; kept as a parameter.
     */
    public void setOneKeyPlayOrigin(boolean flag, long timeMs) {
        parameters.put("flagAt" + timeMs, flag ? 1 : 0);
    }

    public void setRange(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public void setLooping(boolean looping) {
        controller.setLooping(looping);
    }

    // ---- state ----

    /** Duration (ms) of the song, or of its range when one is set. */
    public int g() {
        long duration = controller.getDuration();
        if (rangeEnd > rangeStart && rangeEnd < duration) {
            duration = rangeEnd;
        }
        return (int) duration;
    }

    public int getPlayStatus() {
        return status;
    }

    /** The source is prepared and its duration known. */
    public boolean isReady() {
        return controller.isPrepared() && status != STATUS_ERROR;
    }

    public boolean isPrepared() {
        return controller.isPrepared();
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public boolean isLooping() {
        return controller.isLooping();
    }

    public boolean isError() {
        return status == STATUS_ERROR;
    }

    /** Playing (started and not paused, stopped or ended). */
    public boolean isInPlayingState() {
        return status == STATUS_PLAYING;
    }

    public boolean isMuted() {
        return muted;
    }

    /** Position (ms) in the song. */
    public int getCurrentPosition() {
        return (int) controller.getCurrentPosition();
    }

    /** Duration (ms) of the song, or of its range when one is set, as g(). */
    public int f() {
        return g();
    }

    public long getDuration() {
        return g();
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    /** Buffered amount (ms). */
    public int getBufferedDuration() {
        return (int) (controller.getDuration() * bufferPercent / 100);
    }

    public int getVideoWidth() {
        return controller.getVideoWidth();
    }

    public int getVideoHeight() {
        return controller.getVideoHeight();
    }

    // ---- volume and effects ----

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    /** Left and right balance. */
    public void setBalance(float left, float right) {
        setVolume(left, right);
    }

    public void setMute(boolean mute) {
        muted = mute;
        applyVolume();
    }

    private void applyVolume() {
        float v = muted ? 0f : volume;
        controller.setVolumeRate(leftVolume * v, rightVolume * v);
    }

    public boolean addEffect(AudioEffect effect, int priority) {
        return controller.addEffect(effect, priority);
    }

    public boolean addEffect(AudioEffect effect) {
        return controller.addEffect(effect, 0);
    }

    public void setNoFixTimes(float[] values) {
        parameters.put("floatValues", values == null ? 0 : values.length);
    }

    public void setLyricTimes(int[] values, int length) {
        controller.setLyricTimes(values, length);
    }

    public void setPlaybackMode(int mode) {
        playbackMode = mode;
    }

    public void setEffectMode(int mode) {
        effectMode = mode;
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public void setReverb(int reverb) {
        this.reverb = reverb;
    }

    public void setParameter(String key, int value) {
        parameters.put(key, value);
    }

    public void setVideoOption(String key, int value) {
        parameters.put("video." + key, value);
    }

    public Integer getParameter(String key) {
        return parameters.get(key);
    }

    // ---- video ----

    public void setDisplay(SurfaceHolder holder) {
        controller.setDisplay(holder);
    }

    public void clearDisplay() {
        controller.setDisplay(null);
    }

    public void setVideoEnabled(boolean enable) {
        videoEnabled = enable;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setAudioFocus(boolean focus) {
        audioFocus = focus;
    }

    public void setVideoTag(Object tag) {
        videoTag = tag;
    }

    public void setViewport(int x, int y, int width, int height) {
        viewport = new int[]{x, y, width, height};
    }
}
