package app.ui.anim;

import android.app.Activity;
import android.content.Intent;
import android.transition.Transition;
import android.util.Pair;
import android.app.ActivityOptions;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an activity with a shared-element transition over the given views. Each view that has
 * a transition name takes part; views without one are skipped.
 */
public class AnimLauncher {

    public interface AnimListener {
        void onStart();

        void onViewShown(View view);

        void onEnd();
    }

    private final Activity activity;
    private Intent intent;
    private Transition transition;
    private long duration = -1;
    private AnimListener listener;

    private AnimLauncher(Activity activity) {
        this.activity = activity;
    }

    public static AnimLauncher create(Activity activity) {
        return new AnimLauncher(activity);
    }

    /**
     * The intent to start; without one a plain intent for the target class is used.
     */
    public AnimLauncher setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * The shared-element exit transition of the calling window; null keeps the window's own, and
     * a negative duration keeps the transition's own.
     */
    public AnimLauncher setTransition(Transition transition, long duration) {
        this.transition = transition;
        this.duration = duration;
        return this;
    }

    public AnimLauncher setListener(AnimListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts target with the first viewCount views as shared elements (all of them when viewCount
     * is out of range). A requestCode of 0 or more starts it for a result.
     */
    public void start(Activity from, Class<?> target, int viewCount, int requestCode, View... views) {
        Activity source = from != null ? from : activity;
        if (source == null || target == null) {
            return;
        }
        Intent launch = intent != null ? intent : new Intent(source, target);
        launch.setClass(source, target);
        if (listener != null) {
            listener.onStart();
        }
        List<Pair<View, String>> pairs = new ArrayList<>();
        int count = views == null ? 0 : (viewCount > 0 && viewCount <= views.length ? viewCount : views.length);
        for (int i = 0; i < count; i++) {
            View view = views[i];
            if (view != null && view.getTransitionName() != null) {
                pairs.add(Pair.create(view, view.getTransitionName()));
            }
        }
        if (transition != null) {
            if (duration >= 0) {
                transition.setDuration(duration);
            }
            source.getWindow().setSharedElementExitTransition(transition);
        }
        @SuppressWarnings("unchecked")
        Pair<View, String>[] elements = pairs.toArray(new Pair[0]);
        android.os.Bundle options = elements.length == 0 ? null
                : ActivityOptions.makeSceneTransitionAnimation(source, elements).toBundle();
        if (requestCode >= 0) {
            source.startActivityForResult(launch, requestCode, options);
        } else {
            source.startActivity(launch, options);
        }
        if (listener != null) {
            for (Pair<View, String> pair : pairs) {
                listener.onViewShown(pair.first);
            }
            listener.onEnd();
        }
    }
}
