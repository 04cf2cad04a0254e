/*
 * Turns a view's raw touch stream into higher-level callbacks (down, click, long press, long-press
 * timeout, and release inside or outside the view), each delivered to OnBeautyTouchLisener as a
 * type code. onTouch is the entry point. ACTION_DOWN posts a LongPressTask on the view for 500 ms
 * later. A short ACTION_UP cancels it and posts a ClickTask for 300 ms later, while a longer one
 * reports a release type chosen by where the finger ends. LongPressTask in turn posts a
 * LongClickThreeMuchTask when longClickDelay is positive. All tasks run on the view's message
 * queue and share this listener's mutable fields, which each ACTION_DOWN reinitialises for the new
 * gesture.
 */
package com.dalsaria.dbmusic.business.widget.fuctionclick;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntDef;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * A single instance keeps one gesture's state in its fields, so views sharing an instance also
 * share that state.
 */
public class BeautyTouchListener implements View.OnTouchListener {
    public static final String TAG = "TQW";
    /**
     * Wait after a short release before TYPE_CLICK fires; a second DOWN inside this window removes
     * the pending ClickTask.
     */
    public static final long CLICK_DELAY_MS = 300;
    /**
     * Hold time that separates a tap from a long press, used both to post LongPressTask and for
     * the elapsed-time test on ACTION_UP.
     */
    public static final long LONG_PRESS_DELAY_MS = 500;
    public int mCurrentInScreenX, mCurrentInScreenY;
    public int mDownInScreenX, mDownInScreenY;
    /**
     * Defaults to 0, and then LongPressTask schedules no timeout, so TYPE_THREE_MUCH never fires;
     * with 3000, TYPE_THREE_MUCH comes about 3500 ms after DOWN (500 + 3000).
     */
    public long longClickDelay;//长按可用时间,超出这个时间，走手指抬起，到外部松开的效果
    /***longClickThreeMuch长按触摸范围超出 longClickDelay
     * true 时为 已超出
     * false时 为 未超出
     */
    public boolean touchOutside = false, touchInside = false, longClickThreeMuch = false;
    public float downRawX;
    public float downRawY;
    /**
     * Limits TYPE_LONG_PRESS_OUTSIDE to one callback per gesture; cleared on DOWN and in reset().
     */
    public boolean callbackSent = false;
    public OnBeautyTouchLisener listener;
    public ClickTask clickTask;
    public LongClickThreeMuchTask threeMuchTask;
    /**
     * Counts DOWNs not yet settled by a ClickTask; ClickTask reports TYPE_CLICK only when the
     * count is exactly 1.
     */
    public int clickCount = 0;
    public LongPressTask longPressTask;
    public long downTime;
    /**
     * -1 means no long press has fired in the current gesture; LongClickThreeMuchTask acts only
     * when it is not -1.
     */
    public long lastLongPressTime = -1;

    public long getLongClickDelay() {
        return longClickDelay;
    }

    public void setLongClickDelay(long longClickDelay) {
        this.longClickDelay = longClickDelay;
    }

    public BeautyTouchListener() {

    }

    public void setListener(OnBeautyTouchLisener listener) {
        this.listener = listener;
    }

    public BeautyTouchListener(OnBeautyTouchLisener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Updated on every event so isMoved can compare against the DOWN point.
        mCurrentInScreenX = (int) event.getRawX();
        mCurrentInScreenY = (int) event.getRawY();

        // Only DOWN, MOVE, UP and CANCEL are handled; any other action skips the switch and still
        // returns true.
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (isInsideView(v, event.getRawX(), event.getRawY())) {
                    touchInside = true;
                    touchOutside = false;
                } else {
                    touchInside = false;
                    touchOutside = true;
                }

                // Reported only after the timeout has passed and the finger has left the view's
                // bounds.
                if (longClickThreeMuch && touchOutside && !callbackSent) {
                    if (listener != null) {
                        listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_LONG_PRESS_OUTSIDE);
                        callbackSent = true;
                    }
                }

                // Any MOVE clears the count, and ACTION_UP restores it to 1 only when the finger
                // lifts inside the view, so a tap released outside yields no TYPE_CLICK.
                clickCount = 0;

                break;
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_DOWN);
                }

                callbackSent = false;
                longClickThreeMuch = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                if (isInsideView(v, downRawX, downRawY)) {
                    touchInside = true;
                    touchOutside = false;
                } else {
                    touchInside = false;
                    touchOutside = true;
                }
                Log.i(TAG, "TQW--onTouch---> ACTION_DOWN");
                mDownInScreenX = (int) event.getRawX();
                mDownInScreenY = (int) event.getRawY();
                // Wall-clock time that ACTION_UP subtracts from its own time to tell a tap from a
                // long press.
                downTime = Calendar.getInstance().getTimeInMillis();
                lastLongPressTime = -1;
                clickCount++;
                // Removing the click still waiting from the previous tap is how a quick second tap
                // suppresses the first TYPE_CLICK.
                if (clickTask != null) {
                    v.removeCallbacks(clickTask);
                }
                // A new task for each DOWN; the field keeps the latest one so UP, CANCEL and
                // cancelCallbacks can remove it.
                longPressTask = new LongPressTask(v);
                v.postDelayed(longPressTask, LONG_PRESS_DELAY_MS);
                break;
            case MotionEvent.ACTION_UP:

                Log.i(TAG, "onTouch: ACTION_UP");
                long nowTimeUp = Calendar.getInstance().getTimeInMillis();//点击时间

                // Example: DOWN at t and UP at t+320 ms takes the tap branch, while UP at t+650 ms
                // takes the long-press branch.
                if (nowTimeUp - downTime <= LONG_PRESS_DELAY_MS) {//点击事件
                    Log.i(TAG, "onTouch: 取消长按事件  触发click");
                    v.removeCallbacks(longPressTask);
                    longPressTask = null;
                    clickTask = new ClickTask(v);

                    if (isInsideView(v, event.getRawX(), event.getRawY())) {
                        if (clickCount == 0) {
                            clickCount++;
                        }
                    }

                    v.postDelayed(clickTask, CLICK_DELAY_MS);

                } else {//长按抬起事件
                    Log.i(TAG, "onTouch: 长按抬起");
                    // Removes a pending timeout so TYPE_THREE_MUCH cannot arrive after the finger
                    // is lifted.
                    if (threeMuchTask != null) {
                        v.removeCallbacks(threeMuchTask);
                    }
                    if (listener != null) {
                        listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_LONG_PRESS_LIFT);
                    }
                    if (isInsideView(v, event.getRawX(), event.getRawY())) {
                        touchInside = true;
                        touchOutside = false;
                    } else {
                        touchInside = false;
                        touchOutside = true;
                    }

                    Log.i(TAG, "onTouch: TOUCH_UP--touchInSide--" + touchInside + "---longClickThreeMuch-" + longClickThreeMuch);
                    // Every long release has already sent TYPE_LONG_PRESS_LIFT; here one of four
                    // types follows, from where the finger ends and whether longClickDelay was
                    // exceeded.
                    if (touchOutside && longClickThreeMuch) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_LONG_RELEASE_OUTSIDE);
                        }
                        return true;

                    } else if (touchOutside && !longClickThreeMuch) {//手指抬起事件
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_CLICK_RELEASE_OUTSIDE);
                        }
                        return true;
                    } else if (touchInside && longClickThreeMuch) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_LONG_RELEASE_INSIDE);
                        }
                        return true;
                    } else if (touchInside && !longClickThreeMuch) {
                        if (listener != null) {
                            listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_CLICK_RELEASE_INSIDE);
                        }
                        return true;
                    }
                }
                // Reached only on the tap path: each long-press branch above returns, and one of
                // them always matches because the inside and outside flags are always set as
                // opposites.
                if (listener != null) {
                    listener.onBeautyTouch(v, OnBeautyTouchLisener.TYPE_UP);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Only the long-press timer is removed here; the flags, clickCount and any
                // threeMuchTask or clickTask stay as they are until the next DOWN or
                // cancelCallbacks.
                if (longPressTask != null) {
                    v.removeCallbacks(longPressTask);
                }
                break;
        }
        return true;
    }


    /**
     * ACTION_UP 之前 是否发生了移动,
     *
     * @return true 表示超出范围, false表示在范围内
     */
    private boolean isMoved() {
        Log.i(TAG, "isMoved: mDownInScreenX---" + mDownInScreenX + "---mCurrentInScreenX---" + mCurrentInScreenX);
        // True when the pointer is more than 5 px from the DOWN point on either axis; for example,
        // down at (100,100) and now at (104,106) gives a Y gap of 6, so it returns true.
        return Math.abs(mDownInScreenX - mCurrentInScreenX) >
                5 || Math.abs(mDownInScreenY - mCurrentInScreenY) > 5;
    }


    public class LongPressTask implements Runnable {
        /**
         * Held weakly, so a pending task does not by itself keep the view reachable.
         */
        public WeakReference<View> viewRef;

        public LongPressTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Without a listener, nothing is reported and no timeout is scheduled, but clickCount
            // is still cleared below.
            if (listener != null) {
                //根据参数确认长按超时的效果
                if (longClickDelay > 0) {
                    threeMuchTask = new LongClickThreeMuchTask(viewRef.get());
                    viewRef.get().postDelayed(threeMuchTask, longClickDelay);
                }

                listener.onBeautyTouch(viewRef.get(), OnBeautyTouchLisener.TYPE_LONG_PRESS);

                // Marks that a long press happened in this gesture, which LongClickThreeMuchTask
                // requires before it acts.
                lastLongPressTime = Calendar.getInstance().getTimeInMillis();
            }
            // Cleared so a gesture that became a long press is not later counted as a tap.
            clickCount = 0;
        }
    }

    public class LongClickThreeMuchTask implements Runnable {
        public WeakReference<View> viewRef;

        public LongClickThreeMuchTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            //手指抬起后不再触发
            if (lastLongPressTime != -1) {
                // Set before the callback so later MOVE and UP events already see the timeout as
                // exceeded.
                longClickThreeMuch = true;
                listener.onBeautyTouch(viewRef.get(), OnBeautyTouchLisener.TYPE_THREE_MUCH);
            }
        }
    }

    public class ClickTask implements Runnable {
        public WeakReference<View> viewRef;

        public ClickTask(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Example: one tap leaves the count at 1, and TYPE_CLICK fires 300 ms after release;
            // two quick taps with no MOVE events leave it at 2, and nothing fires.
            if (clickCount == 1 && listener != null) {
                listener.onBeautyTouch(viewRef.get(), OnBeautyTouchLisener.TYPE_CLICK);
            }
            clickCount = 0;
        }
    }

    /**
     * Called only after a tap release; DOWN reinitialises these same five fields for the next
     * gesture.
     */
    private void reset() {
        touchOutside = false;
        touchInside = false;
        longClickThreeMuch = false;
        lastLongPressTime = -1;
        callbackSent = false;
    }


    private boolean isInsideRect(View view, final float downRawX, final float downRawY, final float rawX, final float rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int centerX = location[0];
        int centerY = location[1];
        // Each half-extent is capped at 50 px: a 120 px wide view gives 50 and a 30 px wide one
        // gives 30.
        int width = view.getWidth() > 50 ? 50 : view.getWidth();
        int height = view.getHeight() > 50 ? 50 : view.getHeight();

        Rect rect = new Rect((int) (downRawX - width), (int) downRawY - height, (int) downRawX + width, (int) downRawY + width);
        return rect.contains((int) rawX, (int) rawY);

    }

    private boolean isInsideView(View v, float downRawX, float downrawY) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int centerX = location[0];
        int centerY = location[1];
        // Screen bounds of the view, for any point passed in; for example, a view at (100,200)
        // sized 80x40 contains x from 100 up to but not including 180, and y from 200 up to 240.
        Rect rect = new Rect(centerX, centerY, centerX + v.getWidth(), centerY + v.getHeight());
        return rect.contains((int) downRawX, (int) downrawY);

    }

    /**
     * Removes whichever of the three tasks have been created from this view's queue; it does not
     * touch the flags or clickCount.
     */
    public void cancelCallbacks(View view) {
        if (longPressTask != null) {
            view.removeCallbacks(longPressTask);
        }
        if (threeMuchTask != null) {
            view.removeCallbacks(threeMuchTask);
        }
        if (clickTask != null) {
            view.removeCallbacks(clickTask);
        }
    }

    /**
     * Callbacks arrive on the view's thread, either directly from onTouch or from the tasks posted
     * on the view.
     */
    public interface OnBeautyTouchLisener {

        //ACTION_DOWN
        int TYPE_DOWN = 10;
        //点击事件
        int TYPE_CLICK = 0;
        //首次长按事件
        int TYPE_LONG_PRESS = 1;
        //长按状态时触摸超出范围
        int TYPE_LONG_PRESS_OUTSIDE = 2;
        //长按状态时松手，手指终点位于范围外
        int TYPE_LONG_RELEASE_OUTSIDE = 3;
        //长按状态时松手，手指终点位于范围内
        int TYPE_LONG_RELEASE_INSIDE = 4;
        //点击后，范围内-手指抬起事件
        int TYPE_CLICK_RELEASE_INSIDE = 5;
        //点击后，超出范围-手指抬起事件
        int TYPE_CLICK_RELEASE_OUTSIDE = 6;
        //长按抬起事件
        int TYPE_LONG_PRESS_LIFT = 7;
        //长按状态时松手之后不管是内外触发
        int TYPE_UP = 8;
        //长按超过可用时间
        int TYPE_THREE_MUCH = 9;

        /**
         * Lets Android lint check that only these eleven codes are passed as the event type.
         */
        @IntDef({TYPE_CLICK, TYPE_CLICK_RELEASE_INSIDE, TYPE_CLICK_RELEASE_OUTSIDE,
                TYPE_LONG_PRESS, TYPE_LONG_PRESS_LIFT, TYPE_LONG_PRESS_OUTSIDE,
                TYPE_LONG_RELEASE_INSIDE, TYPE_LONG_RELEASE_OUTSIDE, TYPE_UP, TYPE_THREE_MUCH, TYPE_DOWN})
        @interface onTouchType {
        }

        /**
         * @param view               根view
         * @param mTypeFunctionClick 事件类型
         */
        void onBeautyTouch(View view, @onTouchType int mTypeFunctionClick);
    }
}
