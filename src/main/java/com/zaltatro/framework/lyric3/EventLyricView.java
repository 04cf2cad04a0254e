/*
 * Turns touches on a lyric list into drags, flings, taps and long presses, and reports the chosen
 * line and its play time to listeners. onTouchEvent sends each action to a handler. Down starts
 * tracking and schedules a long-press check. A mostly vertical move past the touch slop starts a
 * drag that shifts the scroll offset, clamped by optional top and bottom limits. Up or cancel
 * either starts a fling or scrolls to and seeks the line under the anchor point. All handlers
 * share per-gesture state in the public fields, and updateScaleIndex clears it after up or cancel.
 */
package com.zaltatro.framework.lyric3;

import app.lyric.render2.LyricLine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;

public class EventLyricView extends BaseLyricView {

    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    public int dragStartOffset;
    /**
     * Vertical delta of the latest move while dragging; refreshCellData may rewrite it before
     * updateStartOffset subtracts it from scrollOffset.
     */
    public int scrollOffset2;

    public float touchSlop;
    public float minFlingVelocity;
    /**
     * Overwritten at each fling-eligible touch up with the last cell's getOffsetY(), then used as
     * the velocity cap and as the scroller's maximum Y in startFling.
     */
    public float maxFlingVelocity;
    public float flingMinY;

    public ViewConfiguration viewConfiguration;
    public VelocityTracker velocityTracker;

    public boolean canSlide;
    public boolean canFling;
    public boolean canTouch;
    /**
     * Pointer whose coordinates drive the drag; it is -1 between gestures and is switched by the
     * pointer down and pointer up handlers.
     */
    public int activePointerId;
    public int previousPointerId;
    public boolean isMultiTouch;

    /**
     * Set by LongPressChecker once a long click is handled, so the following up skips the tap.
     */
    public boolean isLongPressed;
    public LongPressChecker longPressChecker;

    /**
     * Both limits are -1 (off) after onInit; refreshCellData applies them on every drag step.
     */
    public int topOffsetLimit;    // 顶部偏移距离限制
    public int bottomOffsetLimit; // 底部偏移距离限制

    public OnKtvLyricSlidingListener slidingListener;

    public OnKtvLyricClickListener clickListener;

    public EventLyricView(Context context) {
        this(context, null);
    }

    public EventLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gates flinging on release; canFling is false after onInit, so a release snaps to the
     * anchored line unless flinging is enabled.
     */
    public boolean clampVisibleRange() {
        return canFling && canTouch;
    }

    /**
     * Gates every drag and tap handler in onTouchEvent.
     */
    public boolean hasCellHeader() {
        return canSlide && canTouch;
    }

    /**
     * Empty hooks for subclasses: down runs after tracking starts, move runs after each handled
     * move, and up runs before release handling for both up and cancel.
     */
    public void onTouchDown(MotionEvent event) {
    }

    public void onTouchMove(MotionEvent event) {
    }

    public void onTouchUp(MotionEvent event) {
    }

    /**
     * When false, onTouchEvent hands every event straight to the View base handling.
     */
    public boolean initDefaults() {
        return (lyricData != null && lyricLoaded && cellViews != null && cellViews.size() > 0) && canTouch;
    }

    /**
     * Ends a gesture after up or cancel: lets the parent intercept again, zeroes coordinates and
     * deltas, and clears the drag and paused flags. It also recycles and nulls the tracker so it
     * is never reused, and cancels a pending long press.
     */
    private void updateScaleIndex() {
        requestParentDisallowIntercept(false);
        downX = 0;
        downY = 0;
        scrollOffset2 = 0;
        dragStartOffset = 0;
        lastX = 0;
        lastY = 0;
        isMultiTouch = false;
        animating = false;
        paused = false;
        isLongPressed = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        removeLongPressed();
    }

    /**
     * Maps a scroll offset to the cell containing it by summing layout heights until height <= dy
     * < height + cell height. Example: heights 40,40,40, lyricTop 0, dy 50 gives index 1. An
     * offset above lyricTop gives 0, and one past the total gives the last index.
     */
    private int calcAlpha(float dy) {
        int strong = cellViews.size() - 1;
        int weak = 0;
        float temp = lyricTop - dy;
        if (temp > 0) {
            return weak;
        }
        float height = 0f;
        for (int i = weak; i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            float h = height - dy;
            if (h <= 0 && (0 < cell.getLayoutHeight() + height - dy)) {
                return i;
            }
            height += cell.getLayoutHeight();
        }
        return strong;
    }

    /**
     * Works only when no scroll is running, otherwise it returns -1. The velocity is negated, so a
     * downward finger fling lowers the offset. Y is bounded by flingMinY..maxFlingVelocity. The
     * predicted landing cell from the final Y is stored in scrollTask and its index is returned.
     */
    public int startFling(final int startYV, final int velocityY) {
        if (!scrolling) {
            scrolling = true;
            scroller.fling(0, startYV, 0, (int) (velocityY * -1), 0, 0, (int) flingMinY, (int) maxFlingVelocity);
            scroller.getDuration();
            final int index = calcAlpha(scroller.getFinalY());
            final LyricLine cell = cellViews.get(index);
            if (cell != null) {
                scrollTask.cell = cell;
            }
            invalidate();
            return index;
        }
        return -1;
    }

    /**
     * Overridable gate for seeking on release.
     */
    public boolean isSeekAllowed() {
        return true;
    }

    /**
     * Applies one drag step. refreshCellData must run first because it may rewrite scrollOffset2.
     * The new line is found at the anchor point lyricTop + textHeight/2 + cellMargin/2 and clamped
     * to limitStart..limitEnd, where -1 means unbounded.
     */
    private void updateStartOffset() {
        refreshCellData();
        // The old offset is kept so notifyScroll gets the difference between the offsets before
        // and after the set.
        float scrollOffset = this.scrollOffset;
        setScrollOffset(scrollOffset - scrollOffset2);
        notifyScroll(scrollOffset - this.scrollOffset);
        pendingEndIndex = findIndexAtPosition(0, lyricTop + (textHeight / 2) + (cellMargin / 2));
        if (limitStart != -1 && pendingEndIndex < limitStart) {
            pendingEndIndex = limitStart;
        }
        if (limitEnd != -1 && pendingEndIndex > limitEnd) {
            pendingEndIndex = limitEnd;
        }
        if (isCellSlideEnabled()) {
            scaleCell(pendingEndIndex, true, false, "startDrag");
        }
        if (slidingListener != null) {
            final LyricLine cell = cellViews.get(pendingEndIndex);
            if (cell != null) {
                slidingListener.onSlideTo(cell.getDuration());
            }
        }
    }

    /**
     * Clamps the drag delta. Top example: cells before limitStart total 120, topOffsetLimit 20,
     * scrollOffset 110, delta 20. The new offset 90 plus 20 is under 120, so the delta becomes 10
     * and the offset lands at 100 = 120 − 20.
     */
    private void refreshCellData() {
        if (topOffsetLimit != -1 || bottomOffsetLimit != -1) {
            float startOffset;
            float endOffset;
            float end;
            if (topOffsetLimit != -1) {
                startOffset = scrollOffset - scrollOffset2;
                end = 0;
                if (limitStart > 0) {
                    end = sumCellHeights(0, limitStart - 1);
                }
                if (startOffset + topOffsetLimit < end) {
                    scrollOffset2 = (int) ((scrollOffset + topOffsetLimit) - end);
                }
            }
            // Runs after the top check, on the possibly rewritten delta. If breached, the new
            // offset becomes endOffset + bottomOffsetLimit − getNormalCellHeight() + 1, before int
            // truncation.
            if (bottomOffsetLimit != -1) {
                startOffset = scrollOffset - scrollOffset2;
                if (limitEnd > -1) {
                    endOffset = sumCellHeights(0, limitEnd);
                } else {
                    endOffset = cellViews.get(cellViews.size() - 1).getOffsetY();
                }
                if (startOffset > (bottomOffsetLimit + endOffset) - getNormalCellHeight()) {
                    scrollOffset2 = (int) (scrollOffset - endOffset - bottomOffsetLimit + getNormalCellHeight() - 1.0F);
                }
            }
        }
    }

    /**
     * View.performClick runs first, then the point is mapped to a cell. A negative index means no
     * cell was hit, so the listener is skipped. The result is true if either part handled the
     * click.
     */
    public boolean performClickAt(float x, float y) {
        boolean handled = super.performClick();
        if (clickListener != null) {
            int index = findCellIndexAtY(x, y);
            if (index >= 0) {
                clickListener.onLyricClick(index);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Same flow as performClickAt but for long clicks; called from LongPressChecker with the down
     * coordinates.
     */
    public boolean performLongClickAt(float x, float y) {
        boolean handled = super.performLongClick();
        if (clickListener != null) {
            int index = findCellIndexAtY(x, y);
            if (index >= 0) {
                clickListener.onLyricLongClick(index);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (initDefaults()) {
            if (hasCellHeader()) {
                // Masking with 255 keeps the action code: 0 down, 1 up, 2 move, 3 cancel, 5 and 6
                // secondary pointer down and up. The first four are consumed; the pointer cases
                // fall through to super.
                switch (event.getAction() & 255) {
                    case 0:
                        onActionDown(event);
                        trackVelocity(event);
                        beginLongPressWindow(event);
                        return true;
                    case 1:
                        // handleTouchUp reads velocity and pendingEndIndex before updateScaleIndex
                        // recycles the tracker, so this order must hold.
                        handleTouchUp(event);
                        trackVelocity(event);
                        handleTapUp(event);
                        updateScaleIndex();
                        return true;
                    case 2:
                        handleTouchMove(event);
                        trackVelocity(event);
                        return true;
                    // Cancel releases like up but never produces a tap.
                    case 3:
                        handleTouchUp(event);
                        trackVelocity(event);
                        updateScaleIndex();
                        return true;
                    case 5:
                        // The new finger takes over, and lastX/lastY are rebased to it so the next
                        // move delta does not jump.
                        previousPointerId = activePointerId;
                        activePointerId = MotionEventCompat.getPointerId(event, event.getActionIndex());
                        lastY = (int) event.getY(event.getActionIndex());
                        lastX = (int) event.getX(event.getActionIndex());
                        updateMultiTouch(event);
                        trackVelocity(event);
                        break;
                    case 6:
                        handlePointerUp(event);
                        updateMultiTouch(event);
                        trackVelocity(event);
                        break;
                }
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    private void requestParentDisallowIntercept(boolean disallowIntercept) {
        // The cast assumes a ViewGroup parent; a missing parent is skipped.
        ViewGroup vp = (ViewGroup) getParent();
        if (vp != null) {
            vp.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Passing the tap timeout makes the checker fire at longPressTimeout − tapTimeout after down,
     * e.g. 500 − 100 = 400 ms.
     */
    private void beginLongPressWindow(MotionEvent event) {
        schedulePendingLongPress(ViewConfiguration.getTapTimeout(), event.getX(), event.getY());
    }

    /**
     * A click happens only if no drag began, no long press fired and the view is clickable; the
     * pending long press is cancelled first so it cannot fire afterwards.
     */
    private void handleTapUp(MotionEvent event) {
        if (!animating) {
            if (!isLongPressed) {
                if (isClickable()) {
                    removeLongPressed();
                    performClickAt(event.getX(), event.getY());
                    return;
                }
                return;
            }
            return;
        }
        return;
    }

    private void onActionDown(MotionEvent ev) {
        beginTouchTracking(ev);
        onTouchDown(ev);
    }

    /**
     * Records the down point and makes the first pointer active. A fresh tracker is obtained
     * because the previous one was recycled. Messages with what 292 are dropped from
     * messageHandler.
     */
    private void beginTouchTracking(MotionEvent event) {
        downX = (int) event.getX();
        downY = (int) event.getY();
        lastX = downX;
        lastY = downY;
        paused = true;
        previousPointerId = MotionEventCompat.getPointerId(event, 0);
        activePointerId = previousPointerId;
        velocityTracker = VelocityTracker.obtain();
        messageHandler.removeMessages(292);
        // If a fling is still running and flingPending is set, scrollTask is pointed at the cell
        // under the current Y and run at once. The fling is then aborted and scrolling cleared so
        // startFling can run again.
        if (!scroller.isFinished()) {
            if (flingPending) {
                pendingScrollEnd = false;
                if (scrollTask != null) {
                    int index = calcAlpha(scroller.getCurrY());
                    LyricLine cell = cellViews.get(index);
                    if (cell != null) {
                        scrollTask.cell = cell;
                    }
                    scrollTask.run();
                }
            }
            scroller.abortAnimation();
            scrolling = false;
        }
    }

    /**
     * Needs both clickable and long-clickable. One checker instance is reused and its coordinates
     * are overwritten on each down.
     */
    private void schedulePendingLongPress(int delay, float x, float y) {
        if (isClickable()) {
            if (isLongClickable()) {
                isLongPressed = false;
                if (longPressChecker == null) {
                    longPressChecker = new LongPressChecker();
                }
                longPressChecker.touchX = x;
                longPressChecker.touchY = y;
                postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout() - delay);
            }
        }
    }

    private void removeLongPressed() {
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }

    /**
     * If the active pointer is gone, the first pointer becomes active and this event is skipped.
     */
    private void handleTouchMove(MotionEvent event) {
        int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
        if (pointerIndex == -1) {
            activePointerId = event.getPointerId(0);
            return;
        }
        int move_y = isMultiTouch ? (int) event.getY(pointerIndex) : (int) event.getY();
        int move_x = isMultiTouch ? (int) event.getX(pointerIndex) : (int) event.getX();
        // Before a drag starts, lastY stays at the down point, so the slop test measures total
        // travel. Once dragging, each delta is measured from the previous move.
        int s_y = move_y - lastY;
        int s_x = move_x - lastX;
        // A drag needs vertical travel above touchSlop and above horizontal travel. Once started,
        // the parent may no longer intercept and onSlideStart fires once.
        if (!animating && Math.abs(s_y) > touchSlop && Math.abs(s_y) > Math.abs(s_x)) {
            requestParentDisallowIntercept(true);
            if (slidingListener != null) {
                slidingListener.onSlideStart();
            }
            animating = true;
        }
        if (animating) {
            scrollOffset2 = s_y;
            lastY = move_y;
            lastX = move_x;
            updateStartOffset();
            invalidate();
        }
        onTouchMove(event);
    }

    /**
     * Without a drag nothing happens. Otherwise the pendingEndIndex cell's time is reported and
     * the view scrolls by that cell's getOffsetX() minus scrollOffset. When isSeekAllowed() is
     * true, seekTo gets the time with 500L.
     */
    private void handleTouchUp(MotionEvent event) {
        onTouchUp(event);
        if (!animating || !clampVisibleRange() || velocityTracker == null) {
            if (animating) {
                LyricLine cell = cellViews.get(pendingEndIndex);
                if (cell != null) {
                    onPlayTimeChanged(cell.getDuration(), false);
                    scrollToOffset(cellViews.get(pendingEndIndex).getOffsetX() - scrollOffset, isSmoothScroll());
                    if (isSeekAllowed()) {
                        seekTo(cell.getDuration(), 500L);
                    }
                }
                return;
            }
            return;
        }
        LyricLine cv = cellViews.get(cellViews.size() - 1);
        maxFlingVelocity = cv.getOffsetY();
        // Velocity is in pixels per second, capped by maxFlingVelocity. A speed at or below
        // minFlingVelocity falls back to the snap path below.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocityY = (int) velocityTracker.getYVelocity(activePointerId);
        if (Math.abs(velocityY) > minFlingVelocity) {
            pendingScrollEnd = true;
            startFling((int) scrollOffset, velocityY);
            return;
        }
        LyricLine cell2 = cellViews.get(pendingEndIndex);
        if (cell2 != null) {
            onPlayTimeChanged(cell2.getDuration(), false);
            scrollToOffset(cellViews.get(pendingEndIndex).getOffsetX() - scrollOffset, isSmoothScroll());
            if (isSeekAllowed()) {
                seekTo(cell2.getDuration(), 500L);
            }
        }
    }

    private void handlePointerUp(MotionEvent event) {
        // Bits 8–15 of the action hold the pointer index. If the active pointer lifts, the other
        // of indices 0 and 1 takes over and the last position is rebased to it.
        int pointerIndex = (event.getAction() & 65280) >> 8;
        if (event.getPointerId(pointerIndex) == activePointerId) {
            int newPointerIndex;
            if (pointerIndex == 0) {
                newPointerIndex = 1;
            } else {
                newPointerIndex = 0;
            }
            lastX = (int) event.getX(newPointerIndex);
            lastY = (int) event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    private void updateMultiTouch(MotionEvent event) {
        // On pointer up the count still includes the lifting finger, so going from two fingers to
        // one leaves this true.
        if (event.getPointerCount() > 1) {
            isMultiTouch = true;
        } else {
            isMultiTouch = false;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
    }

    /**
     * Posted after a down. It performs a long click at the down point only if no drag has begun,
     * then marks isLongPressed so the up skips the tap.
     */
    public final class LongPressChecker implements Runnable {
        public float touchX;
        public float touchY;

        public LongPressChecker() {
        }

        @Override
        public void run() {
            if (!animating && performLongClickAt(touchX, touchY)) {
                EventLyricView.setLongPressed(EventLyricView.this, true);
            }
        }
    }

    /**
     * Forwards synced play time to onSlideTo.
     */
    @Override
    public void onSyncTime(long playTime) {
        if (slidingListener != null) {
            slidingListener.onSlideTo(playTime);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Touch slop and minimum fling velocity are scaled to the display by ViewConfiguration.
        viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = (float) viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = (float) viewConfiguration.getScaledMinimumFlingVelocity();
        flingMinY = 0f;
        canTouch = true;
        canSlide = true;
        canFling = false;
        isLongPressed = false;
        topOffsetLimit = -1;
        bottomOffsetLimit = -1;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public void setCanFling(boolean canFling) {
        this.canFling = canFling;
    }

    /**
     * -1 turns a limit off.
     */
    public void setOffsetLimits(int topLimit, int bottomLimit) {
        topOffsetLimit = topLimit;
        bottomOffsetLimit = bottomLimit;
    }

    @Override
    public void onPlayTimeChanged(long playTime, boolean fromSeek) {
        if (slidingListener != null) {
            slidingListener.onSlideSettled(playTime, fromSeek);
        }
    }

    public static boolean setLongPressed(EventLyricView instance, boolean isLongPressed) {
        instance.isLongPressed = isLongPressed;
        return isLongPressed;
    }

    public void setOnKtvLyricSlidingListener(OnKtvLyricSlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    public void setOnKtvLyricClickListener(OnKtvLyricClickListener clickListener) {
        // Makes the view clickable so handleTapUp's isClickable check passes and taps reach the
        // listener.
        setClickable(true);
        this.clickListener = clickListener;
    }

    /**
     * Overridable gate for scaling the anchored cell while dragging.
     */
    public boolean isCellSlideEnabled() {
        return true;
    }

    /**
     * Returns -1 if a scroll is already running.
     */
    public int flingFromCurrent(int velocity) {
        return startFling((int) scrollOffset, velocity);
    }

    public interface OnKtvLyricClickListener {
        public void onLyricClick(int index);

        public void onLyricLongClick(int index);
    }

    /**
     * onSlideStart fires once per drag, onSlideTo on each drag step and sync, and onSlideSettled
     * on release.
     */
    public interface OnKtvLyricSlidingListener {
        public void onSlideTo(long playTime);

        public void onSlideSettled(long playTime, boolean fromSeek);

        public void onSlideStart();
    }

    // Height of the cells from index start to end, both included.
    public float sumCellHeights(int start, int end) {
        float sum = 0;
        // A start past end gives 0, ends past the list stop at its end, and null cells add
        // nothing; e.g. (0, 2) over heights 40,40,40 gives 120.
        for (int i = start; i <= end && i < cellViews.size(); i++) {
            LyricLine cell = cellViews.get(i);
            if (cell != null) {
                sum += cell.getLayoutHeight();
            }
        }
        return sum;
    }
}
