/*
 * Keeps one floating FloatingMagnetView per process and moves it between activities' content
 * frames. get() lazily creates the singleton with double-checked locking on the volatile
 * mInstance. Callers set the view, by instance or by layout id (the layout id needs init first for
 * the context), plus optional filters and params. The lifecycle register then calls
 * attach(Activity) on each resume, which finds android.R.id.content and re-parents the view there,
 * and detach on destroy. mContainer holds the frame from the last attach, and add, remove and
 * detach work against it; setters return this for chaining.
 */
package com.dalsaria.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

public class FloatingView implements IFloatingView {

    /**
     * Set even when no view exists yet, so add() can place a view that is set later.
     */
    public FrameLayout mContainer;
    public FloatingMagnetView mEnFloatingView;
    public Class[] activities;
    /**
     * Non-null only after layoutParams() ran with a view present; add() then leaves the view's
     * params alone.
     */
    public ViewGroup.LayoutParams params;
    public String[] activitysFilter;
    public static volatile FloatingView mInstance;
    /**
     * Application context from init; before init it is null and setView(int) cannot inflate.
     */
    public Context context;

    public static FloatingView get() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance. volatile makes the published instance visible to other
            // threads.
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for a null activity or if the lookup throws.
     */
    public static FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        FrameLayout content = null;
        try {
            content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();

    }

    /**
     * Does nothing until some attach has set mContainer. An addView failure, such as the view
     * already having a parent, is printed and swallowed.
     */
    private void addViewToWindow(FloatingMagnetView view) {
        if (mContainer == null) {
            return;
        }
        try {
            mContainer.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrap-content size anchored bottom-start, with a 13 px left margin and a 56 px bottom margin;
     * setMargins takes raw pixels, not dp.
     */
    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        layoutParams.setMargins(13, layoutParams.topMargin, layoutParams.rightMargin, 56);
        return layoutParams;
    }

    @Override
    public FloatingView attach(Activity activity) {
        if (activity.isFinishing()) {
            return this;
        }
        if (needFilter(activity)) {
            return this;
        }
        FrameLayout activityRoot = getActivityRoot(activity);
        // A null root still reaches attach(FrameLayout), which clears mContainer.
        attach(activityRoot);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        FrameLayout activityRoot = getActivityRoot(activity);
        if(activityRoot==null){
            return this;
        }
        return detach(activityRoot);
    }

    /**
     * Unchecked cast: if the caller picks the wrong T, a ClassCastException appears at the
     * caller's assignment.
     */
    @Override
    public <T extends FloatingMagnetView> T getView() {
        return (T) mEnFloatingView;
    }

    @Override
    public FloatingView outAnim() {
        if (mEnFloatingView == null) {
        }
        return this;
    }

    @Override
    public FloatingView inAnim() {
        if (mEnFloatingView == null) {
        }
        return this;
    }

    /**
     * Removal is posted to the view's message queue, so it runs after pending UI work. The field
     * is cleared only if no other view was set in the meantime.
     */
    @Override
    public FloatingView remove() {
        if (mEnFloatingView == null) {
            return this;
        }
        final FloatingMagnetView view = mEnFloatingView;
        view.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the view is no longer attached, for example after a detach.
                if (ViewCompat.isAttachedToWindow(view) && mContainer != null) {
                    mContainer.removeView(view);
                }
                if (mEnFloatingView == view) {
                    mEnFloatingView = null;
                }
            }
        });
        return this;
    }

    @Override
    public FloatingView requestFocus() {
        if (mEnFloatingView != null) {
            mEnFloatingView.setFocusable(true);
            mEnFloatingView.requestFocus();
            mEnFloatingView.requestFocusFromTouch();
        }
        return this;
    }

    @Override
    public FloatingView removeOnKeyListeners() {
        if (mEnFloatingView != null) {
            mEnFloatingView.removeOnKeyListeners();
        }
        return this;
    }

    /**
     * Checked in order: class list (instanceof, so subclasses match), then substrings of "class
     * <name>". Anything outside "com.dalsaria." is filtered too, but only once either filter is
     * set. With both null every activity passes.
     */
    private boolean needFilter(Activity activity) {
        if(activities==null && activitysFilter==null){
            return false;
        }
        if(activities!=null){
            for (Class activity1:activities) {
                if(activity1.isInstance(activity)){
                    return true;
                }
            }
        }
        if(activitysFilter!=null){
            for (String activityStr:activitysFilter) {
                if(activity.getClass().toString().contains(activityStr)){
                    Log.e("ssssssssss",activity.getClass().toString());
                    return true;
                }
            }
        }
        return !activity.getClass().getName().contains("com.dalsaria.");
    }

    @Override
    public FloatingView setFilter(@NonNull Class... activity) {
        // Replaces any earlier class list rather than adding to it.
        this.activities = activity;
        return this;
    }

    public FloatingView setActivitysFilter(String... activity) {
        this.activitysFilter = activity;
        return this;
    }

    @Override
    public <T extends FloatingMagnetView> FloatingView setView(T view) {
        this.mEnFloatingView = view;
        return this;
    }


    @Override
    public FloatingView setView(@LayoutRes int resource) {
        View view = inflate(context, resource);
        // inflate used a null parent, so the root's layout_* XML attributes are not applied. A
        // root that is not a FloatingMagnetView throws IllegalArgumentException.
        if (view instanceof FloatingMagnetView) {
            FloatingMagnetView view1 = (FloatingMagnetView) view;
            return setView(view1);
        }
        throw new IllegalArgumentException("需要继承 FloatingMagnetView");
    }

    @Override
    public FloatingView setOnKeyListener(MagnetKeyViewListener listener) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setOnKeyListeners(listener);
        }
        return this;
    }

    /**
     * With no view yet, the params are dropped, not kept for later.
     */
    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        if (mEnFloatingView != null) {
            this.params = params;
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Places the view in mContainer using the default params unless layoutParams() stored some;
     * with no view or no container nothing happens.
     */
    @Override
    public FloatingView add() {
        if (mEnFloatingView == null) {
            return this;
        }
        if (params == null) {
            mEnFloatingView.setLayoutParams(getParams());
        }
        addViewToWindow(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView attach(FrameLayout container) {

        // A null container clears mContainer, so add() does nothing until a later attach.
        if (container == null) {
            this.mContainer = container;
            return this;
        }
        // With no view yet, only the target frame is remembered.
        if (mEnFloatingView == null) {
            this.mContainer = container;
            return this;
        }
        // Already in this frame, so nothing changes.
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        // Removes the view only from the tracked previous frame. If the view sits in some other
        // parent, addView below throws and the error is only printed.
        if (mContainer != null && mEnFloatingView.getParent() == mContainer) {
            mContainer.removeView(mEnFloatingView);
        }

        // Each move resets visibility to VISIBLE, turns focusability off and clears the platform
        // key listener.
        mEnFloatingView.setVisibility(View.VISIBLE);
        mEnFloatingView.setFocusable(false);
        this.mContainer = container;
        mEnFloatingView.setOnKeyListener(null);
        try {
            container.addView(mEnFloatingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Removes the view only while it is attached to a window. mContainer is cleared only when it
     * is this same frame, so detaching a background activity leaves the foreground container in
     * place.
     */
    @Override
    public FloatingView detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null) {
            if (ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                container.removeView(mEnFloatingView);
            }
        }
        if (this.mContainer == container) {
            this.mContainer = null;
        }

        return this;
    }


    /**
     * Takes effect only if a view was already set; otherwise the listener is dropped.
     */
    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;

    }

    /**
     * Inflates through the context's system LayoutInflater with no parent view.
     */
    public static View inflate(Context context, int resource) {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate1 = inflate.inflate(resource, null);
        return inflate1;
    }
}
