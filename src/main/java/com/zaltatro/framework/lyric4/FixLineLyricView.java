/*
 * Shows a fixed window of one or two lyric lines around the current index by building a
 * LayoutGroup of elements from an adapter and drawing it, falling back to drawBase while that
 * group is empty. setAdapter, setSingleLine, updateCurrentLine and release clear needsLayout and
 * invalidate, so the next onDraw rebuilds the group and onMeasure then sizes the view to it. Touch
 * goes down, move, then up: a down posts LongPressRunnable after 500 ms, which may post
 * TapRunnable 300 ms later to notify the tap listener. An up before TapRunnable runs instead
 * highlights the line and notifies the long-press listener after the pressed-state duration.
 */
package com.zaltatro.framework.lyric4;

import app.lyric.json.LyricVersion;
import app.lyric.adapter.LyricItemAdapter;
import app.lyric.adapter.LyricItemProvider;
import app.widget.layout.LayoutElement;
import app.widget.layout.LayoutGroup;
import app.lyric.view.BlankLyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.zaltatro.framework.lyric.LyricData;

public class FixLineLyricView extends BaseLyricView {

    /**
     * Child count of the two-line layout; lineForChild compares against it to detect the swapped
     * slot order used for odd lines.
     */
    public static final int LINE_COUNT = 2;

    /**
     * -1 means no line is chosen yet, and setupLayout then builds nothing beyond the TXT case.
     */
    public int currentLine = -1;
    public LyricItemProvider adapter;
    public LayoutGroup layout;

    public boolean singleLine = false;
    public boolean translated = false;

    public int touchSlop;
    public float lastX;
    public float lastY;
    /**
     * Index of a child inside layout, not a lyric index; lineForChild converts it before it
     * reaches a listener.
     */
    public int pressedLine = -1;
    public LongPressRunnable longPressRunnable;
    public TapRunnable tapRunnable;
    /**
     * Delayed notification posted by handleRelease; a later release removes the old one before
     * posting its own.
     */
    public Runnable pendingRunnable;
    /**
     * Set by TapRunnable so the up event that follows a completed tap is ignored; handlePressDown
     * clears it on every down.
     */
    public boolean touchHandled;

    /**
     * Used on cancel: drops both pending press runnables and removes the highlight from every
     * child, then redraws.
     */
    private void clearPressState() {
        removeCallbacks(this.longPressRunnable);
        removeCallbacks(this.tapRunnable);
        if (this.layout != null) {
            for (int i = 0; i < this.layout.getChildCount(); i++) {
                this.layout.getChild(i).setHighlighted(false);
            }
        }
        invalidate();
    }

    /**
     * When this returns true, press handling does not highlight; handleRelease passes the event to
     * handleBaseTouch and LongPressRunnable does nothing.
     */
    private boolean canSelectLine() {
        if (getLyricData() != null && getLyricData().getType() == LyricData.TYPE_TXT) {
            return true;
        }
        BaseLyricView.SelectionChecker checker = this.selectionChecker;
        return checker != null && checker.check();
    }

    /**
     * Translation, transliteration or single-line mode shows one element instead of a pair.
     */
    private boolean isFixedLayout() {
        return this.translated || this.singleLine;
    }

    private int lineForChild(int child) {
        if (layout != null && layout.getChildCount() == LINE_COUNT && currentLine % 2 != 0) {
            return currentLine + 1 - child;
        }
        return currentLine + child;
    }

    /**
     * Each call starts a new empty LayoutGroup, so earlier children are discarded even on the
     * early returns below.
     */
    private void setupLayout() {
        layout = new LayoutGroup(getContext());
        if (adapter == null && getLyricData() != null) {
            setAdapter(new LyricItemAdapter(getContext(), getLyricData(), getAttachInfo()));
        }
        if (getLyricData() != null && layout != null && getLyricData().getType() == LyricData.TYPE_TXT && adapter != null && adapter.getCount() != 0) {
            // Lyrics of type 3 only ever show their first item.
            LayoutElement createView = adapter.createView(0);
            layout.addChild(createView);
            layout.measure(getMeasuredWidth(), getMeasuredHeight());
            layout.layout(0, 0, layout.getWidth(), layout.getHeight());
            needsLayout = true;
            if (getHeight() != this.layout.getHeight()) {
                requestLayout();
                return;
            }
            return;
        }
        // With no adapter, no items or no current line, layout stays empty and onDraw uses
        // drawBase.
        if (adapter == null || layout == null || adapter.getCount() == 0 || currentLine == -1) {
            return;
        }
        // Two elements are used only when not fixed and the adapter has more than one item;
        // otherwise the else branch shows just the current line.
        if (!isFixedLayout() && adapter.getCount() != 1) {
            // Clamps an index past the end, for example 12 with 10 items becomes 9.
            if (currentLine > adapter.getCount() - 1) {
                currentLine = adapter.getCount() - 1;
            }
            LayoutElement createView = adapter.createView(currentLine);
            LayoutElement createView2;
            if (currentLine + 1 < adapter.getCount()) {
                createView2 = adapter.createView(currentLine + 1);
            } else {
                // No next line: fill the second slot with an empty line.
                BlankLyric blank = new BlankLyric(getContext(), getAttachInfo());
                blank.setMarginTop(getAttachInfo().getLineSpacing() / 2);
                blank.setMarginBottom(getAttachInfo().getLineSpacing() / 2);
                createView2 = blank;
            }
            // Even lines sit in the upper slot, odd lines in the lower one.
            if (currentLine % 2 == 0) {
                layout.addChild(createView);
                layout.addChild(createView2);
            } else {
                layout.addChild(createView2);
                layout.addChild(createView);
            }
            // Measured against the view's own measured size, then placed at the origin at whatever
            // size the group chose.
            layout.measure(getMeasuredWidth(), getMeasuredHeight());
            layout.layout(0, 0, layout.getWidth(), layout.getHeight());
        } else {
            if (currentLine > adapter.getCount() - 1) {
                currentLine = adapter.getCount() - 1;
            }
            LayoutElement createView = adapter.createView(currentLine);
            layout.addChild(createView);
            layout.measure(getMeasuredWidth(), getMeasuredHeight());
            layout.layout(0, 0, layout.getWidth(), layout.getHeight());
        }
        // Marks the group as built so onDraw does not rebuild it every frame; a height mismatch
        // triggers a new measure pass so onMeasure can adopt the group's height.
        needsLayout = true;
        if (getHeight() != this.layout.getHeight()) {
            requestLayout();
        }
    }

    /**
     * Always off for this view, regardless of the selectable flag used in touch handling.
     */
    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public FixLineLyricView(Context context) {
        this(context, null);
    }

    public FixLineLyricView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixLineLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * needsLayout false means the group is stale, so it is rebuilt before drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!needsLayout) {
            setupLayout();
        }
        if (layout != null && !layout.isEmpty()) {
            layout.draw(canvas);
        } else {
            drawBase(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float lineHeight;
        if (this.layout == null || this.layout.isEmpty()) {
            // Height of one or two text lines plus spacing and padding.
            Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
            lineHeight = (metrics.bottom - metrics.top) + ((float) getAttachInfo().getLineSpacing());
            lineHeight = this.singleLine
                    ? lineHeight + ((float) getPaddingTop()) + ((float) getPaddingBottom())
                    : (lineHeight * 2.0f) + ((float) getPaddingTop()) + ((float) getPaddingBottom());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) lineHeight, MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(layout.getHeight(), MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The masked actions 0 to 3 are down, up, move and cancel. All events are consumed unless
     * touch is disabled; without press handling a down is accepted only so the up arrives and
     * reaches handleBaseTouch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return super.onTouchEvent(event);
        }
        if ((selectable || pressable) && layout != null && !layout.isEmpty()) {
            switch (event.getAction() & 255) {
                case 0: handlePressDown(event); break;
                case 1: handleRelease(event); break;
                case 2: handleMove(event); break;
                case 3: clearPressState(); break;
            }
            return true;
        } else {
            if ((event.getAction() & 255) == 0) {
                return true;
            }
            if ((event.getAction() & 255) == 1) {
                handleBaseTouch(event);
            }
            return true;
        }
    }

    /**
     * Returns the first child whose vertical bounds contain y, ignoring x and skipping blank
     * filler lines; -1 when none matches.
     */
    private int findLineIndex(float x, float y) {
        if (layout == null) {
            return -1;
        } else {
            for (int i = 0; i < layout.getChildCount(); i++) {
                LayoutElement child = layout.getChild(i);
                if (child.getBounds().top <= y && child.getBounds().bottom >= y) {
                    if (!(child instanceof BlankLyric)) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * The stored position is the baseline for handleMove's deltas; the single LongPressRunnable
     * instance is reused and gets the new coordinates each time.
     */
    private void handlePressDown(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        if (selectable || pressable) {
            touchHandled = false;
            if (longPressRunnable == null) {
                longPressRunnable = new LongPressRunnable();
            }
            longPressRunnable.touchX = event.getX();
            longPressRunnable.touchY = event.getY();
            postDelayed(longPressRunnable, 500L);
        }
    }
    /**
     * The reset is posted to the handler, so the fields are cleared on a later pass of its queue
     * rather than inside this call.
     */
    @Override
    public void release() {
        super.release();
        handler.post(new Runnable() {
            public void run() {
                layout = null;
                adapter = null;
                needsLayout = false;
                currentLine = -1;
                pressedLine = -1;
                getAttachInfo().setRenderOrigin(LyricVersion.Origin);
                invalidate();
            }
        });
    }

    /**
     * Clearing needsLayout makes the next onDraw rebuild with the new adapter.
     */
    public void setAdapter(LyricItemProvider adapter2) {
        adapter = adapter2;
        needsLayout = false;
        invalidate();
    }

    /**
     * Translated or transliterated text switches to the one-element layout.
     */
    @Override
    public void setLanguage(LyricVersion language) {
        translated = (language == LyricVersion.Translation || language == LyricVersion.Transliteration);
        super.setLanguage(language);
    }

    /**
     * Intentionally empty: size comes from onMeasure and the built layout.
     */
    @Override
    public void setViewSize(int w, int h) {
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        needsLayout = false;
        invalidate();
    }

    /**
     * If TapRunnable has already fired, touchHandled is true and the release does nothing beyond
     * cancelling the runnables.
     */
    private void handleRelease(MotionEvent event) {
        removeCallbacks(longPressRunnable);
        removeCallbacks(tapRunnable);
        if (!touchHandled) {
            if (pressedLine != -1 && layout != null) {
                layout.setChildHighlighted(layout.getChild(pressedLine), false, this);
                pressedLine = -1;
            }
            if (selectable) {
                int idx = findLineIndex(event.getX(), event.getY());
                pressedLine = idx;
                if (idx != -1 && layout != null) {
                    LayoutElement element = layout.getChild(idx);
                    // Falls back to base touch handling when there is no element, the point fails
                    // its containsY test, or canSelectLine allows selection; a miss with idx -1
                    // does nothing.
                    if (element == null || !element.containsY(event.getX(), event.getY()) || canSelectLine()) {
                        handleBaseTouch(event);
                        return;
                    }
                    layout.setChildHighlighted(element, true, this);
                    if (pendingRunnable != null) {
                        removeCallbacks(pendingRunnable);
                    }
                    // Keep the highlight for the pressed-state duration before notifying.
                    pendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            pendingRunnable = null;
                            if (layout != null) {
                                layout.setChildHighlighted(element, false, FixLineLyricView.this);
                            }
                            BaseLyricView.OnLongPressListener longPressListener = mLongPressListener;
                            if (longPressListener != null) {
                                longPressListener.onLongPress(element, lineForChild(pressedLine));
                            }
                            pressedLine = -1;
                        }
                    };
                    postDelayed(pendingRunnable, (long) ViewConfiguration.getPressedStateDuration());
                    return;
                }
            } else {
                handleBaseTouch(event);
            }
        }
    }

    /**
     * Deltas are measured against the previous move event, not the down point, so only a movement
     * larger than touchSlop between two events cancels the press.
     */
    private void handleMove(MotionEvent event) {
        float newY = event.getY();
        float newX = event.getX();
        int deltaY = (int) (lastY - newY);
        int deltaX = (int) (lastX - newX);
        lastY = newY;
        lastX = newX;
        if (Math.abs(deltaY) > touchSlop || Math.abs(deltaX) > touchSlop) {
            int i = pressedLine;
            if (!(i == -1 || layout == null)) {
                layout.setChildHighlighted(layout.getChild(i), false, this);
            }
            removeCallbacks(longPressRunnable);
            removeCallbacks(tapRunnable);
        }
    }

    /**
     * A hit needs both a non-blank line under y and the element's own hit test at x and y.
     */
    @Override
    public boolean isHit(float x, float y) {
        int lineIndex = findLineIndex(x, y);
        if (lineIndex == -1 || layout == null) {
            return false;
        } else {
            LayoutElement element = layout.getChild(lineIndex);
            return element != null && element.isHit(x, y);
        }
    }

    /**
     * Each call builds a new adapter, which also schedules a rebuild through setAdapter.
     */
    @Override
    public void setLyricData(LyricData lyricData) {
        setAdapter(new LyricItemAdapter(getContext(), lyricData, getAttachInfo()));
    }

    /**
     * The target index comes from the attach info's gravity value and is clamped to the last item
     * only when the adapter has more than one item. The rebuild flag is reset only if the index
     * changed, but the view is redrawn either way.
     */
    @Override
    public void updateCurrentLine() {
        int index = getAttachInfo().getGravity();
        if (currentLine != index) {
            currentLine = index;
            if (adapter != null && adapter.getCount() > 1) {
                if (isFixedLayout()) {
                    if (currentLine > adapter.getCount() - 1) {
                        currentLine = adapter.getCount() - 1;
                    }
                } else if (currentLine > adapter.getCount() - 1){
                    currentLine = adapter.getCount() - 1;
                }
            }
            needsLayout = false;
        }
        invalidate();
    }

    /**
     * Runs 500 ms after a down that was not cancelled. When the point lies on a non-blank line and
     * canSelectLine is false, it highlights the line if pressable and schedules TapRunnable 300 ms
     * later.
     */
    public final class LongPressRunnable implements Runnable {
        public float touchX;
        public float touchY;

        public LongPressRunnable() {
        }

        public void run() {
            pressedLine = findLineIndex(touchX, touchY);
            if (pressedLine != -1 && layout != null) {
                LayoutElement element = layout.getChild(pressedLine);
                if (element != null && element.containsY(touchX, touchY) && !canSelectLine()) {
                    if (pressable) {
                        layout.setChildHighlighted(element, true, FixLineLyricView.this);
                    }
                    if (tapRunnable == null) {
                        tapRunnable = new TapRunnable();
                    }
                    tapRunnable.touchX = touchX;
                    tapRunnable.touchY = touchY;
                    FixLineLyricView.this.postDelayed(tapRunnable, 300);
                }
            }
        }
    }

    /**
     * Its firing sets touchHandled so the coming release is skipped; it clears the highlight and
     * reports the lyric index and touch y to the tap listener, then forgets the pressed line.
     */
    public class TapRunnable implements Runnable {
        public float touchX;
        public float touchY;

        public void run() {
            touchHandled = true;
            if (pressedLine != -1 && layout != null) {
                LayoutElement element = layout.getChild(pressedLine);
                boolean pressedSelection = element != null && !canSelectLine();
                if (pressedSelection && pressable) {
                    layout.setChildHighlighted(element, false, FixLineLyricView.this);
                    if (mTapListener != null) {
                        mTapListener.onTap(element, lineForChild(pressedLine), touchY);
                    }
                }
            }
            pressedLine = -1;
        }
    }
}
