/*
 * Animates translation on x and y, taking value1 and value2 as the targets.
 */
package animate.builder.action;

import android.view.View;

import animate.path.AnimatorAction;

public class TranslationAction extends AnimatorAction {

    public float startX;
    public float startY;

    @Override
    public void capture(View view, AnimatorAction animatorAction) {
        startX = view.getTranslationX();
        startY = view.getTranslationY();
    }

    @Override
    public void apply(View view, float factory, AnimatorAction action, boolean reset) {
        // play scales the target by the factor, starting from 0. reset starts from the translation
        // captured before the run, so startX 20 toward 50 at 0.5 gives 35.
        if (!reset) {
            view.setTranslationX(action.value1 * factory);
            view.setTranslationY(action.value2 * factory);
        } else {
            view.setTranslationX(startX+(action.value1-startX)*factory);
            view.setTranslationY(startY+(action.value2-startY)*factory);
        }
    }
}
