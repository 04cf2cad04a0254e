package com.dalsaria.dbfresco.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 基于 Fresco 的图片控件
 */
public class DBFrescoView extends SimpleDraweeView {

    public DBFrescoView(Context context) {
        super(context);
    }

    public DBFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBFrescoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示默认图片（本地资源），替换当前图片
     *
     * @param resId 图片资源 id
     */
    public void setDefaultImage(@DrawableRes int resId) {
        setActualImageResource(resId);
    }
}
