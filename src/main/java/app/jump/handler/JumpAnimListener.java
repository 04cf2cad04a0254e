/*
 * Receives animated-jump events and supplies the views to animate.
 */
package app.jump.handler;

import android.view.View;

public interface JumpAnimListener {
    void onStart();
    void onViewShown(View view);
    void onEnd();

    View[] getViews();
    int getViewCount();

}
