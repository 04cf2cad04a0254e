/*
 * Drives a lyric view with a linear ValueAnimator and leaves layout and drawing to subclasses
 * through five abstract hooks. attachView stores the view, builds the animator with this object as
 * both its listener and its update listener, and waits for the first global layout to call
 * onLayoutCalculated. setLyric puts the text into the view and then calls onLyricChanged,
 * onTextLayout and onLayoutReady in that order. Each animator frame copies the animated value into
 * progress and invalidates the view, so drawLyric repaints through onDraw. The end of the
 * animation is reported to the optional callback.
 */
package app.lyric.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

public abstract class BaseLyricRenderer implements LyricRenderer, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Created in attachView; this class never sets its values or starts it.
     */
    public ValueAnimator animator;
    public AbstractLyricTextView lyricView;
    public LyricCallback callback;
    /**
     * Latest animated value, written by onAnimationUpdate on every frame.
     */
    public float progress;
    public long duration;

    /**
     * Linear interpolation makes progress advance evenly with elapsed time, and registering this
     * object sends both end events and per-frame updates back here.
     */
    private void initAnimator() {
        this.animator = new ValueAnimator();
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
    }

    @Override
    public void attachView( AbstractLyricTextView textView,  AttributeSet attrs, int defStyle) {
        this.lyricView = textView;
        initAnimator();
        // The listener removes itself on its first call, so onLayoutCalculated runs once, after
        // the first layout that follows attach, when the view's size is known.
        lyricView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lyricView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    lyricView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onLayoutCalculated();
            }
        });
    }

    @Override
    public void setLyric(CharSequence lyric, long duration) {
        // Text and duration are stored before any hook runs, so all three hooks see the new text
        // in the view and the new duration.
        lyricView.setText(lyric);
        this.duration = duration;
        onLyricChanged(lyric);
        onTextLayout();
        onLayoutReady();
    }

    @Override
    public void drawLyric( Canvas canvas) {
        onDraw(canvas);
    }

    /**
     * 歌词更改
     * @param lyric 新歌词
     */
    public abstract void onLyricChanged(CharSequence lyric);
    /**
     * 歌词文本布局更新时
     */
    public abstract void onTextLayout();
    /**
     * 歌词计算布局时
     */
    public abstract void onLayoutCalculated();
    /**
     * 歌词准备渲染时
     */
    public abstract void onLayoutReady();
    /**
     * 渲染
     * @param canvas 画布
     */
    public abstract void onDraw( Canvas canvas);

    @Override
    public void setLyricCallback( LyricCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is optional; without one the end of the animation has no effect.
        if (callback != null) {
            callback.onLyricEnd(lyricView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must be given float values; integer values
        // would throw ClassCastException here.
        progress = (float) animation.getAnimatedValue();
        lyricView.invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleanup only happens while the animator runs. Cancelling a running animator also fires
        // onAnimationEnd, and the listeners are removed after the cancel, so the callback still
        // receives onLyricEnd on detach.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.setInterpolator(null);
            animator.removeListener(this);
            animator.removeUpdateListener(this);
        }
    }
}
