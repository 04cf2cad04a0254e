/*
 * Stand-in for the native side of the leradmedia player (libleradffmpeg, libviper, libleradmedia),
 * which can't be had here. A Robolectric shadow of com.dalsaria.media.player.RalrerixPlayer: its
 * static library loading does nothing and its native calls play a known media url on the main
 * looper's clock (open, play, pause, seek, position, duration, completion), reporting through the
 * player's own callbacks (openSuccess, onStateChanged, onError) as the native library does.
 * Media is made known with addMedia(url, durationMs); any other url is read by the box's decoder, which under
 * Robolectric is MediaPlayer's (ShadowMediaPlayer's media info for the url, as the run or test gives it), and a url
 * neither knows fails to open.
 * Registered for every run in robolectric.properties (com.dalsaria.media.player instrumented).
 */
package com.dalsaria.dbmusic.leradmedia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = ShadowRalrerixPlayer.CLASS_NAME, isInAndroidSdk = false)
public class ShadowRalrerixPlayer {

    public static final String CLASS_NAME = "com.dalsaria.media.player.RalrerixPlayer";

    private static final int IDLE = 0;
    private static final int OPENING = 1;
    private static final int READY = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int SEEKING = 5;
    private static final int COMPLETE = 6;
    private static final int CLOSED = 7;
    private static final int ERROR_OPEN_FAILED = -1001;
    private static final int MEDIA_TYPE_AUDIO = 1001;

    private static final Map<String, Long> MEDIA = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();

    @RealObject
    private Object realPlayer;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private int state = IDLE;
    private long durationMs;
    private long positionMs;
    private long playStartedAt;

    /** Makes a url playable with the given length. */
    public static void addMedia(String url, long durationMs) {
        MEDIA.put(url, durationMs);
    }

    public static void reset() {
        MEDIA.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
        // The native libraries are not loaded.
    }

    @Implementation
    protected long nativeInit(int playType, int demuxType, int decodeType) {
        return IDS.incrementAndGet();
    }

    @Implementation
    protected void nativeOpen(long id, String url, int aindex, int vindex, int sindex) {
        Long duration = MEDIA.get(url);
        ShadowMediaPlayer.MediaInfo decoded = duration == null ? ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(url)) : null;
        if (decoded != null) {
            duration = (long) decoded.duration;
        }
        int old;
        synchronized (this) {
            old = state;
            state = OPENING;
        }
        callback("onStateChanged", OPENING, old);
        if (duration == null) {
            synchronized (this) {
                state = IDLE;
            }
            callback("onError", ERROR_OPEN_FAILED, 0);
            return;
        }
        synchronized (this) {
            durationMs = duration;
            positionMs = 0;
            state = READY;
        }
        callback("onStateChanged", READY, OPENING);
        callback("openSuccess", MEDIA_TYPE_AUDIO);
    }

    @Implementation
    protected void nativePlay(long id) {
        int old;
        synchronized (this) {
            old = state;
            if (old != READY && old != PAUSED && old != COMPLETE) {
                return;
            }
            if (old == COMPLETE) {
                positionMs = 0;
            }
            state = PLAYING;
            playStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        callback("onStateChanged", PLAYING, old);
    }

    @Implementation
    protected void nativePause(long id, boolean pause) {
        if (pause) {
            synchronized (this) {
                if (state != PLAYING) {
                    return;
                }
                positionMs = currentPosition();
                state = PAUSED;
                main.removeCallbacks(completion);
            }
            callback("onStateChanged", PAUSED, PLAYING);
        } else {
            nativePlay(id);
        }
    }

    @Implementation
    protected void nativeSeek(long id, long seekTime) {
        int old;
        synchronized (this) {
            old = state;
            if (old != PLAYING && old != PAUSED && old != READY && old != COMPLETE) {
                return;
            }
            state = SEEKING;
            main.removeCallbacks(completion);
        }
        callback("onStateChanged", SEEKING, old);
        synchronized (this) {
            positionMs = Math.max(0, Math.min(seekTime, durationMs));
            state = old == COMPLETE ? PAUSED : old;
            if (state == PLAYING) {
                playStartedAt = SystemClock.uptimeMillis();
                scheduleCompletion();
            }
        }
        callback("onStateChanged", state, SEEKING);
    }

    @Implementation
    protected void nativeClose(long id) {
        synchronized (this) {
            main.removeCallbacks(completion);
            positionMs = 0;
            state = CLOSED;
        }
    }

    @Implementation
    protected void nativeRelease(long id) {
        synchronized (this) {
            main.removeCallbacks(completion);
            state = IDLE;
        }
    }

    @Implementation
    protected synchronized long nativeGetCurrentTimeMillis(long id) {
        return currentPosition();
    }

    @Implementation
    protected synchronized long nativeGetTotalTimeMillis(long id) {
        return durationMs;
    }

    @Implementation
    protected synchronized int nativeGetPlayerState(long id) {
        return state;
    }

    private long currentPosition() {
        if (state == PLAYING) {
            return Math.min(durationMs, positionMs + SystemClock.uptimeMillis() - playStartedAt);
        }
        return positionMs;
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        main.postAtTime(completion, playStartedAt + Math.max(0, durationMs - positionMs));
    }

    private void complete() {
        synchronized (this) {
            if (state != PLAYING) {
                return;
            }
            positionMs = durationMs;
            state = COMPLETE;
        }
        callback("onStateChanged", COMPLETE, PLAYING);
    }

    private void callback(String method, int... args) {
        ClassParameter<?>[] params = new ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = ClassParameter.from(int.class, args[i]);
        }
        ReflectionHelpers.callInstanceMethod(realPlayer, method, params);
    }
}
