/*
 * Focusable frame layout holding a background view and a centred icon that follow focus. On
 * gaining focus it passes scaleValue to a scale animation, marks the background selected and shows
 * the focus icon; on losing focus it does the reverse with the normal icon. Construction reads the
 * attributes, inflates the layout, looks up the two child views and then applies the initial icon,
 * in that order, because each step needs the one before it. setImageResource takes a separate path
 * that tints a single icon by focus and selection colour.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.ui.anim.AnimationUtils2;
import app.ui.anim.ResourceUtils;

public class MOvalWireframeView extends DBFrameLayouts {

    public View layoutViewOvalWireFrameBg;
    public ImageView layoutViewOvalWireFrameIconIv;

    /**
     * This is the target scale on focus; 1.1 enlarges the view by ten percent.
     */
    public float scaleValue = 1.1f;
    public int imageResource;
    public int size = 30;
    public int imageFocusResource;
    public boolean isSelect = false;
    /**
     * This colour resource is used for the focused tint only while isSelect is true.
     */
    public int mSelectColorId = 0;

    public MOvalWireframeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public MOvalWireframeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalWireframeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * 加载属性
     */
    private void initattrs(Context context, AttributeSet attrs) {
        // Without attrs the defaults stand, so both icon ids stay 0; with attrs, a missing icon
        // attribute becomes -1.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = a.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, size);

            scaleValue = a.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            imageResource = a.getResourceId(R.styleable.MOvalWireframeView_sl_image_bg, -1);
            imageFocusResource = a.getResourceId(R.styleable.MOvalWireframeView_sl_image_focus_bg, -1);
            a.recycle();
        }
    }


    /**
     * 初始化View
     */
    private void initView() {

        // These lookups only find the children after the inflate in init has added them.
        layoutViewOvalWireFrameIconIv = findViewById(R.id.layout_view_oval_wire_frame_icon_iv);
        layoutViewOvalWireFrameBg = findViewById(R.id.layout_view_oval_wire_frame_bg);

    }


    /**
     * 初始化view的状态
     */
    private void initViewState() {
        // Lets the children draw outside this layout's bounds instead of being clipped.
        this.setClipChildren(false);
        int dimensionPixelOffset = ResourceUtils.getDimensionPixelOffset(size);
        layoutViewOvalWireFrameIconIv.setLayoutParams(new FrameLayout.LayoutParams(dimensionPixelOffset, dimensionPixelOffset, Gravity.CENTER));

        // Chooses the icon by hasFocus() at the moment of construction.
        setFocusAndNormalResource(imageResource, imageFocusResource);

        setBackBg(hasFocus());
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        //加载属性
        initattrs(context, attrs);
        //加载视图
        FrameLayout.inflate(getContext(), R.layout.layout_view_oval_wire_frame, this);
        //初始化视图
        initView();
        //初始化视图状态
        initViewState();
        //设置监听
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Passing null removes any focus listener; focus handling is done in onFocusChanged
        // instead.
        setOnFocusChangeListener(null);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Passes the focus state and scaleValue to AnimationUtils2 so the scale animation follows
        // focus.
        AnimationUtils2.setScaleAnimatorXY(this, gainFocus, scaleValue, null);
        layoutViewOvalWireFrameBg.setSelected(gainFocus);
        loadFocusAndNormalImg(this, gainFocus);
    }


    private void setBackBg(boolean isFocused) {
    }

    /**
     * 工具方法，加载焦点和非焦点图片
     */
    private void loadFocusAndNormalImg(View itemView, boolean isFocus) {
        // Both ids are resolved through ResourceUtils.getDrawableSafe, which also receives the -1
        // stored when an attribute is absent.
        layoutViewOvalWireFrameIconIv.setBackground(ResourceUtils.getDrawableSafe(isFocus ? imageFocusResource : imageResource));
    }

    /**
     * 工具方法，服务于 SVG 类型的图片，会将修改 SVG 的颜色
     */
    private void loadSvgByFocus(View itemView, boolean isFocus) {
        // Tint choice: focused and selected uses mSelectColorId, focused but not selected uses
        // color_icon_block, and unfocused uses color_icon_secondary. The drawable is always
        // imageResource.
        Drawable normal = ResourceUtils.getTintedDrawable(itemView.getContext(), isFocus ? isSelect ? mSelectColorId : R.color.color_icon_block : R.color.color_icon_secondary, imageResource);
        layoutViewOvalWireFrameIconIv.setBackground(normal);
    }


    /**
     * 设置背景
     */
    private void setImageDrawable(Drawable normal) {
        layoutViewOvalWireFrameIconIv.setBackground(normal);
    }


    /**
     * 设置图片的资源id
     *
     * @param resourceId 图片资源id
     */
    public void setImageResource(int resourceId) {
        imageResource = resourceId;
        // The tinted icon lasts only until the next focus change, when onFocusChanged replaces it
        // with the untinted focus or normal drawable.
        loadSvgByFocus(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    public void removeSelectColor() {
        this.isSelect = false;
        this.mSelectColorId = 0;
    }

    /**
     * Neither select setter redraws the icon; the colour applies from the next loadSvgByFocus
     * call, which is made by setImageResource.
     */
    public void setSelectColor(int id) {
        this.isSelect = true;
        this.mSelectColorId = id;
    }

    public void setFocusAndNormalResource(int unFocusedImageId, int focusImageId) {
        // Both ids are stored so that onFocusChanged can switch between them later.
        this.imageFocusResource = focusImageId;
        this.imageResource = unFocusedImageId;
        loadFocusAndNormalImg(layoutViewOvalWireFrameIconIv, hasFocus());
    }
}
