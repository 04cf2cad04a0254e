/*
 * Animates a View's layout width and height: capture stores the current size, and apply writes
 * interpolated values back through the layout params.
 */
package animate.builder.action;

import android.view.View;
import android.view.ViewGroup;

import animate.path.AnimatorAction;

public class SizeAction extends AnimatorAction {

    public float startWidth;
    public float startHeight;

    @Override
    public void capture(View view, AnimatorAction animatorAction) {
        startWidth = view.getWidth();
        startHeight = view.getHeight();
    }

    @Override
    public void apply(View view, float factory, AnimatorAction action, boolean reset) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }

        // Without reset the size grows from zero toward the target, so factor 0.5 with width 50
        // gives 25. With reset it moves from the captured size instead, so 80 toward 50 at 0.5
        // gives 65.
        if (!reset) {
            lp.width = (int) (action.value1 * factory);
            lp.height = (int) (action.value2 * factory);
        } else {
            lp.width = (int) (startWidth+(action.value1-startWidth)*factory);
            lp.height = (int) (startHeight+(action.value2-startHeight)*factory);
        }
        view.setLayoutParams(lp);
    }
}
