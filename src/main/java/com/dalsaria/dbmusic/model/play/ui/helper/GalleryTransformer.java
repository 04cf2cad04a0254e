/*
 * Fades and shrinks ViewPager pages by their distance from the centre. Alpha falls linearly from 1
 * at position 0 to minAlpha at ±1, and scale is 1 - |position| but never below minScale.
 */
package com.dalsaria.dbmusic.model.play.ui.helper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryTransformer implements ViewPager.PageTransformer {
    public final static float minScale = 0.9f;
    public final static float minAlpha = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // [-Infinity,-1) (1,+Infinity]
            // This page is off-screen.
            page.setAlpha(minAlpha);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 0) {
            // [-1,0]
            page.setAlpha(0.5f + (position + 1) * 0.5f);
            // Scale reaches the 0.9 floor once |position| is at least 0.1. Example: at position
            // -0.4 alpha is 0.5 + 0.6 * 0.5 = 0.8 and scale is max(0.9, 0.6) = 0.9.
            page.setScaleX(Math.max(minScale, 1 - Math.abs(position)));
            page.setScaleY(Math.max(minScale, 1 - Math.abs(position)));
        } else {
            // (0,1]
            // Fade the page out.
            page.setAlpha(0.5f + (1 - position) * 0.5f);
            // Same scale rule as the left side, so pages at equal distance on either side look
            // alike.
            page.setScaleX(Math.max(minScale, 1 - Math.abs(position)));
            page.setScaleY(Math.max(minScale, 1 - Math.abs(position)));
        }
    }
}
