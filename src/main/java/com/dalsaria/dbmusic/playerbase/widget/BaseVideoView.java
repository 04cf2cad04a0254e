package com.dalsaria.dbmusic.playerbase.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

/**
 * A FrameLayout that shows one AVPlayer on a SurfaceView. Subclasses choose the player type
 * through createPlayer() and may replace the audio focus handling.
 */
public class BaseVideoView extends FrameLayout {

    private final AVPlayer mPlayer;
    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayer = createPlayer();
        mPlayer.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, android.os.Bundle bundle) {
                if (eventCode == PLAYER_EVENT_ON_PREPARED && mSurfaceHolder != null) {
                    mPlayer.setDisplay(mSurfaceHolder);
                }
                if (mOnPlayerEventListener != null) {
                    mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
                }
            }
        });
        mPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, android.os.Bundle bundle) {
                if (mOnErrorEventListener != null) {
                    mOnErrorEventListener.onErrorEvent(eventCode, bundle);
                }
            }
        });
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mSurfaceHolder = holder;
                mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                mSurfaceHolder = null;
                mPlayer.setSurface(null);
            }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The player this view shows; called once from the constructor.
     */
    public AVPlayer createPlayer() {
        return new AVPlayer();
    }

    public void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void releaseAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    public void setDataSource(DataSource dataSource) {
        requestAudioFocus();
        mPlayer.setDataSource(dataSource);
    }

    public void start() {
        mPlayer.start();
    }

    public void start(int msc) {
        mPlayer.start(msc);
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void seekTo(int msc) {
        mPlayer.seekTo(msc);
    }

    public void stop() {
        mPlayer.stop();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getState() {
        return mPlayer.getState();
    }

    public void stopPlayback() {
        releaseAudioFocus();
        mPlayer.destroy();
    }
}
