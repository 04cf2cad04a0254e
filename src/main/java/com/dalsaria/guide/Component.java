package com.dalsaria.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示的组件，按锚点和对齐方式摆放在高亮目标的四周
 */
public interface Component {

    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /**
     * @return 组件的视图
     */
    View getView(LayoutInflater inflater);

    /**
     * @return 组件宽度，0 为自适应
     */
    int width();

    /**
     * @return 组件高度，0 为自适应
     */
    int height();

    /**
     * @return 组件相对目标的位置，ANCHOR_*
     */
    int getAnchor();

    /**
     * @return 组件与目标边的对齐方式，FIT_*
     */
    int getFitPosition();

    /**
     * @return 横向偏移，像素
     */
    int getXOffset();

    /**
     * @return 纵向偏移，像素
     */
    int getYOffset();

    void setOnDismissListener(OnDismissListener onDismissListener);
}
