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
 * Play status (i()): 0 idle, 1 source set, 2 preparing, 3 prepared, 5 playing, 6 paused,
 * 7 stopped, 8 completed, 9 error.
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
    public interface c {
        void a(KGPlayer player, int percent);
    }

    /**
     * All player events: prepared a(p), video size a(p, w, h), info b(p, what, extra), info with
     * text a(p, what, extra, data), info with bytes a(p, what, extra, bytes), seek done c(p),
     * completion b(p), error c(p, what, extra), buffering a(p, percent).
     */
    public interface b extends c {
        void a(KGPlayer player);

        void a(KGPlayer player, int width, int height);

        void b(KGPlayer player, int what, int extra);

        void a(KGPlayer player, int what, int extra, String data);

        void a(KGPlayer player, int what, int extra, byte[] data);

        void c(KGPlayer player);

        void b(KGPlayer player);

        void c(KGPlayer player, int what, int extra);
    }

    public final PlayController controller;
    private Handler eventHandler = new Handler(Looper.getMainLooper());
    private b listener;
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
                listener.a(this);
            }
            if (autoPlay) {
                E();
            }
        }));
        controller.setOnCompletionListener(pc -> post(() -> {
            status = STATUS_COMPLETED;
            if (listener != null) {
                listener.b(this);
            }
        }));
        controller.setOnErrorListener((pc, what, extra) -> post(() -> {
            status = STATUS_ERROR;
            if (listener != null) {
                listener.c(this, what, extra);
            }
        }));
        controller.setOnInfoListener((pc, what, extra) -> post(() -> {
            if (listener != null) {
                listener.b(this, what, extra);
            }
        }));
        controller.setOnSeekCompleteListener(pc -> post(() -> {
            if (listener != null) {
                listener.c(this);
            }
        }));
        controller.setOnVideoSizeChangedListener((pc, width, height) -> post(() -> {
            if (listener != null) {
                listener.a(this, width, height);
            }
        }));
        controller.setOnBufferingUpdateListener((pc, percent) -> post(() -> {
            bufferPercent = percent;
            if (listener != null) {
                listener.a(this, percent);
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
    public void a(Looper looper) {
        if (looper != null) {
            eventHandler = new Handler(looper);
        }
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void a(Context context, int playerIndex) {
        this.context = context;
        this.playerIndex = playerIndex;
    }

    // ---- sources ----

    public void a(String path) {
        a(path, 0L, 0L, (AudioTypeInfo) null);
    }

    public void a(String path, long startMs) {
        a(path, startMs, 0L, (AudioTypeInfo) null);
    }

    public void a(String path, long startMs, long endMs) {
        a(path, startMs, endMs, (AudioTypeInfo) null);
    }

    public void b(String path, AudioTypeInfo info) {
        a(path, 0L, 0L, info);
    }

    /**
     * Opens a source from startMs, to endMs when that is after it, and prepares it.
     */
    public void a(String path, long startMs, long endMs, AudioTypeInfo info) {
        rangeStart = Math.max(0, startMs);
        rangeEnd = endMs > startMs ? endMs : 0;
        if (controller.setDataSource(path, rangeStart)) {
            status = STATUS_INITIALIZED;
            A();
        } else {
            status = STATUS_ERROR;
        }
    }

    public void a(PlayController.PlayParam param) {
        a(param.path, param.startMs, param.endMs, (AudioTypeInfo) null);
    }

    /**
     * Opens the accompaniment (the first of the paths given) of a multi-track source.
     */
    public void a(String path, String path2, String path3, String path4, String path5, long startMs, long endMs, int mode) {
        playbackMode = mode;
        a(path, startMs, endMs, (AudioTypeInfo) null);
    }

    /**
     * A stream source: the buffer's label names it; its buffer progress reaches the listener.
     */
    public void a(BufferState data) {
        a(data, 0L, 0L, null);
    }

    public void a(BufferState data, long startMs) {
        a(data, startMs, 0L, null);
    }

    public void a(BufferState data, long startMs, long endMs) {
        a(data, startMs, endMs, null);
    }

    public void a(BufferState data, long startMs, long endMs, AudioTypeInfo info) {
        data.setOnBufferUpdateListener((player, percent) -> {
            bufferPercent = percent;
            if (listener != null) {
                listener.a(this, percent);
            }
        });
        a(data.getLabel(), startMs, endMs, info);
    }

    // ---- control ----

    /** Prepares the source asynchronously. */
    public void A() {
        if (status == STATUS_INITIALIZED || status == STATUS_STOPPED) {
            status = STATUS_PREPARING;
            controller.prepareAsync();
        }
    }

    /** Prepares the source; the prepared event follows. */
    public void z() {
        A();
    }

    /** Starts or resumes. */
    public void E() {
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
        E();
    }

    /** Stops; the source can be prepared again. */
    public void F() {
        controller.stop();
        if (status != STATUS_IDLE) {
            status = STATUS_STOPPED;
        }
    }

    /** Drops the source. */
    public void D() {
        controller.reset();
        status = STATUS_IDLE;
        rangeStart = 0;
        rangeEnd = 0;
    }

    /** Releases the engine; the player can't be used after. */
    public void B() {
        controller.release();
        status = STATUS_IDLE;
        listener = null;
        onPreparedListener = null;
    }

    /** Seeks to a position (ms) in the song. */
    public void a(int msec) {
        controller.seekTo(msec);
    }

    public void a(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Marks a position (ms) from which the given flag applies; kept as a parameter.
     */
    public void a(boolean flag, long timeMs) {
        parameters.put("flagAt" + timeMs, flag ? 1 : 0);
    }

    public void b(int rangeStart, int rangeEnd) {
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

    public int i() {
        return status;
    }

    /** The source is prepared and its duration known. */
    public boolean w() {
        return controller.isPrepared() && status != STATUS_ERROR;
    }

    public boolean r() {
        return controller.isPrepared();
    }

    public boolean x() {
        return controller.isPlaying();
    }

    public boolean q() {
        return controller.isLooping();
    }

    public boolean s() {
        return status == STATUS_ERROR;
    }

    /** Playing (started and not paused, stopped or ended). */
    public boolean v() {
        return status == STATUS_PLAYING;
    }

    public boolean t() {
        return muted;
    }

    /** Position (ms) in the song. */
    public int e() {
        return (int) controller.getCurrentPosition();
    }

    /** Duration (ms) of the song, or of its range when one is set, as g(). */
    public int f() {
        return g();
    }

    public long getDuration() {
        return g();
    }

    public int d() {
        return bufferPercent;
    }

    /** Buffered amount (ms). */
    public int c() {
        return (int) (controller.getDuration() * bufferPercent / 100);
    }

    public int p() {
        return controller.getVideoWidth();
    }

    public int o() {
        return controller.getVideoHeight();
    }

    // ---- volume and effects ----

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public void b(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    /** Left and right balance. */
    public void a(float left, float right) {
        b(left, right);
    }

    public void b(boolean mute) {
        muted = mute;
        applyVolume();
    }

    private void applyVolume() {
        float v = muted ? 0f : volume;
        controller.setVolumeRate(leftVolume * v, rightVolume * v);
    }

    public boolean a(AudioEffect effect, int priority) {
        return controller.addEffect(effect, priority);
    }

    public boolean a(AudioEffect effect) {
        return controller.addEffect(effect, 0);
    }

    public void a(float[] values) {
        parameters.put("floatValues", values == null ? 0 : values.length);
    }

    public void a(int[] values, int length) {
        controller.setLyricTimes(values, length);
    }

    public void c(int mode) {
        playbackMode = mode;
    }

    public void e(int mode) {
        effectMode = mode;
    }

    public void b(int preset) {
        this.preset = preset;
    }

    public void d(int reverb) {
        this.reverb = reverb;
    }

    public void b(String key, int value) {
        parameters.put(key, value);
    }

    public void a(String key, int value) {
        parameters.put("video." + key, value);
    }

    public Integer getParameter(String key) {
        return parameters.get(key);
    }

    // ---- video ----

    public void a(SurfaceHolder holder) {
        controller.setDisplay(holder);
    }

    public void C() {
        controller.setDisplay(null);
    }

    public void d(boolean enable) {
        videoEnabled = enable;
    }

    public void e(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void c(boolean focus) {
        audioFocus = focus;
    }

    public void a(Object tag) {
        videoTag = tag;
    }

    public void a(int x, int y, int width, int height) {
        viewport = new int[]{x, y, width, height};
    }
}
