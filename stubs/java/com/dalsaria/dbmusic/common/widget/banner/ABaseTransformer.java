// Stand-in for the ABaseTransformer of the ViewPagerTransforms library (ToxicBakery), as the banner fork
// uses it on ViewPager2, under the package name the code uses. Only the members the code calls.
package com.dalsaria.dbmusic.common.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer base: resets the page for the frame, then lets the subclass transform it.
 */
public abstract class ABaseTransformer implements ViewPager2.PageTransformer {

    /**
     * @param position -1 one page to the left, 0 centred, 1 one page to the right
     */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(@NonNull View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    protected void onPreTransform(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(0);
        page.setAlpha(1f);
    }
}
