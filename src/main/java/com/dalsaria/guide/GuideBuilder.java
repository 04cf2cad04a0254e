package com.dalsaria.guide;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.AnimRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的构建器
 */
public class GuideBuilder {

    /**
     * 引导显示和关闭的回调
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int highTargetCorner;
    int outBottomHeight;
    int highTargetPadding;
    boolean outsideTouchable;
    PorterDuff.Mode highTargetPorterMode = PorterDuff.Mode.CLEAR;
    boolean overlayTarget;
    int enterAnimationId = -1;
    int exitAnimationId = -1;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    /**
     * 要高亮的目标
     */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 遮罩透明度，0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /**
     * 高亮区域的圆角，像素
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = Math.max(0, corner);
        return this;
    }

    /**
     * 高亮区域向目标下方多延伸的高度，像素
     */
    public GuideBuilder setOutBottomHeight(int height) {
        this.outBottomHeight = Math.max(0, height);
        return this;
    }

    /**
     * 高亮区域比目标四周多出的边距，像素
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = Math.max(0, padding);
        return this;
    }

    /**
     * 点击遮罩区域时是否关闭引导
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    /**
     * 高亮区域在遮罩上的绘制模式；null 时不挖空目标
     */
    public GuideBuilder setHighTargetPorterMode(PorterDuff.Mode mode) {
        this.highTargetPorterMode = mode;
        return this;
    }

    /**
     * 是否在目标上也盖遮罩（不挖空）
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setEnterAnimationId(@AnimRes int id) {
        this.enterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(@AnimRes int id) {
        this.exitAnimationId = id;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * 生成引导，调用 {@link Guide#show(android.app.Activity)} 显示
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
