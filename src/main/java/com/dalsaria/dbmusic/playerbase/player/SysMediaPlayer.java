package com.dalsaria.dbmusic.playerbase.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dbmusic.playerbase.assist.BundlePool;
import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.EventKey;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

/**
 * Player type 2: Android's MediaPlayer. setDataSource prepares asynchronously; start() before the
 * player is prepared is remembered and carried out once it is.
 */
public class SysMediaPlayer extends BaseInternalPlayer {

    private static final String TAG = "SysMediaPlayer";

    private MediaPlayer mMediaPlayer;
    private DataSource mDataSource;
    private int mTargetState = STATE_IDLE;
    private int mStartSeekPos;
    private int mVideoWidth;
    private int mVideoHeight;

    public SysMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    private boolean available() {
        return mMediaPlayer != null;
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                stop();
                reset();
                resetListener();
            }
            mTargetState = STATE_IDLE;
            mDataSource = dataSource;
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            updateStatus(STATE_INITIALIZED);

            String data = dataSource.getData();
            Context context = AppContextAttach.getApplicationContext();
            if (TextUtils.isEmpty(data)) {
                throw new IllegalArgumentException("data source without data");
            }
            Uri uri = Uri.parse(data);
            if (context != null && uri.getScheme() != null && !uri.getScheme().startsWith("http")) {
                mMediaPlayer.setDataSource(context, uri);
            } else {
                mMediaPlayer.setDataSource(data);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();

            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        } catch (Exception e) {
            Log.e(TAG, "setDataSource failed", e);
            updateStatus(STATE_ERROR);
            mTargetState = STATE_ERROR;
            submitErrorEvent(OnErrorEventListener.ERROR_EVENT_IO, BundlePool.obtain());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            if (available()) {
                mMediaPlayer.setDisplay(surfaceHolder);
                submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SURFACE_HOLDER_UPDATE, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "setDisplay failed", e);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (available()) {
                mMediaPlayer.setSurface(surface);
                submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SURFACE_UPDATE, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "setSurface failed", e);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (available()) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setSpeed(float speed) {
        try {
            if (available() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = mMediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mMediaPlayer.setPlaybackParams(params);
            }
        } catch (Exception e) {
            Log.e(TAG, "setSpeed failed", e);
        }
    }

    @Override
    public boolean isPlaying() {
        if (available() && getState() != STATE_ERROR) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        int state = getState();
        if (available() && (state == STATE_PREPARED || state == STATE_STARTED
                || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE)) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        int state = getState();
        if (available() && state != STATE_ERROR && state != STATE_INITIALIZED && state != STATE_IDLE) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return available() ? mMediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public int getVideoWidth() {
        return available() ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return available() ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void start() {
        int state = getState();
        if (available() && (state == STATE_PREPARED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE)) {
            mMediaPlayer.start();
            updateStatus(STATE_STARTED);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        }
        mTargetState = STATE_STARTED;
    }

    @Override
    public void start(int msc) {
        if (getState() == STATE_PREPARED && msc > 0) {
            start();
            mMediaPlayer.seekTo(msc);
        } else {
            if (msc > 0) {
                mStartSeekPos = msc;
            }
            if (available()) {
                start();
            }
        }
    }

    @Override
    public void pause() {
        try {
            int state = getState();
            if (available() && state != STATE_END && state != STATE_ERROR && state != STATE_IDLE
                    && state != STATE_INITIALIZED && state != STATE_PAUSED && state != STATE_STOPPED) {
                mMediaPlayer.pause();
                updateStatus(STATE_PAUSED);
                submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "pause failed", e);
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public void resume() {
        try {
            if (available() && getState() == STATE_PAUSED) {
                mMediaPlayer.start();
                updateStatus(STATE_STARTED);
                // announced as a start, as the app's own player does, so the session counts it as playing
                submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "resume failed", e);
        }
        mTargetState = STATE_STARTED;
    }

    @Override
    public void seekTo(int msc) {
        int state = getState();
        if (available() && (state == STATE_PREPARED || state == STATE_STARTED
                || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE)) {
            mMediaPlayer.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msc);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        }
    }

    @Override
    public void stop() {
        int state = getState();
        if (available() && (state == STATE_PREPARED || state == STATE_STARTED
                || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE)) {
            mMediaPlayer.stop();
            updateStatus(STATE_STOPPED);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
        mTargetState = STATE_STOPPED;
    }

    @Override
    public void reset() {
        if (available()) {
            mMediaPlayer.reset();
            updateStatus(STATE_IDLE);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
        }
        mTargetState = STATE_IDLE;
    }

    @Override
    public void destroy() {
        if (available()) {
            updateStatus(STATE_END);
            resetListener();
            mMediaPlayer.release();
            mMediaPlayer = null;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        }
    }

    private void resetListener() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnSeekCompleteListener(null);
        mMediaPlayer.setOnBufferingUpdateListener(null);
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            updateStatus(STATE_PREPARED);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, mVideoWidth);
            bundle.putInt(EventKey.INT_ARG2, mVideoHeight);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, bundle);

            int seekToPosition = mStartSeekPos;
            if (seekToPosition > 0 && mp.getDuration() > 0) {
                mp.seekTo(seekToPosition);
                mStartSeekPos = 0;
            }
            if (mTargetState == STATE_STARTED) {
                start();
            } else if (mTargetState == STATE_PAUSED) {
                pause();
            } else if (mTargetState == STATE_STOPPED) {
                stop();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, mVideoWidth);
            bundle.putInt(EventKey.INT_ARG2, mVideoHeight);
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, bundle);
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            updateStatus(STATE_PLAYBACK_COMPLETE);
            mTargetState = STATE_PLAYBACK_COMPLETE;
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mStartSeekPos = 0;
                    submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private final MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
        }
    };

    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "Error: " + what + "," + extra);
            updateStatus(STATE_ERROR);
            mTargetState = STATE_ERROR;
            int eventCode = OnErrorEventListener.ERROR_EVENT_COMMON;
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_IO:
                    eventCode = OnErrorEventListener.ERROR_EVENT_IO;
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    eventCode = OnErrorEventListener.ERROR_EVENT_MALFORMED;
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    eventCode = OnErrorEventListener.ERROR_EVENT_TIMED_OUT;
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    eventCode = OnErrorEventListener.ERROR_EVENT_UNKNOWN;
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    eventCode = OnErrorEventListener.ERROR_EVENT_UNSUPPORTED;
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    eventCode = OnErrorEventListener.ERROR_EVENT_SERVER_DIED;
                    break;
                default:
                    break;
            }
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, what);
            bundle.putInt(EventKey.INT_ARG2, extra);
            submitErrorEvent(eventCode, bundle);
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            submitBufferingUpdate(percent, null);
        }
    };
}
