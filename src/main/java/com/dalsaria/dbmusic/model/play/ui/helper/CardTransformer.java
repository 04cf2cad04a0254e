/*
 * Gives ViewPager pages a stacked-card look. A page within three slots of the current one is
 * pulled back over it by translation, shrunk by scaleRatio raised to its distance, and tilted by
 * rotationAngle per slot about a bottom corner. Pages further away are made invisible.
 */
package com.dalsaria.dbmusic.model.play.ui.helper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    // 界面缩小倍数
    public float scaleRatio = 0.85F;
    // 控制傾斜角度
    public float rotationAngle = 8F;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();

        if (position < -3F) {
            // 隐藏远处的View
            page.setAlpha(0F);
        } else if (position < 0F) {
            // 滑出Page 从左滑到右，左边向左动，右边向右动
            page.setAlpha(1F);
            // Shifting by -position page widths cancels the pager's own offset, so the page one
            // slot to the left (position -1) sits over the current page instead of beside it.
            page.setTranslationX(-position * page.getWidth());

            page.setPivotX(width / 2);
            page.setPivotY(height / 2);

            // Example: position -2 gives 0.85^2 = 0.7225, so the card is drawn at about 72% of its
            // size.
            float scaleFactor = (float) Math.min(1, Math.pow(scaleRatio, Math.abs(position)));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            page.setPivotX(0F);
            page.setPivotY(height);
            // At position -1 this is -8 degrees, about the bottom-left corner set just above.
            page.setRotation(position * rotationAngle);

        } else if (position == 0F) {
            // 当前View显示
            page.setTranslationX(0F);
            page.setScaleX(1F);
            page.setScaleY(1F);
            page.setRotation(0);
        } else if (position <= 3F) {
            // 滑到Page 从左滑到右，左边向右移动，右边向左移动
            page.setAlpha(1F);
            page.setTranslationX(-position * page.getWidth());

            page.setPivotX(width / 2);
            page.setPivotY(height / 2);

            // Example: position 1 gives 0.85, position 3 gives about 0.614.
            float scaleFactor = (float) Math.min(1, Math.pow(scaleRatio, position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            page.setPivotX(width);
            page.setPivotY(height);
            // At position 2 this is 16 degrees, about the bottom-right corner.
            page.setRotation(position * rotationAngle);

        } else {
            // 隐藏远处的View
            page.setAlpha(0F);
        }
    }
}
