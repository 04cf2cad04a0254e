/*
 * Static helpers for Android views: visibility setters, focus helpers, lookup of a view's
 * Activity, lifecycle binding, and setters for text and background. Each visibility setter skips
 * the call when the view already has the target state. Off the main thread, a setter re-posts
 * itself through BackgroundExecutor, so the change happens later. bindLifecycleObserver and
 * getActivityOfView both rely on getActivityFromContext to unwrap ContextWrapper layers down to an
 * Activity. restoreFocusOnResume saves the focused view between pause and resume for one activity.
 */
package com.dalsaria.dbmusic.business.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import androidx.leanback.widget.BaseGridView;

import app.ui.anim.ResourceUtils;
import app.base.util.BackgroundExecutor;

/**
 * 对{@link View}的相关操作
 */

public final class ViewHelper {

    /**
     * 错误默认图片.
     */
    public static final int errorImage = R.drawable.shap_image_error;

    /**
     * 设置跑马灯效果.
     */
    public static void setMarquee(MTypefaceTextView textView, boolean isMarquee) {
        if (isMarquee) {
            textView.startMarquee();
        } else {
            textView.stopMarquee();
        }
    }

    /**
     * 设置View不可见,添加Gone属性,GONE.
     * 非主线程调用时切换到主线程执行.
     */
    public static void setGone(final View view) {
        if (view == null) {
            return;
        }
        // On the main thread the view is changed at once. Elsewhere the same method is posted to
        // the main thread and runs again from here, so the caller returns before the view changes.
        if (BackgroundExecutor.isMainThread()) {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        } else {
            BackgroundExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setGone(view);
                }
            });
        }
    }

    /**
     * 设置View不可见,但是依旧占用位置,INVISIBLE.
     */
    public static void setInvisible(final View view) {
        if (view == null) {
            return;
        }
        if (BackgroundExecutor.isMainThread()) {
            if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            BackgroundExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setInvisible(view);
                }
            });
        }
    }

    /**
     * Unlike the setters, there is no null guard here, so the view must be non-null.
     */
    public static boolean isVisible(final View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns a new two-element array in screen coordinates: x at index 0 and y at index 1.
     */
    public static int[] getLocationOnScreen(final View view) {
        int[] array = new int[2];
        view.getLocationOnScreen(array);
        return array;
    }

    /**
     * 焦点不断下沉 深度查找第一个Focusable的View
     */
    public static boolean requestFocusDeep(View child) {
        if (child != null) {
            if (child instanceof BaseGridView) {
                BaseGridView recyclerView = ((BaseGridView) child);
                // For a leanback grid, takes the holder at the selected position, with a negative
                // position clamped to 0. If that item has anything focusable, the method recurses
                // into it, so nested grids are followed all the way down.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(Math.max(recyclerView.getSelectedPosition(), 0));
                if (viewHolder != null) {
                    if (viewHolder.itemView.hasFocusable()) {
                        return requestFocusDeep(viewHolder.itemView);
                    }
                }
            }
            // Reached for plain views, and for grids whose holder is absent or has nothing
            // focusable. requestFocusFromTouch runs first, leaving touch mode if needed, and then
            // the result of requestFocus is returned.
            child.requestFocusFromTouch();
            return child.requestFocus();
        }
        return false;
    }

    /**
     * 设置View可见 VISIBLE.
     */
    public static void setVisible(final View view) {
        if (view == null) {
            return;
        }
        if (BackgroundExecutor.isMainThread()) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            BackgroundExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    setVisible(view);
                }
            });
        }
    }

    /**
     * 设置View Visible or Gone
     */
    public static void setVisibleOrGone(View view, boolean isVisible) {
        // Both branches use the thread-aware setters; false means GONE, not INVISIBLE.
        if (isVisible) {
            setVisible(view);
        } else {
            setGone(view);
        }
    }

    /**
     * 绑定View所在Activity的生命周期 观察者.
     *
     * @return Activity不是LifecycleOwner时返回null
     */
    public static LifecycleOwner bindLifecycleObserver(View view, LifecycleObserver observer) {
        // Returns the owner so the caller can later remove the observer. If the view's context
        // leads to no Activity that is a LifecycleOwner, nothing is registered and null is
        // returned.
        Activity activity = getActivityOfView(view);
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) activity;
            lifecycleOwner.getLifecycle().addObserver(observer);
            return lifecycleOwner;
        }
        return null;
    }

    /**
     * 通过View获取Activity
     *
     * @param view view.
     * @return activity.
     */
    public static Activity getActivityOfView(View view) {
        Context context = view.getContext();
        return getActivityFromContext(context);
    }

    @Nullable
    public static Activity getActivityFromContext(Context context) {
        // Activity is itself a ContextWrapper, so the check sits inside the loop. Reaching a base
        // context that is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置View的文字
     * 当两个字符串不一样的时候才设置
     */
    public static void setTextIfChanged(TextView tv, String title) {
        // The comparison uses the current text as a plain string, so styling differences do not
        // count. A null title is written as empty text.
        if (!TextUtils.equals(tv.getText().toString(), title)) {
            tv.setText(title == null ? "" : title);
        }
    }

    /**
     * 设置 View的Background
     */
    public static void setBackgroundRes(View view, int resPath) {
        // Resource id 0 means no background is given, and the current background is left as it is.
        if (resPath == 0) {
            return;
        }
        view.setBackground(ResourceUtils.getDrawableSafe(resPath));
    }

    /**
     * 回到前台时恢复焦点.
     */
    public static void restoreFocusOnResume(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // Each call adds a new observer, so two calls for one activity register two observers. The
        // observer removes itself and drops the saved view on destroy.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            public View focusedView;

            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                focusedView = null;
                activity.getLifecycle().removeObserver(this);
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // Saves the focused view in the whole window at pause; this may be null.
                focusedView = activity.getWindow().getDecorView().findFocus();
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
            public void onResume() {
                // If no view was focused at pause, resume leaves focus alone.
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }
        });
    }
}
