/*
 * Puts a view back to identity transforms: full alpha, unit scale, zero translation and rotation,
 * a centred pivot, and a plain animator setup.
 */
package app.anim;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 重置view的动画属性
 */
public final class ViewResetHelper {

    public static void resetView(final View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // Pivots use integer halves of the measured size, so a width of 101 gives pivot 50, and a
        // view that has not been measured gets pivot 0.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view)
                .setInterpolator(null)
                .setStartDelay(0);
    }
    
}
