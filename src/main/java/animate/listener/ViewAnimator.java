/*
 * Entry points a caller uses to animate a View; AnimatorBuilder implements both.
 */
package animate.listener;

import android.view.View;

public interface ViewAnimator<T> {
    void start(View view);

    void play(View view, boolean forward);
}
