/*
 * Base for text lyric renderers that holds measuring state and a linear animator for one view.
 * attachView prepares sizes, two white anti-aliased paints, the animator, empty builders and
 * coordinate lists, and then calls onLayoutReady once after the view's first global layout.
 * setLyric puts the text into the view and runs onLyricChanged, calculateLines and prepareLines in
 * that order, leaving measurement and drawing to subclasses through the shared fields. Animation
 * frames update progress and repaint the view, the end of the animation notifies the callback, and
 * detaching sets a flag that isDetached2 reports.
 */
package app.lyric.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.anim.FontManager;
import app.ui.anim.ResourceUtils;

public abstract class LyricTextRenderer implements LyricRenderer, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public final static int MODE_NORMAL = 0;
    public final static int MODE_ACTIVE = 1;
    public final static int MODE_DONE = 2;
    public final static int MODE_WAIT = 3;
    public final static int MODE_SCROLL = 4;
    public final static int MODE_END =5;
    /**
     * paint and highlightPaint are built the same way in initPaints, so any difference between
     * them comes from later changes.
     */
    public TextPaint paint;
    public TextPaint highlightPaint;
    public int sizeSmall;
    public int sizeMedium;
    public int sizeLarge;
    public int viewWidth;
    public int marginTop;
    public int marginBottom;
    /**
     * isAboveLimit counts line indexes greater than this as over the limit; it is set to 9 in
     * initSizes.
     */
    public int maxLineIndex;
    /**
     * These four lists are created empty in attachView; nothing in this class adds to them.
     */
    public List<Float> widths;
    public List<Float> lefts;
    public List<Float> rights;
    public List<Float> tops;
    public StringBuilder lineBuilder;
    public StringBuilder wordBuilder;
    public StringBuilder tempBuilder;
    public StringBuilder charBuilder;
    public ValueAnimator animator;
    public AbstractLyricTextView lyricView;
    public LyricCallback callback;
    public float progress;
    public int currentLine = 0;
    /**
     * Four slots, all zero after initSizes.
     */
    public int[] offsets;
    public long duration;
    /**
     * Starts false and turns true in onDetachedFromWindow; being atomic, the flag reads the same
     * from any thread.
     */
    public AtomicBoolean detached = new AtomicBoolean(false);

    private void initAnimator() {
        this.animator = new ValueAnimator();
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
    }

    /**
     * Every size is taken from ResourceUtils by a fixed argument, and all three text sizes use the
     * same argument, so they start equal.
     */
    private void initSizes() {
        this.maxLineIndex = 9;
        this.sizeSmall =  ResourceUtils.getDimensionPixelOffset(120);
        this.sizeMedium =  ResourceUtils. getDimensionPixelOffset(120);
        this.sizeLarge =  ResourceUtils.getDimensionPixelOffset(120);
        this.viewWidth = ResourceUtils.getDimensionPixelOffset(1070);
        this.marginTop = ResourceUtils.getDimensionPixelOffset(101);
        this.marginBottom = ResourceUtils.getDimensionPixelOffset(145);
        this.offsets = new int[4];
    }

    /**
     * Reads lyricView's context, so it must run after lyricView is assigned, and after initSizes
     * because the text size comes from sizeSmall.
     */
    private void initPaints() {
        this.paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(FontManager.getMediumFont(lyricView.getContext()));
        this.paint.setColor(Color.WHITE);
        this.paint.setTextSize(sizeSmall);

        this.highlightPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setTypeface(FontManager.getMediumFont(lyricView.getContext()));
        this.highlightPaint.setColor(Color.WHITE);
        this.highlightPaint.setTextSize(sizeSmall);
    }

    @Override
    public void attachView( AbstractLyricTextView view, AttributeSet attrs, int defStyle) {
        // Assigned first because initPaints reads this view's context.
        this.lyricView = view;
        initSizes();
        initPaints();
        initAnimator();
        this.lineBuilder = new StringBuilder();
        this.wordBuilder = new StringBuilder();
        this.tempBuilder = new StringBuilder();
        this.charBuilder = new StringBuilder();
        this.widths = new ArrayList<>();
        this.lefts = new ArrayList<>();
        this.rights = new ArrayList<>();
        this.tops = new ArrayList<>();
        // The listener removes itself on its first call, so onLayoutReady runs once per attach,
        // after the view has been measured.
        lyricView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lyricView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    lyricView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onLayoutReady();
            }
        });
    }

    public abstract void onLyricChanged(CharSequence lyric);

    public abstract void calculateLines();

    public abstract void prepareLines();

    public abstract void onDraw(Canvas canvas);

    public abstract void onLayoutReady();

    /**
     * Reports the flag set in onDetachedFromWindow, which stays true from then on within this
     * class.
     */
    public boolean isDetached2() {
        return this.detached.get();
    }

    @Override
    public void setLyric(CharSequence lyric, long duration) {
        // Text and duration are stored before the three hooks, which then run in a fixed order:
        // lyric change, line calculation, line preparation.
        this.lyricView.setText(lyric);
        this.duration = duration;
        this.onLyricChanged(lyric);
        this.calculateLines();
        this.prepareLines();
    }

    public boolean isAboveLimit(int currentLine) {
        return currentLine > this.maxLineIndex;
    }

    @Override
    public void setLyricCallback( LyricCallback callback) {
        this.callback = callback;
    }

    @Override
    public void drawLyric( Canvas canvas) {
        this.onDraw(canvas);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is optional; without one the end of the animation has no effect.
        if (this.callback != null) {
            this.callback.onLyricEnd(this.lyricView);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation) {
        // The cast requires float animator values; integer values would throw ClassCastException.
        this.progress = (Float)animation.getAnimatedValue();
        this.lyricView.invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is set before the animator check, so isDetached2 reports true even when no
        // animation was running.
        this.detached.set(true);
        // Cancelling a running animator also fires onAnimationEnd while this object is still a
        // listener, so the callback gets onLyricEnd before the listeners are removed.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
            this.animator.setInterpolator(null);
            this.animator.removeListener(this);
            this.animator.removeUpdateListener(this);
        }

    }
}
