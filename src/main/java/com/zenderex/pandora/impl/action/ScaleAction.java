package com.zenderex.pandora.impl.action;

import android.view.View;

import animate.path.AnimatorAction;

/**
 * Scales a view toward value1 (x) and value2 (y). Play grows from the natural size (scale 1);
 * reset goes from the scale captured at reset time.
 */
public class ScaleAction extends AnimatorAction {

    public float startX = 1f;
    public float startY = 1f;

    @Override
    public void capture(View view, AnimatorAction animatorAction) {
        startX = view.getScaleX();
        startY = view.getScaleY();
    }

    @Override
    public void apply(View view, float factory, AnimatorAction action, boolean reset) {
        // For example, target 1.2 at factor 0.5 gives 1.1 when playing.
        float fromX = reset ? startX : 1f;
        float fromY = reset ? startY : 1f;
        view.setScaleX(fromX + (action.value1 - fromX) * factory);
        view.setScaleY(fromY + (action.value2 - fromY) * factory);
    }
}
