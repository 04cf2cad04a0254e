/*
 * Scales ViewPager pages about their centre so that a page near the middle grows up to 1.9 times
 * its size. It also slides two inner child views apart as the page grows. transformPage computes
 * one scale factor from the page position and applies it to the page. It then shifts the two
 * children by pixel offsets that the static block resolves once.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;

import app.ui.anim.ResourceUtils;
import app.common.AppContextHolder;

/**
 * 自定义ViewPager滑动效果
 */
//左右下一页弹一点
public class ScaleInTransformers implements ViewPager.PageTransformer {

    /**
     * Floor for the scale factor, so that pages at the edges or beyond keep their natural size and
     * never shrink.
     */
    public static final float DEFAULT_SCALE = 1f;
    public static final int leftPageOffset;
    public static final int rightPageOffset;
    public static final int innerPageOffset;

    static {
        // These values are read from resources at class load, so the context holder must already
        // return a context when this class is first touched.
        leftPageOffset = ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 99);
        rightPageOffset = ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 120);
        innerPageOffset = ResourceUtils.getDimensionPixelSize(AppContextHolder.getContext(), 115);
    }

    /**
     * 以页面中心为轴心点
     */
    private void centerPivot(View view) {
        int h = view.getWidth();
        int v = view.getHeight();

        // The pivot is placed at the page centre so that scaling grows the page evenly on every
        // side.
        view.setPivotX((float) h / 2);
        view.setPivotY((float) v / 2);
    }


    @Override
    public void transformPage(View view, float position) {
        View layoutItemTransceiverInfoView = view.findViewById(R.id.layout_item_transceiver_info_view);

        View layoutItemTransceiverInfoView1 = view.findViewById(R.id.layout_item_transceiver_info_view1);
        int pageWidth = layoutItemTransceiverInfoView.getWidth();
        centerPivot(view);//处理对齐中心

        if (position < -1) {                    //[-Infinity,-1)，表示左侧屏幕外的页面
            //这是一个完全屏幕外的左页面
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {          // [-1,1]，表示滑动时正则在监视中的页面
            // The factor is 1.9 - |position|, kept at 1 or more. Position -0.5 gives 1.4, position
            // 0 gives 1.9, and any |position| of 0.9 or more gives 1.
            float scaleFactor = Math.max(DEFAULT_SCALE,
                    1.9f - Math.abs(position));

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            if (position < 0) {//(-1,0)为左面显示
                Log.i("dev", "----11111111-->" + scaleFactor);
                // At scale 1.4, (1 - scale) / 2 is -0.2, so this view moves left by 0.2 ×
                // leftPageOffset and the second view moves right by 0.2 × innerPageOffset. At
                // scale 1 both return to zero.
                layoutItemTransceiverInfoView.setTranslationX((leftPageOffset * (1 - scaleFactor)) / 2);

                layoutItemTransceiverInfoView1.setTranslationX(-(innerPageOffset * (1 - scaleFactor)) / 2);

            } else if (position > 0 && position < 1) {//(1,0)为右侧显示
                Log.i("dev", "----22222222222-->" + scaleFactor);
                layoutItemTransceiverInfoView.setTranslationX((rightPageOffset * (1 - scaleFactor)) / 2);
                layoutItemTransceiverInfoView1.setTranslationX(-(rightPageOffset * (1 - scaleFactor)) / 2);
            }
        } else {                //(1,+Infinity]，表示右侧屏外页面
            // This page is way off-screen to the right.
            Log.i("dev", "----2-->" + position);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }


}
