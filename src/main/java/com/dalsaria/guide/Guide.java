package com.dalsaria.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导层：盖在页面上的半透明遮罩，高亮目标视图，并在它四周摆放组件
 */
public class Guide {

    private final GuideBuilder config;
    private MaskView maskView;
    private boolean shouldCheckLocInWindow = true;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * 目标位置是否按窗口坐标计算（false 按屏幕坐标）
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    /**
     * @return 引导是否正在显示
     */
    public boolean isShow() {
        return maskView != null && maskView.getParent() != null;
    }

    /**
     * 在页面的内容区上显示引导
     */
    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        show(activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * 在指定的容器上显示引导
     */
    public void show(Activity activity, ViewGroup content) {
        if (activity == null || content == null || isShow()) {
            return;
        }
        maskView = new MaskView(activity);
        maskView.setTarget(targetRect(content));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            maskView.addComponent(view, component);
            component.setOnDismissListener(this::dismiss);
        }
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.enterAnimationId != -1) {
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, config.enterAnimationId));
        }
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onShown();
        }
    }

    /**
     * 关闭引导，未显示时不做任何事
     */
    public void dismiss() {
        if (!isShow()) {
            return;
        }
        final MaskView view = maskView;
        final ViewGroup parent = (ViewGroup) view.getParent();
        maskView = null;
        if (config.exitAnimationId != -1) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), config.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // Removed after the current frame so the parent is not changed while it draws.
                    parent.post(() -> parent.removeView(view));
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            view.startAnimation(animation);
        } else {
            parent.removeView(view);
        }
        if (config.onVisibilityChangedListener != null) {
            config.onVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * 目标在内容区中的位置；没有目标时为空矩形
     */
    private RectF targetRect(ViewGroup content) {
        View target = config.targetView;
        if (target == null) {
            return new RectF();
        }
        int[] targetLoc = new int[2];
        int[] contentLoc = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(targetLoc);
            content.getLocationInWindow(contentLoc);
        } else {
            target.getLocationOnScreen(targetLoc);
            content.getLocationOnScreen(contentLoc);
        }
        float left = targetLoc[0] - contentLoc[0];
        float top = targetLoc[1] - contentLoc[1];
        RectF rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight() + config.outBottomHeight);
        rect.inset(-config.highTargetPadding, -config.highTargetPadding);
        return rect;
    }

    /**
     * 遮罩视图：画半透明底色并挖出目标区域，组件按锚点摆放
     */
    @SuppressLint("ViewConstructor")
    private class MaskView extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Map<View, Component> components = new HashMap<>();
        private RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            // Layer type software so the cut-out xfermode works against the mask drawn before it.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            if (config.highTargetPorterMode != null) {
                targetPaint.setXfermode(new PorterDuffXfermode(config.highTargetPorterMode));
            }
            targetPaint.setColor(Color.TRANSPARENT);
            // The mask takes the touches meant for the page underneath.
            setClickable(true);
            if (config.outsideTouchable) {
                setOnClickListener(v -> dismiss());
            }
        }

        void setTarget(RectF target) {
            this.target = target;
        }

        void addComponent(View view, Component component) {
            components.put(view, component);
            int w = component.width() > 0 ? component.width() : LayoutParams.WRAP_CONTENT;
            int h = component.height() > 0 ? component.height() : LayoutParams.WRAP_CONTENT;
            addView(view, new LayoutParams(w, h));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!config.overlayTarget && config.highTargetPorterMode != null && !target.isEmpty()) {
                float corner = config.highTargetCorner;
                canvas.drawRoundRect(target, corner, corner, targetPaint);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(child);
                if (component == null) {
                    continue;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = (int) target.left - w;
                        top = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        left = fit(component.getFitPosition(), target.left, target.right, w);
                        top = (int) target.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = (int) target.right;
                        top = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_OVER:
                        left = fit(component.getFitPosition(), target.left, target.right, w);
                        top = (int) target.top;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        left = fit(component.getFitPosition(), target.left, target.right, w);
                        top = (int) target.bottom;
                        break;
                }
                left += component.getXOffset();
                top += component.getYOffset();
                child.layout(left, top, left + w, top + h);
            }
        }

        /**
         * 组件在目标一条边上的起点：与起点对齐、与终点对齐或居中
         */
        private int fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) {
                return (int) start;
            } else if (fitPosition == Component.FIT_END) {
                return (int) end - size;
            }
            return (int) ((start + end - size) / 2);
        }
    }
}
