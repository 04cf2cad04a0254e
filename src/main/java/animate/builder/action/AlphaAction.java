/*
 * Sets alpha by linear interpolation between the two values: factor 0.5 with values 1.0 and 0.5
 * gives 1.0 + 0.5 × (0.5 − 1.0) = 0.75. capture records nothing.
 */
package animate.builder.action;

import android.view.View;

import animate.path.AnimatorAction;

public class AlphaAction extends AnimatorAction {

    @Override
    public void capture(View view, AnimatorAction animatorAction) {

    }

    @Override
    public void apply(View view, float factory, AnimatorAction action, boolean reset) {
        view.setAlpha(value1+factory*(action.value2-action.value1));
    }
}
