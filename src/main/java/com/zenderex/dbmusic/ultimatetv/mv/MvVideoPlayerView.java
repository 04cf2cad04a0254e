/*
 * Hosts MV video playback inside a FrameLayout by wrapping an AVPlayer, placing a GL surface
 * render view into an MvSuperContainer, and relaying player, error and receiver events. The
 * constructor builds the player, style setter and container, then registers an MvHelper session
 * under a time-based callerId. setDataSource requests audio focus, rebuilds the render and hands
 * the source to the player. The render's surface callback binds the player to each new surface.
 * Player events first update the stored rotation, size and buffering state, then go to the
 * external listener, then to the container. stopPlayback and onDetachedFromWindow tear everything
 * down.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.extension.NetworkEventProducer;
import com.dalsaria.dbmusic.playerbase.player.BaseInternalPlayer;
import com.dalsaria.dbmusic.playerbase.render.AspectRatio;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.data.entity.MvInfo;

import java.lang.reflect.Field;

import app.constants.CommonConstants;
import app.media.config.PlayerConfig2;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import app.core.media.player.log.Logger;
import app.common.media.player.provider.DataProvider;
import app.kit.music.media.receiver.GroupValue;
import app.common.media.player.receiver.PlayerStateGetter;
import app.common.media.player.receiver.ReceiverEventListener;
import lib.app.core.player.receiver.ReceiverGroup;
import app.common.media.player.receiver.StateGetter;
import app.core.media.player.render.RenderView;
import app.common.media.player.style.StyleSetter;
import app.common.media.player.style.ViewStyleSetter;
import app.common.media.player.widget.VideoView;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.mv.handler.MvEventHandler;

public class MvVideoPlayerView extends FrameLayout implements VideoView, StyleSetter, OnErrorEventListener {
    public final String TAG = "MvVideoPlayer";
    /**
     * Holds whole seconds since the epoch as text, so two views created within the same second get
     * the same id. It keys the MvHelper session in init(String) and release(String).
     */
    public String callerId;
    public AVPlayer mPlayer;
    public RenderView mRender;
    public ReceiverGroup receiverGroup;
    //SuperContainer 是一个 receiver 中间层
    public MvSuperContainer mSuperContainer;
    /**
     * Set from player events and copied into every newly built render by setRenderType.
     */
    public int mVideoRotation;//视频旋转角度
    public int mVideoWidth, mVideoHeight;//视频宽高
    public int mVideoSarNum, mVideoSarDen;//视频宽高比
    public MvEventHandler mEventAssistHandler;
    public OnErrorEventListener mOnErrorEventListener;
    public OnPlayerEventListener mOnPlayerEventListener;
    public ReceiverEventListener mOnReceiverEventListener;
    //render type and aspect ratio.
    public int mRenderType = CommonConstants.RENDER_TYPE_DEFAULT;
    /**
     * Applied to each new render in setRenderType. setAspectRatio overwrites it, including the
     * FILL_HEIGHT call made for portrait video.
     */
    public AspectRatio mAspectRatio = AspectRatio.AspectRatio_FILL_PARENT;
    /**
     * Set in onSurfaceCreated and cleared on surface destroy or when a new render is built. Null
     * means there is no surface to bind the player to.
     */
    public RenderView.RenderHolder mRenderHolder;
    public StyleSetter mStyleSetter;
    /**
     * Cached GL view that setRenderType reuses. Only the render error callback and stopPlayback
     * drop it, so the next build creates a fresh one.
     */
    public RenderGLSurfaceView render;

    public MvVideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public MvVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The listeners are registered on the player before the container exists. The container's
     * state getter reads mPlayer, so the player has to be created first.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        callerId = String.valueOf(System.currentTimeMillis() / 1000);
        //初始化播放器
        mPlayer = createPlayer();
        mPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
        mPlayer.setOnErrorEventListener(this);
        mStyleSetter = new ViewStyleSetter(this);
        mSuperContainer = onCreateSuperContainer(context);
        mSuperContainer.setStateGetter(mInternalStateGetter);
        mSuperContainer.setOnReceiverEventListener(mInternalReceiverEventListener);
        // -1 is MATCH_PARENT, so the container fills this view in both directions.
        addView(mSuperContainer, new ViewGroup.LayoutParams(-1, -1));
        init(callerId);
    }

    public final MvSuperContainer getSuperContainer() {
        return mSuperContainer;
    }


    /**
     * Set by the buffering start and end player events and exposed to receivers through
     * mInternalPlayerStateGetter instead of being queried from the player.
     */
    public boolean isBuffering;

    public RenderView.RenderCallback mRenderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceCreated(RenderView.RenderHolder renderHolder, int width, int height) {
            Logger.info(TAG, "onSurfaceCreated : width = " + width + ", height = " + height);
            mRenderHolder = renderHolder;
            // Until this runs the player has no surface, because setRenderType sets it to null.
            // Binding here is what lets video reach the new GL surface.
            bindRenderHolder(mRenderHolder);
        }

        @Override
        public void onSurfaceChanged(RenderView.RenderHolder renderHolder, int format, int width, int height) {

        }

        @Override
        public void onSurfaceDestroy(RenderView.RenderHolder renderHolder) {
            Logger.info(TAG, "onSurfaceDestroy...");
            // Only the reference is dropped; the player is not unbound here.
            mRenderHolder = null;
        }
    };

    /**
     * Does nothing for a null holder, which covers event -99018 arriving before any surface
     * exists.
     */
    private void bindRenderHolder(RenderView.RenderHolder renderHolder) {
        if (renderHolder != null) {
            renderHolder.bindPlayer(mPlayer);
        }
    }

    /**
     * Handles receiver events in a fixed order: the timer proxy toggle, then the assist handler,
     * then the external listener. All three see every event code.
     */
    public ReceiverEventListener mInternalReceiverEventListener = new ReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            // these two receiver events turn the player's timer proxy on and off
            if (eventCode == -66015) {
                mPlayer.setUseTimerProxy(true);
            } else if (eventCode == -66016) {
                mPlayer.setUseTimerProxy(false);
            }
            if (mEventAssistHandler != null) {
                mEventAssistHandler.dispatchEvent(MvVideoPlayerView.this, eventCode, bundle);
            }
            if (mOnReceiverEventListener != null) {
                mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    /**
     * Gives the container's receivers read-only access to playback state without exposing mPlayer
     * itself.
     */
    public StateGetter mInternalStateGetter = new StateGetter() {
        @Override
        public PlayerStateGetter getPlayerStateGetter() {
            return mInternalPlayerStateGetter;
        }
    };

    /**
     * Every value except isBuffering is read live from mPlayer on each call.
     */
    public PlayerStateGetter mInternalPlayerStateGetter = new PlayerStateGetter() {

        @Override
        public int getBufferPercentage() {
            return mPlayer.getBufferPercentage();
        }

        @Override
        public int getCurrentPosition() {
            return mPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return mPlayer.getDuration();
        }

        @Override
        public int getState() {
            return mPlayer.getState();
        }

        @Override
        public boolean isBuffering() {
            return isBuffering;
        }
    };

    /**
     * Local state is updated before forwarding, so listeners and receivers already see the new
     * rotation, size or buffering flag. The external listener always runs before the container.
     */
    public OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // video rotation changed
                case 99020:
                    if (bundle != null) {
                        mVideoRotation = bundle.getInt("int_data");
                        Logger.info(TAG, "onVideoRotationChange : videoRotation = " + mVideoRotation);
                        if (mRender != null) {
                            mRender.setVideoRotation(mVideoRotation);
                        }
                    }
                    break;
                // video size changed
                case -99017:
                    if (bundle != null) {
                        mVideoWidth = bundle.getInt("int_arg1");
                        mVideoHeight = bundle.getInt("int_arg2");
                        mVideoSarNum = bundle.getInt("int_arg3");
                        mVideoSarDen = bundle.getInt("int_arg4");
                        Logger.info(TAG, "onVideoSizeChange : videoWidth = " + mVideoWidth + ", videoHeight = " + mVideoHeight + ", videoSarNum = " + mVideoSarNum + ", videoSarDen = " + mVideoSarDen);
                        if (mRender != null) {
                            //竖屏,强制填充满屏幕
                            if(mVideoWidth < mVideoHeight) {
                                setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
                            } else {
                                setAspectRatio(mAspectRatio);
                            }
                            mRender.updateVideoSize(mVideoWidth, mVideoHeight);
                            mRender.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                        }
                    }
                    break;
                // update the video size and rebind the render holder
                case -99018:
                    if (bundle != null && mRender != null) {
                        mVideoWidth = bundle.getInt("int_arg1");
                        mVideoHeight = bundle.getInt("int_arg2");
                        mRender.updateVideoSize(mVideoWidth, mVideoHeight);
                    }
                    // Runs even when the bundle or render is null, so the player is rebound to the
                    // current holder whenever one exists.
                    bindRenderHolder(mRenderHolder);
                    break;
                // buffering started
                case -99010:
                    isBuffering = true;
                    break;
                // buffering ended
                case -99011:
                    isBuffering = false;
                    break;
            }
            if (mOnPlayerEventListener != null) {
                mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
            // The container receives every event code, including the ones the switch ignores.
            mSuperContainer.dispatchPlayEvent(eventCode, bundle);
        }
    };

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // The bundle is printed with its toString; a null bundle is logged as "no message".
        XLog.st(100).e(TAG, "onError : eventCode = " + eventCode + ", Message = " + (bundle == null ? "no message" : bundle.toString()));
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
        // Errors follow the same order as player events: the external listener first, then the
        // container.
        mSuperContainer.dispatchErrorEvent(eventCode, bundle);
    }

    public void setElevationShadow(float elevation) {
        // All shape and elevation calls are delegated to the ViewStyleSetter built for this view
        // in init.
        mStyleSetter.setElevationShadow(elevation);
    }

    public void setElevationShadow(int outlineInset, float elevation) {
        mStyleSetter.setElevationShadow(outlineInset, elevation);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setOvalRectShape() {
        mStyleSetter.setOvalRectShape();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setOvalRectShape(Rect rect) {
        mStyleSetter.setOvalRectShape(rect);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setRoundRectShape(float radius) {
        mStyleSetter.setRoundRectShape(radius);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setRoundRectShape(Rect rect, float radius) {
        mStyleSetter.setRoundRectShape(rect, radius);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void clearShapeStyle() {
        mStyleSetter.clearShapeStyle();
    }

    /**
     * The order matters. Audio focus is taken first, and the old render is released so that
     * setRenderType always builds a new one. Only then does the player receive the source.
     */
    public void setDataSource(DataSource dataSource) {
        requestAudioFocus();
        releaseRender();
        // releaseRender has just set mRender to null, so the rebuild condition in setRenderType is
        // always true here.
        setRenderType(mRenderType);
        mPlayer.setDataSource(dataSource);
    }

    public void start() {
        mPlayer.start();
    }

    public void start(int position) {
        mPlayer.start(position);
    }

    public void stop() {
        mPlayer.stop();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void rePlay(int delaySecond) {
        mPlayer.rePlay(delaySecond);
    }

    public void seekTo(int position) {
        mPlayer.seekTo(position);
    }

    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * After a successful switch the render is released and stays null until setRenderType or
     * setDataSource builds a new one. A failed switch leaves the render untouched.
     */
    public final boolean switchDecoder(int decoderPlanId) {
        boolean result = mPlayer.switchDecoder(decoderPlanId);
        if (result) {
            releaseRender();
        }
        return result;
    }

    public void option(int actionCode, Bundle bundle) {
        mPlayer.option(actionCode, bundle);
    }

    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return mPlayer.getBufferPercentage();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getState() {
        return mPlayer.getState();
    }

    /**
     * Returns false for exactly the five listed state codes and true for every other value the
     * player reports.
     */
    public boolean isInPlaybackState() {
        int state = getState();
        return state != -2 && state != -1 && state != 0 && state != 1 && state != 5;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    /**
     * Silently does nothing when no receiver group has been set.
     */
    public void updateGroupValue(String key, Object value) {
        GroupValue groupValue = getGroupValue();
        if (groupValue != null) {
            groupValue.putValue(key, value);
        }
    }

    public GroupValue getGroupValue() {
        ReceiverGroup receiverGroup = getReceiverGroup();
        return receiverGroup == null ? null : receiverGroup.getGroupValue();
    }

    private ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setOnReceiverEventListener(ReceiverEventListener listener) {
        mOnReceiverEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnProviderListener(DataProvider.OnProviderListener listener) {
        mPlayer.setOnProviderListener(listener);
    }

    public void setDataProvider(DataProvider provider) {
        mPlayer.setDataProvider(provider);
    }

    public RenderView getRender() {
        return mRender;
    }

    /**
     * Rebuilds only when the type differs or the current render is missing or released. Otherwise
     * the call just logs.
     */
    public void setRenderType(int renderType) {
        Logger.info(TAG, ">>setRenderType<<");
        boolean changed = mRenderType != renderType;
        if (changed || mRender == null || mRender.isReleased()) {
            releaseRender();

            // The field is reset to RENDER_TYPE_DEFAULT whatever renderType was passed, and every
            // build uses a RenderGLSurfaceView.
            mRenderType = CommonConstants.RENDER_TYPE_DEFAULT;
            if (render == null) {
                render = new RenderGLSurfaceView(getContext());
            }
            // On a GL error this stops playback and drops both render references, so the next
            // build makes a new view. It then reports code -13 to the external listener and the
            // container.
            render.setErrorCallback(new Action() {
                @Override
                public void call() {
                    mPlayer.stop();
                    releaseRender();
                    render = null;
                    if (mOnErrorEventListener != null) {
                        mOnErrorEventListener.onErrorEvent(-13, null);
                    }
                    mSuperContainer.dispatchErrorEvent(-13, null);
                }
            });
            mRender = render;
            // Clearing the holder and the player surface keeps frames off the old surface until
            // onSurfaceCreated binds the new holder.
            mRenderHolder = null;
            mPlayer.setSurface(null);
            // The render is configured only when the container accepts the view. Otherwise mRender
            // is still assigned but has no callback.
            if (mSuperContainer.setRenderView(mRender.getRenderView())) {
                Logger.info(TAG, ">>setRenderView<<");
                // Registers the GL view with UltimateMvPlayer, and falls back to the reused-view
                // registration if the first call throws.
                try{
                    setGLSurfaceView();
                } catch (Exception e) {
                    setReusedGLSurfaceView();
                }
                // Copies the stored ratio, size and rotation into the fresh render so a rebuild
                // mid-playback keeps the current layout.
                mRender.updateAspectRatio(mAspectRatio);
                mRender.setRenderCallback(mRenderCallback);
                mRender.updateVideoSize(mVideoWidth, mVideoHeight);
                mRender.setVideoRotation(mVideoRotation);
            }
            Logger.info(TAG, "<<setRenderType>>");
        }
    }

    /**
     * Always stores the ratio, even with no render, so the next setRenderType applies it.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
        if (mRender != null) {
            mRender.updateAspectRatio(aspectRatio);
        }
    }

    /**
     * A network event producer is attached only when PlayerConfig2 reports networking as enabled.
     */
    public MvSuperContainer onCreateSuperContainer(Context context) {
        MvSuperContainer container = new MvSuperContainer(context);
        if (PlayerConfig2.isNetworkEnabled()) {
            container.addEventProducer(new NetworkEventProducer(context));
        }
        return container;
    }

    @Override
    public void stopPlayback() {
        Logger.debug(TAG, "stopPlayback release.");
        mPlayer.destroy();
        mRenderHolder = null;
        releaseMv();
        mSuperContainer.destroy();
        mOnErrorEventListener = null;
        render = null;
        mRender = null;
    }

    /**
     * Releases the MvHelper session for the current callerId and abandons audio focus. It then
     * removes the render from the container before releasing it.
     */
    public void releaseMv() {
        release(callerId);
        releaseAudioFocus();
        mSuperContainer.removeRender();
        releaseRender();
    }

    /**
     * Generates a fresh callerId, registers it with MvHelper and builds a new render. Since
     * mRender was just released, setRenderType always rebuilds.
     */
    public void updateRender() {
        releaseRender();
        callerId = String.valueOf(System.currentTimeMillis() / 1000);
        init(callerId);
        setRenderType(mRenderType);
    }

    private AVPlayer createPlayer() {
        return new AVPlayer(4);
    }

    /**
     * All three MvHelper calls synchronize on this view, so init and release calls from one view
     * never overlap.
     */
    public synchronized void init(String callerId) {
        MvHelper.initMvPlayer(callerId);
    }

    /**
     * Unlike release(String), this passes no callerId to MvHelper.
     */
    public synchronized void release() {
        MvHelper.releaseMvPlayer();
    }

    public synchronized void release(String callerId) {
        MvHelper.releaseMvPlayerById(callerId);
    }

    /**
     * The callback is removed before release so that no later surface event reaches this view.
     * Because of the null check, repeated calls are harmless.
     */
    private void releaseRender() {
        if (mRender != null) {
            mRender.setRenderCallback(null);
            mRender.release();
            mRender = null;
        }
    }

    /**
     * 向系统申请音频焦点
     */
    private void requestAudioFocus() {
        Logger.info(TAG, ">>requestAudioFocus<<");
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void releaseAudioFocus() {
        Logger.info(TAG, "<<releaseAudioFocus>>");
        // The null listener matches the one passed in requestAudioFocus.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 请求播放视频信息
     *
     * @param call 返回视频ID，和视频名称
     * @return 是否取到了视频信息
     */
    public boolean requestCurrentMvInfo(ParamAction<String[]> call) {
        // Reads the current MvInfo from the UltimateMvPlayer singleton and calls back
        // synchronously with {mvId, mvName}. It returns false without calling back when call is
        // null or no info is set.
        if (call == null) {
            return false;
        }
        MvInfo mvInfo = UltimateMvPlayer.getInstance().mMvInfo;
        if (mvInfo != null) {
            call.call(new String[]{mvInfo.mvId, mvInfo.mvName});
            return true;
        }
        return false;
    }

    public void setEventHandler(MvEventHandler eventHandler) {
        mEventAssistHandler = eventHandler;
    }

    //检测底层引擎
    @Deprecated
    private void checkInternalPlayer() {
        Class<?> clazz = mPlayer.getClass();
        try {
            Field field = clazz.getDeclaredField("mInternalPlayer");
            field.setAccessible(true);
            BaseInternalPlayer player = (BaseInternalPlayer) field.get(mPlayer);
            boolean isUltimate = player instanceof UltimatetvPlayer;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * releaseRender runs before stopPlayback, so the releaseRender inside releaseMv finds mRender
     * null and does nothing. The assist handler gets code -1 with a null bundle only after
     * teardown.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRender();
        stopPlayback();
        if (mEventAssistHandler != null) {
            mEventAssistHandler.dispatchEvent(this, -1, null);
        }
    }

    /**
     * 设置GLSurface
     */
    private synchronized void setGLSurfaceView(){
        UltimateMvPlayer.getInstance().setGLSurfaceView((GLSurfaceView) mRender.getRenderView());
    }

    /**
     * 设置已使用过的GLSurface
     */
    private synchronized void setReusedGLSurfaceView(){
        UltimateMvPlayer.getInstance().setReusedGLSurfaceView((GLSurfaceView) mRender.getRenderView());
    }
}
