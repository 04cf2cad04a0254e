package com.dalsaria.dbmusic.playerbase.player;

import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.assist.BundlePool;
import com.dalsaria.dbmusic.playerbase.event.EventKey;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

/**
 * Base of every player type AVPlayer drives (SysMediaPlayer, IjkPlayer, DbRalrerixPlayer,
 * UltimatetvPlayer). It keeps the state and hands events and errors to the listeners AVPlayer sets.
 */
public abstract class BaseInternalPlayer implements IPlayer {

    private int mCurrentState = STATE_IDLE;
    private int mBufferPercentage;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public BaseInternalPlayer() {
    }

    @Override
    public void option(int code, Bundle bundle) {
        // Player types that take options override this.
    }

    /**
     * Wave (frequency domain) data of what plays now; null when the player type has none.
     */
    public byte[] generateWave() {
        return null;
    }

    public final void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.mOnPlayerEventListener = onPlayerEventListener;
    }

    public final void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        this.mOnErrorEventListener = onErrorEventListener;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        OnPlayerEventListener listener = mOnPlayerEventListener;
        if (listener != null) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        OnErrorEventListener listener = mOnErrorEventListener;
        if (listener != null) {
            listener.onErrorEvent(eventCode, bundle);
        }
    }

    protected final void submitBufferingUpdate(int bufferPercentage, Bundle extra) {
        mBufferPercentage = bufferPercentage;
        Bundle bundle = extra != null ? extra : BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, bufferPercentage);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_UPDATE, bundle);
    }

    protected final void updateStatus(int status) {
        this.mCurrentState = status;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, status);
        submitPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public final int getState() {
        return mCurrentState;
    }
}
