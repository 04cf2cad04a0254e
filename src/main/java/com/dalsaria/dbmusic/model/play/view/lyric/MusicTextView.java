/*
 * Shows one lyric line and paints it with its own Paint instead of the TextView drawing: white for
 * plain text, and the theme primary color once the line is animated. animateLyric runs a linear
 * 0-to-1 animator for at most mMaxAnimateTime ms and sets animated. updateLyric stops the animator
 * and clears animated before setting new text. Each animator frame stores mProgress and
 * invalidates the view, so onDraw repaints.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

import app.ui.anim.FontManager;
import app.ui.anim.ResourceUtils;

/**
 * 单行歌词视图，动画时以主题色绘制
 */
public class MusicTextView extends TextView implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Picks the color in onDraw: set to true by animateLyric, set to false by updateLyric, and
     * left unchanged by clearLyric.
     */
    public boolean animated = false;
    /**
     * Cap on the animation length, in milliseconds: animateLyric(1200) runs for 500 ms, while
     * animateLyric(300) runs for 300 ms.
     */
    public int mMaxAnimateTime = 500; //动画最大执行时间0.5s
    public float mProgress;
    public long mDuration;
    public Paint mPaint;
    public ValueAnimator animator;

    public MusicTextView(Context context) {
        this(context, null);
    }

    public MusicTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paint and animator are built here so both exist before any lyric call or draw reaches
        // them.
        init();
        initAnimator();
    }


    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Text size is not set here, because onDraw sets it on every pass.
        mPaint.setTypeface(FontManager.getMediumFontAlias(getContext()));
    }

    private void initAnimator() {
        // One animator is reused for every line, and the view is its update listener, so each
        // frame lands in onAnimationUpdate.
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    /**
     * 歌词同步
     */
    public void animateLyric(long duration) {
        // Cancelling first makes a new line restart from 0 with its own duration instead of
        // continuing the previous run.
        if (animator.isStarted()) {
            animator.cancel();
        }
        mDuration = Math.min(duration, mMaxAnimateTime);
        animated = true;
        animator.setFloatValues(0, 1);
        animator.setDuration(mDuration);
        animator.start();
    }

    /**
     * 更新歌词
     */
    public void updateLyric(String content) {
        if (animator.isStarted()) {
            animator.cancel();
        }
        animated = false;
        setText(content);
    }

    public void clearLyric() {
        // Only stops the animation and empties the text; animated keeps whatever value it had.
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }
        setText("");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast to float matches the float values set in animateLyric.
        mProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setTextSize(ResourceUtils.getDimensionPixelOffset(60));
        int x = getWidth();
        int y = getHeight();
        float left = getLayout().getLineLeft(0);
        float baseline = (float) getBaseline();
        if (animated) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            canvas.drawText(getText().toString(), left, baseline, mPaint);
        } else {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(getText().toString(), left, baseline, mPaint);
        }
    }
}
