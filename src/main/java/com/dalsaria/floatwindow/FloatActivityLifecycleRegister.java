/*
 * Ties the shared FloatingView to whichever activity is in front. On resume it attaches the view
 * to that activity's content frame and calls inAnim, on pause it calls outAnim, and on destroy it
 * detaches from that activity; the other callbacks do nothing. It is registered by
 * FloatWindowContentProvider.onCreate.
 */
package com.dalsaria.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FloatActivityLifecycleRegister implements Application.ActivityLifecycleCallbacks {

    public static final String KEY_FRAGMENT_TAG = "FRAGMENT_TAG";

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Runs on every resume, so returning to an activity moves the single view into that
        // activity's root; attach skips finishing and filtered activities.
        FloatingView.get().attach(activity);
        FloatingView.get().inAnim();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        FloatingView.get().outAnim();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Detaching happens on destroy, not on stop, so a stopped activity keeps the view until it
        // is destroyed or another activity's attach moves it.
        FloatingView.get().detach(activity);
    }

}
