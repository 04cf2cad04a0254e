/*
 * A GLSurfaceView that acts as the player's RenderView. It sizes itself through a RenderMeasure
 * fed with the video size, aspect ratio and sample aspect ratio, and relays surface lifecycle
 * events to a RenderCallback. An inner SurfaceHolder.Callback wraps each holder in a
 * SurfaceHolderWrapper so the receiver can later bind a player to it. The GLSurfaceView surface
 * and render-mode overrides catch exceptions thrown by the superclass and notify an optional error
 * Action set through setErrorCallback. release only sets a flag, which isReleased reports.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalsaria.dbmusic.playerbase.render.AspectRatio;

import java.lang.ref.WeakReference;

import com.dalsaria.dbmusic.playerbase.player.IPlayer;
import app.core.media.player.log.Logger;
import app.core.media.player.render.RenderMeasure;
import app.core.media.player.render.RenderView;
import app.util.call.Action;

public class RenderGLSurfaceView extends GLSurfaceView implements RenderView {

    public final String TAG = RenderGLSurfaceView.class.getSimpleName();
    public RenderCallback mRenderCallback;
    public RenderMeasure mRenderMeasure = new RenderMeasure();

    /**
     * Null until setErrorCallback runs; every error path checks both the reference and its
     * referent, so a missing or collected Action means errors are only logged.
     */
    public WeakReference<Action> callback ;
    public boolean isReleased;

    public RenderGLSurfaceView(Context context) {
        this(context, null);
    }

    public RenderGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field initializer for internalSurfaceHolderCallback runs right after super returns,
        // so it is already non-null here; registering now lets surface events reach
        // mRenderCallback even before the view is attached.
        getHolder().addCallback(internalSurfaceHolderCallback);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info(TAG, "onSurfaceViewAttachedToWindow");
        // Only the render callback comes back here. UltimateMvPlayer sets this view's own holder
        // callback by decoder type each time the render is set.
        getHolder().addCallback(internalSurfaceHolderCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            Logger.info(TAG, "onSurfaceViewDetachedFromWindow");
            // Both listeners are removed on detach. mRenderCallback's comes back on attach; this
            // view's own is set again by UltimateMvPlayer.
            getHolder().removeCallback(internalSurfaceHolderCallback);
            getHolder().removeCallback(this);
        } catch (Exception e) {
            Logger.info(TAG, " surfaceDestroyed holder remove callbacks error: " + e.toString());
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
        mRenderCallback = callback;
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        // A new aspect ratio only changes the result of the next onMeasure, so requestLayout is
        // needed for it to take effect.
        mRenderMeasure.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        mRenderMeasure.setVideoSize(videoWidth, videoHeight);
        // Setting the holder's fixed size makes the surface buffer match the video pixels;
        // fixedSize skips a zero width or height, so an unknown size leaves the buffer size
        // unchanged.
        fixedSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        Logger.warn(TAG, "surface view not support rotation ... ");
    }

    @Override
    public void setVideoSampleAspectRatio(int sampleAspectRatio, int aspectRatio) {
        // Both parts must be positive, e.g. (0, 1) or (16, -9) is ignored and the previous ratio
        // stays, so the measure never gets a zero or negative ratio.
        if (sampleAspectRatio > 0 && aspectRatio > 0) {
            mRenderMeasure.setSampleAspectRatio(sampleAspectRatio, aspectRatio);
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first for the base view's own measuring, then its dimensions are
        // replaced by the RenderMeasure result computed from the same specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRenderMeasure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mRenderMeasure.getMeasuredWidth(), mRenderMeasure.getMeasuredHeight());
    }

    public void fixedSize(int width, int height) {
        if (width != 0 && height != 0) {
            getHolder().setFixedSize(width, height);
        }
    }

    public InternalSurfaceHolderCallback internalSurfaceHolderCallback = new InternalSurfaceHolderCallback();

    @Override
    public void release() {
        isReleased = true;
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    /**
     * SurfaceHolder Callback 实现
     */
    public class InternalSurfaceHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.info(TAG, "<---surfaceCreated---->");
            if (mRenderCallback != null) {
                // Width and height are passed as 0 because surfaceCreated carries no size; the
                // real size arrives later through onSurfaceChanged.
                mRenderCallback.onSurfaceCreated(new SurfaceHolderWrapper(holder), 0, 0);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.info(TAG, "surfaceChanged : width = " + width + " height = " + height);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceChanged(new SurfaceHolderWrapper(holder), format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info(TAG, "***surfaceDestroyed***");
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceDestroy(new SurfaceHolderWrapper(holder));
            }
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        try {
            super.setRenderMode(renderMode);
        }catch (Exception e){
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public int getRenderMode() {
        try {
            return super.getRenderMode();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
            // After notifying the error Action, 0 is returned, which equals
            // GLSurfaceView.RENDERMODE_WHEN_DIRTY.
            return 0;
        }
    }

    @Override
    public void requestRender() {
        try {
            super.requestRender();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }


    }

    public void setErrorCallback(Action callback){
        // Only a weak reference is kept, so the caller must hold the Action strongly for it to be
        // called.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            super.surfaceCreated(holder);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            super.surfaceChanged(holder, format, w, h);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        try {
            super.surfaceDestroyed(holder);
        }catch (NullPointerException e){
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }


    }

    /**
     * Holds the SurfaceHolder weakly, so a wrapper kept by the render callback does not keep a
     * destroyed holder alive; bindPlayer does nothing when the player is null or the holder has
     * been collected.
     */
    public static final class SurfaceHolderWrapper implements RenderHolder {
        public WeakReference<SurfaceHolder> holder;

        public SurfaceHolderWrapper(SurfaceHolder holder) {
            this.holder = new WeakReference<>(holder);
        }

        @Override
        public void bindPlayer(IPlayer player) {
            if (player == null || holder.get() == null) {
                return;
            }
            player.setDisplay(holder.get());

        }
    }
}
