/*
 * Stand-in for the vendor audio engine's native player (its decoder, mixer, effect chain and
 * converter are native code that can't be had). It plays through Android's MediaPlayer: open,
 * prepare, start, pause, seek, stop, volume, looping, display and the listeners. Effects are kept
 * but don't change the sound; a conversion copies the source to the destination.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class PlayController {

    public interface OnPreparedListener {
        void onPrepared(PlayController controller);
    }

    public interface OnCompletionListener {
        void onCompletion(PlayController controller);
    }

    public interface OnErrorListener {
        void onError(PlayController controller, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(PlayController controller, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PlayController controller);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PlayController controller, int width, int height);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PlayController controller, int percent);
    }

    public interface OnFirstFrameRenderListener {
        void onRendered(PlayController controller);
    }

    /**
     * A source to play: file, start (ms), whether a second track is mixed in, and the stretches in
     * which the recorded voice and the second accompaniment are muted.
     */
    public static class PlayParam {
        public String path;
        public long startMs;
        public long endMs;
        public int mixMode;
        public List<?> intervalsExtend;
        public List<?> intervalsThird;

        public PlayParam setPath(String path) {
            this.path = path;
            return this;
        }

        public PlayParam setStartMs(long startMs) {
            this.startMs = startMs;
            return this;
        }

        public PlayParam setEndMs(long endMs) {
            this.endMs = endMs;
            return this;
        }

        public PlayParam setMixMode(int mixMode) {
            this.mixMode = mixMode;
            return this;
        }

        public PlayParam setIntervalsExtend(List<?> intervals) {
            this.intervalsExtend = intervals;
            return this;
        }

        public PlayParam setIntervalsThird(List<?> intervals) {
            this.intervalsThird = intervals;
            return this;
        }
    }

    /**
     * A conversion: source, destination, optional second destination, mix mode and mute stretches.
     */
    public static class ConvertParam {
        public String path;
        public String dest;
        public String dest2;
        public int mixMode;
        public int channelMode;
        public List<?> intervalsExtend;
        public List<?> intervalsThird;

        public ConvertParam setPath(String path) {
            this.path = path;
            return this;
        }

        public ConvertParam setDest(String dest) {
            this.dest = dest;
            return this;
        }

        public ConvertParam setDest2(String dest2) {
            this.dest2 = dest2;
            return this;
        }

        public ConvertParam setMixMode(int mixMode) {
            this.mixMode = mixMode;
            return this;
        }

        public ConvertParam setIntervalsExtend(List<?> intervals) {
            this.intervalsExtend = intervals;
            return this;
        }

        public ConvertParam setIntervalsThird(List<?> intervals) {
            this.intervalsThird = intervals;
            return this;
        }
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<AudioEffect> effects = new ArrayList<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnFirstFrameRenderListener onFirstFrameRenderListener;
    private AudioPipe audioReceiver;
    private String dataSource;
    private long startMs;
    private boolean prepared;
    private boolean released;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float volumeRatio = 1f;
    private int[] lyricTimes;
    private ConvertParam convert;

    public static PlayController create() {
        return new PlayController();
    }

    public PlayController() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startMs > 0) {
                mp.seekTo((int) startMs);
            }
            if (convert != null) {
                finishConvert();
                return;
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            if (onErrorListener != null) {
                onErrorListener.onError(this, what, extra);
            }
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onFirstFrameRenderListener != null) {
                onFirstFrameRenderListener.onRendered(this);
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(this, what, extra);
            }
            return true;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {
        onFirstFrameRenderListener = listener;
    }

    /**
     * Opens a source; false (and the error listener) when it can't be read.
     */
    public boolean setDataSource(String path, long startMs) {
        mediaPlayer.reset();
        prepared = false;
        dataSource = path;
        this.startMs = Math.max(0, startMs);
        try {
            mediaPlayer.setDataSource(path);
            applyVolume();
            return true;
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return false;
        }
    }

    public boolean setDataSource(PlayParam param) {
        return setDataSource(param.path, param.startMs);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
            // The engine reports the start of playback as info 2 with extra 5 (KtvPlayerManager reads it so).
            if (onInfoListener != null) {
                onInfoListener.onInfo(this, 2, 5);
            }
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void reset() {
        mediaPlayer.reset();
        prepared = false;
        dataSource = null;
    }

    public void release() {
        if (!released) {
            released = true;
            prepared = false;
            mediaPlayer.release();
        }
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(long ms) {
        if (prepared) {
            mediaPlayer.seekTo((int) ms);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    public int getVideoWidth() {
        return prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /**
     * Volumes from 0 to 100 for each side.
     */
    public void setVolume(int leftVolume, int rightVolume) {
        setVolumeRate(leftVolume / 100f, rightVolume / 100f);
    }

    public void setVolumeRate(float left, float right) {
        leftVolume = Math.max(0f, Math.min(1f, left));
        rightVolume = Math.max(0f, Math.min(1f, right));
        applyVolume();
    }

    /**
     * The louder side's volume, 0 to 1.
     */
    public float getVolumnParameters() {
        return Math.max(leftVolume, rightVolume);
    }

    public void setVolumeRatio(double ratio) {
        volumeRatio = (float) Math.max(0, ratio);
        applyVolume();
    }

    private void applyVolume() {
        if (!released) {
            mediaPlayer.setVolume(Math.min(1f, leftVolume * volumeRatio), Math.min(1f, rightVolume * volumeRatio));
        }
    }

    /**
     * The voice's shift in semitone steps; pitch shifting is native, so only kept.
     */
    public void setVoiceMoveStep(int step) {
        getSettings().put("voiceMoveStep", step);
    }

    private final java.util.Map<String, Object> settings = new java.util.LinkedHashMap<>();

    public java.util.Map<String, Object> getSettings() {
        return settings;
    }

    public boolean addEffect(AudioEffect effect, int track) {
        if (effect == null || effects.contains(effect)) {
            return false;
        }
        return effects.add(effect);
    }

    public void removeAudioEffect() {
        effects.clear();
    }

    public List<AudioEffect> getEffects() {
        return effects;
    }

    /**
     * Each attached effect with its settings, one a line, as UTF-8 text.
     */
    public byte[] getAllAudioEffectParamStr() {
        StringBuilder out = new StringBuilder();
        for (AudioEffect effect : effects) {
            out.append(effect.getClass().getSimpleName()).append(effect.isEnabled() ? " on " : " off ").append(effect.getSettings()).append('\n');
        }
        return out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public void setLyricTimes(int[] times, int length) {
        lyricTimes = times == null ? null : java.util.Arrays.copyOf(times, Math.min(times.length, Math.max(0, length)));
    }

    public void setAudioReceiver(AudioPipe pipe) {
        setAudioReceiver(pipe, 0);
    }

    public void setAudioReceiver(AudioPipe pipe, int bandCount) {
        audioReceiver = pipe;
    }

    /**
     * Output of conversions as AAC; the copy made here keeps the source's format.
     */
    public void setAACCodeSwitch() {
        settings.put("aac", true);
    }

    public void startConvert(String path, String dest) {
        startConvert(new ConvertParam().setPath(path).setDest(dest));
    }

    public void startConvert(String path, String dest, int channelMode) {
        ConvertParam param = new ConvertParam().setPath(path).setDest(dest);
        param.channelMode = channelMode;
        startConvert(param);
    }

    /**
     * Reads the source (prepared listener first, as the engine does), then writes it to the
     * destination(s) and reports completion, or an error when it can't be read or written.
     */
    public void startConvert(ConvertParam param) {
        convert = param;
        if (setDataSource(param.path, 0)) {
            prepareAsync();
        } else {
            convert = null;
        }
    }

    private void finishConvert() {
        ConvertParam param = convert;
        convert = null;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        try {
            Files.copy(new File(param.path).toPath(), new File(param.dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (param.dest2 != null) {
                Files.copy(new File(param.path).toPath(), new File(param.dest2).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }
}
