/*
 * Horizontal rank list that resizes KtvRankItemView cells as D-pad focus moves. Key events reach
 * onInterceptKeyEvent before the grid: left and right find the neighbouring adapter position and
 * start the old cell's width animation, whose reported values also set the new cell's width. Up
 * runs lostAnim, and both up and down are consumed. A global focus listener on the activity's
 * decor view is registered in init, registered again on attach and removed on detach; it runs
 * lostAnim when focus leaves a rank item for some other view. doFistAnim animates the selected
 * cell when called from outside.
 */
package com.dalsaria.dbmusic.business.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import androidx.leanback.widget.BaseGridView;

import app.ui.anim.KeyEvents;
import app.util.call.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DBRankHorizontalRecyclerView extends DBHorizontalRecyclerView implements BaseGridView.OnKeyInterceptListener, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {


    /**
     * Animates the cell at pos and resizes the one at newPos in step with it: each value the first
     * cell's animation reports sets the new cell's width to pt_330 + 2 × pt_360 minus that value,
     * so the new width moves one pixel against each pixel of the reported value. Nothing runs if
     * either position has no bound KtvRankItemView.
     */
    private void doLast(int pos, final int newPos) {
        final KtvRankItemView mLastView = findView(pos);
        final KtvRankItemView mCurrentView = findView(newPos);
        if (mLastView == null || mCurrentView == null) {
            return;
        }
        mLastView.widthAnim(false, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                ViewGroup.LayoutParams layoutParams = mCurrentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (int) (KtvRankItemView.pt_330 + KtvRankItemView.pt_360 * 2 - integer);
                }
                mCurrentView.setLayoutParams(layoutParams);
                return null;
            }
        });

    }

    /**
     * Same pairing and same width rule as doLast, used for a step to the right.
     */
    private void doNextAnim(int pos, final int newPos) {
        final KtvRankItemView mLastView = findView(pos);
        final KtvRankItemView mCurrentView = findView(newPos);
        if (mLastView == null || mCurrentView == null) {
            return;
        }
        mLastView.widthAnim(false, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                ViewGroup.LayoutParams layoutParams = mCurrentView.getLayoutParams();
                if (layoutParams != null) {

                    layoutParams.width = (int) (KtvRankItemView.pt_330 + KtvRankItemView.pt_360 * 2 - integer);

                }
                mCurrentView.setLayoutParams(layoutParams);
                return null;
            }
        });
    }

    /**
     * Returns null when the position has no attached view holder, such as a cell that is off
     * screen, or when the item view is another type; every caller here checks for null.
     */
    private KtvRankItemView findView(int pos) {
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(pos);
        if (viewHolder != null && viewHolder.itemView instanceof KtvRankItemView) {
            return (KtvRankItemView) viewHolder.itemView;
        }
        return null;
    }


    private void handlerLeft() {
        RecyclerView.Adapter adapter = getAdapter();
        if (null == adapter) {
            return;
        }
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int mCurrentSelectedPosition = getSelectedPosition();
        // Stepping left from position 0 gives -1, so nothing animates at the first cell.
        int mNextSelectedPosition = mCurrentSelectedPosition - 1;
        if (mNextSelectedPosition < 0) {
            return;
        }
        doLast(mCurrentSelectedPosition, mNextSelectedPosition);
    }


    private void handlerRight() {
        RecyclerView.Adapter mAdapter = getAdapter();
        if (null == mAdapter) {
            return;
        }

        int itemCount = mAdapter.getItemCount();
        if (itemCount == 0) {
            return;
        }

        int mCurrentSelectedPosition = getSelectedPosition();
        int mNextSelectedPosition = mCurrentSelectedPosition + 1;


        XLog.i("mCurrentSelectedPosition:" + mCurrentSelectedPosition + "---->mNextSelectedPosition:" + mNextSelectedPosition);
        // At the last cell, for example selected 4 of 5 items, the next position is 5 and the
        // animation is skipped.
        if (mNextSelectedPosition >= itemCount) {
            return;
        }
        doNextAnim(mCurrentSelectedPosition, mNextSelectedPosition);
    }

    public Action callBack;


    public DBRankHorizontalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public DBRankHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DBRankHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Only the three-argument constructor sets this strategy; the other two constructors do
        // not.
        setFocusScrollStrategy(1);
    }

    private void init(Context context) {
        // Routes key events to onInterceptKeyEvent before the grid handles them.
        setOnKeyInterceptListener(this);
        Activity activity = ViewHelper.getActivityFromContext(context);
        // Without an Activity in the context chain, neither the focus listener nor
        // setInterval(130) is applied.
        if (activity == null) {
            return;
        }
        //添加view监听焦点获取 重新改变焦点的item的宽度
        activity.getWindow().getDecorView().
                getViewTreeObserver().addOnGlobalFocusChangeListener(this);

        setInterval(130);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity mActivity = ViewHelper.getActivityFromContext(getContext());
        if (mActivity == null) {
            return;
        }
        ViewTreeObserver observer = mActivity.getWindow().getDecorView().getViewTreeObserver();
        // Removing before adding keeps a single registration when init has already added this
        // listener.
        observer.removeOnGlobalFocusChangeListener(this);
        observer.addOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity mActivity = ViewHelper.getActivityFromContext(getContext());
        if (mActivity == null) {
            return;
        }
        // Unregisters from the decor view so the window stops calling back into a detached list.
        mActivity.getWindow().getDecorView().
                getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    public void doFistAnim() {
        // A selection of -1, meaning nothing is selected, falls back to the first item; this call
        // passes true and no per-frame callback, unlike the other widthAnim calls here.
        KtvRankItemView rankItemView = findView(Math.max(getSelectedPosition(), 0));
        if (rankItemView == null) {
            return;
        }
        rankItemView.widthAnim(true, null);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Acts only when a view that is not a rank item loses focus; the selected cell then
        // animates with false, with no paired cell.
        if (!b && view.getId() != R.id.view_ktv_rank_item) {
            KtvRankItemView mCurrentView = findView(getSelectedPosition());

            if (mCurrentView == null) {
                return;
            }
            mCurrentView.widthAnim(false, null);

        }
    }

    /**
     * 监听焦点view 的变化
     */
    @Override
    public void onGlobalFocusChanged(View oldView, final View newView) {
        // Fires for every focus move in the window, but acts only when focus goes from a rank item
        // to a non-rank view or to nothing, so moves between rank items are left to the key
        // handlers.
        if (newView == null || newView.getId() != R.id.view_ktv_rank_item) {
            if (oldView != null && oldView.getId() == R.id.view_ktv_rank_item) {
                lostAnim();
            }
        }
    }

    private void lostAnim() {
        // With no callback set, lostAnim returns before touching any cell, so setUpCallBack must
        // be called for this animation to run.
        if (callBack == null) {
            return;
        }
        callBack.call();
        XLog.st(10).i("--->:lostAnim");
        KtvRankItemView mCurrentView = findView(getSelectedPosition());

        if (mCurrentView == null) {
            XLog.i("--->:lostAnim1");
            return;
        }
        XLog.i("--->:lostAnim2");
        mCurrentView.widthAnim(false, null);
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled; key-up passes through untouched.
        if (!KeyEvents.isKeyDown(event)) {
            return false;
        }

        if (KeyEvents.isDpadLeft(event.getKeyCode())) {
            // Left and right fall through to return false, so the grid still moves its own
            // selection after the width animation starts.
            handlerLeft();
        } else if (KeyEvents.isDpadRight(event.getKeyCode())) {
            handlerRight();
        } else if (KeyEvents.isDpadUp(event.getKeyCode())) {
            // Up and down are consumed, so the grid never moves focus vertically itself; up also
            // runs callBack and animates the selected cell.
            lostAnim();
            return true;
        } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
            return true;
        }
        return false;
    }


    public void setUpCallBack(Action callBack) {
        this.callBack = callBack;
    }


}
