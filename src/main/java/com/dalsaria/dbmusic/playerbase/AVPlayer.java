package com.dalsaria.dbmusic.playerbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dbmusic.playerbase.assist.BundlePool;
import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.entity.DecoderPlan;
import com.dalsaria.dbmusic.playerbase.event.EventKey;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.dalsaria.dbmusic.playerbase.player.IPlayer;
import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;

/**
 * Front of one player: creates the player type registered under a plan id (PlayerConfig), passes
 * the calls on, forwards its events and errors, and while it plays sends the progress event
 * -99019 (int_arg1 position, int_arg2 duration, int_arg3 buffer %) every
 * PlayerConfig.getTimerInterval() ms.
 */
public final class AVPlayer implements IPlayer {

    private static final String TAG = "AVPlayer";
    private static final int MSG_TIMER = 1;

    private BaseInternalPlayer mInternalPlayer;
    private int mDecoderPlanId;
    private DataSource mDataSource;
    private float mVolumeLeft = -1;
    private float mVolumeRight = -1;
    private boolean mUseTimerProxy = true;

    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private app.common.media.player.provider.DataProvider mDataProvider;
    private app.common.media.player.provider.DataProvider.OnProviderListener mOnProviderListener;

    private final Handler mTimerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER) {
                onTimer();
            }
        }
    };

    public AVPlayer() {
        this(PlayerConfig.getDefaultPlanId());
    }

    public AVPlayer(int decoderPlanId) {
        loadInternalPlayer(decoderPlanId);
    }

    private void loadInternalPlayer(int decoderPlanId) {
        DecoderPlan plan = PlayerConfig.getPlan(decoderPlanId);
        if (plan == null) {
            Log.w(TAG, "no player registered for plan " + decoderPlanId + ", using the default plan");
            plan = PlayerConfig.getDefaultPlan();
        }
        BaseInternalPlayer player = null;
        if (plan != null) {
            try {
                Class<?> clazz = Class.forName(plan.getClassPath());
                player = (BaseInternalPlayer) clazz.getConstructor().newInstance();
                mDecoderPlanId = plan.getId();
            } catch (Throwable e) {
                Log.e(TAG, "player " + plan + " could not be created", e);
            }
        }
        if (player == null) {
            player = new SysMediaPlayer();
            mDecoderPlanId = PlayerConfig.DEFAULT_PLAN_ID;
        }
        mInternalPlayer = player;
        mInternalPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
        mInternalPlayer.setOnErrorEventListener(mInternalErrorEventListener);
    }

    /**
     * Switches to the player type of the plan. Returns false when it is the current one or no
     * player is registered for it. The caller sets the data source again afterwards.
     */
    public boolean switchDecoder(int decoderPlanId) {
        if (mDecoderPlanId == decoderPlanId && mInternalPlayer != null) {
            return false;
        }
        if (!PlayerConfig.isLegalPlanId(decoderPlanId)) {
            Log.e(TAG, "switchDecoder: no player registered for plan " + decoderPlanId);
            return false;
        }
        destroyInternalPlayer();
        loadInternalPlayer(decoderPlanId);
        return true;
    }

    public int getDecoderPlanId() {
        return mDecoderPlanId;
    }

    private boolean isPlayerAvailable() {
        return mInternalPlayer != null;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        this.mOnErrorEventListener = onErrorEventListener;
    }

    /**
     * Whether the progress event -99019 is sent while playing (on by default).
     */
    public void setUseTimerProxy(boolean useTimerProxy) {
        this.mUseTimerProxy = useTimerProxy;
        if (useTimerProxy) {
            updateTimer();
        } else {
            stopTimer();
        }
    }

    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            updateTimer();
            OnPlayerEventListener listener = mOnPlayerEventListener;
            if (listener != null) {
                listener.onPlayerEvent(eventCode, bundle);
            }
        }
    };

    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            stopTimer();
            OnErrorEventListener listener = mOnErrorEventListener;
            if (listener != null) {
                listener.onErrorEvent(eventCode, bundle);
            }
        }
    };

    private void updateTimer() {
        if (mUseTimerProxy && isPlayerAvailable() && mInternalPlayer.getState() == STATE_STARTED) {
            if (!mTimerHandler.hasMessages(MSG_TIMER)) {
                mTimerHandler.sendEmptyMessage(MSG_TIMER);
            }
        } else {
            stopTimer();
        }
    }

    private void stopTimer() {
        mTimerHandler.removeMessages(MSG_TIMER);
    }

    private void onTimer() {
        if (!mUseTimerProxy || !isPlayerAvailable() || mInternalPlayer.getState() != STATE_STARTED) {
            return;
        }
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_ARG1, getCurrentPosition());
        bundle.putInt(EventKey.INT_ARG2, getDuration());
        bundle.putInt(EventKey.INT_ARG3, getBufferPercentage());
        OnPlayerEventListener listener = mOnPlayerEventListener;
        if (listener != null) {
            listener.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
        }
        mTimerHandler.sendEmptyMessageDelayed(MSG_TIMER, PlayerConfig.getTimerInterval());
    }

    @Override
    public void option(int code, Bundle bundle) {
        if (isPlayerAvailable()) {
            mInternalPlayer.option(code, bundle);
        }
    }

    public byte[] generateWave() {
        return isPlayerAvailable() ? mInternalPlayer.generateWave() : null;
    }

    /**
     * With a provider set, setDataSource hands the source to it, and the source it reports on
     * success is played.
     */
    public void setDataProvider(app.common.media.player.provider.DataProvider provider) {
        if (mDataProvider != null) {
            mDataProvider.destroy();
        }
        mDataProvider = provider;
        if (provider != null) {
            provider.setOnProviderListener(new app.common.media.player.provider.DataProvider.OnProviderListener() {
                @Override
                public void onProviderDataStart() {
                    if (mOnProviderListener != null) {
                        mOnProviderListener.onProviderDataStart();
                    }
                }

                @Override
                public void onProviderDataSuccess(int code, Bundle bundle) {
                    Object data = bundle == null ? null : bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
                    if (data instanceof DataSource) {
                        playDataSource((DataSource) data);
                    }
                    if (mOnProviderListener != null) {
                        mOnProviderListener.onProviderDataSuccess(code, bundle);
                    }
                }

                @Override
                public void onProviderError(int code, Bundle bundle) {
                    if (mOnProviderListener != null) {
                        mOnProviderListener.onProviderError(code, bundle);
                    }
                }
            });
        }
    }

    public void setOnProviderListener(app.common.media.player.provider.DataProvider.OnProviderListener listener) {
        mOnProviderListener = listener;
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        if (mDataProvider != null) {
            mDataProvider.handleSourceData(dataSource);
            return;
        }
        playDataSource(dataSource);
    }

    private void playDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
        if (isPlayerAvailable()) {
            if (mVolumeLeft >= 0) {
                mInternalPlayer.setVolume(mVolumeLeft, mVolumeRight);
            }
            mInternalPlayer.setDataSource(dataSource);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (isPlayerAvailable()) {
            mInternalPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (isPlayerAvailable()) {
            mInternalPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        mVolumeLeft = left;
        mVolumeRight = right;
        if (isPlayerAvailable()) {
            mInternalPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (isPlayerAvailable()) {
            mInternalPlayer.setSpeed(speed);
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlayerAvailable() && mInternalPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return isPlayerAvailable() ? mInternalPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isPlayerAvailable() ? mInternalPlayer.getDuration() : 0;
    }

    @Override
    public int getAudioSessionId() {
        return isPlayerAvailable() ? mInternalPlayer.getAudioSessionId() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isPlayerAvailable() ? mInternalPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isPlayerAvailable() ? mInternalPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return isPlayerAvailable() ? mInternalPlayer.getBufferPercentage() : 0;
    }

    @Override
    public int getState() {
        return isPlayerAvailable() ? mInternalPlayer.getState() : STATE_IDLE;
    }

    /**
     * Starts at the data source's start position when it has one.
     */
    @Override
    public void start() {
        int startPos = mDataSource != null ? mDataSource.getStartPos() : 0;
        if (startPos > 0) {
            start(startPos);
        } else if (isPlayerAvailable()) {
            mInternalPlayer.start();
        }
    }

    @Override
    public void start(int msc) {
        if (isPlayerAvailable()) {
            mInternalPlayer.start(msc);
        }
    }

    /**
     * Sets the current data source again and starts it at msc.
     */
    public void rePlay(int msc) {
        if (mDataSource != null && isPlayerAvailable()) {
            mInternalPlayer.setDataSource(mDataSource);
            mInternalPlayer.start(msc);
        }
    }

    @Override
    public void pause() {
        if (isPlayerAvailable()) {
            mInternalPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (isPlayerAvailable()) {
            mInternalPlayer.resume();
        }
    }

    @Override
    public void seekTo(int msc) {
        if (isPlayerAvailable()) {
            mInternalPlayer.seekTo(msc);
        }
    }

    @Override
    public void stop() {
        if (isPlayerAvailable()) {
            mInternalPlayer.stop();
        }
    }

    @Override
    public void reset() {
        if (isPlayerAvailable()) {
            mInternalPlayer.reset();
        }
    }

    private void destroyInternalPlayer() {
        stopTimer();
        if (isPlayerAvailable()) {
            mInternalPlayer.destroy();
            mInternalPlayer.setOnPlayerEventListener(null);
            mInternalPlayer.setOnErrorEventListener(null);
            mInternalPlayer = null;
        }
    }

    @Override
    public void destroy() {
        if (mDataProvider != null) {
            mDataProvider.destroy();
            mDataProvider.setOnProviderListener(null);
            mDataProvider = null;
        }
        destroyInternalPlayer();
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
    }
}
