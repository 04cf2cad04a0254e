/*
 * Focusable frame layout with a round background view and a centred square icon. On focus it
 * scales itself by scaleValue, selects the background view and swaps the icon to its focused
 * drawable. Size, zoom factor and both drawables come from XML attributes and can be replaced
 * later with setFocusAndNormalResource. setImageResource instead applies a colour-tinted version
 * of one drawable, with the tint picked by focus and by the select colour set via setSelectColor.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;

/**
 * 圆形 带边框的 焦点放大 view
 * 1.可以设置普遍图标
 * 2.可以设置焦点图标
 * 3.自动处理焦点
 * 4.可以设置选择trun or false
 */
public class MOvalWireframeView extends DBFrameLayouts {

    public int mSelectColorId;
    public ImageView layoutViewOvalWireFrameIconIv;
    /**
     * Scale applied on focus; overwritten by the zoom attribute when XML attributes are present.
     */
    public float scaleValue = 1.1f;
    /**
     * Icon edge in units passed to ResourceUtils.getDimensionPixelSize, not raw pixels.
     */
    public int size = 30;
    public View layoutViewOvalWireFrameBg;
    public int imageFocusResource;
    public int imageResource;
    /**
     * When true, a focused tinted icon uses mSelectColorId instead of the default focused colour.
     */
    public boolean isSelect = false;

    public MOvalWireframeView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public MOvalWireframeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalWireframeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void initattrs(Context context, AttributeSet attrs) {
        // Attributes are read only when inflated from XML; a view built in code keeps the field
        // defaults, so both resource ids stay 0.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = a.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, size);
            scaleValue = a.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            // Missing drawable attributes leave -1 as the resource id.
            imageResource = a.getResourceId(R.styleable.MOvalWireframeView_sl_image_bg, -1);
            imageFocusResource = a.getResourceId(R.styleable.MOvalWireframeView_sl_image_focus_bg, -1);
            a.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_view_oval_wire_frame, this);
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
        layoutViewOvalWireFrameIconIv = findViewById(R.id.layout_view_oval_wire_frame_icon_iv);
        layoutViewOvalWireFrameBg = findViewById(R.id.layout_view_oval_wire_frame_bg);
    }

    private void initViewState() {
        // Lets child views draw outside this layout's bounds.
        setClipChildren(false);
        // Set size of image
        int iconSize = ResourceUtils.getDimensionPixelSize(getContext(), size);
        // The icon becomes a centred square of the converted size, replacing whatever layout
        // params the inflated layout gave it.
        FrameLayout.LayoutParams iconIvLp = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
        layoutViewOvalWireFrameIconIv.setLayoutParams(iconIvLp);
        setFocusAndNormalResource(imageResource, imageFocusResource);
        setBackBg(hasFocus());
    }


    private void setListener() {
        // Clears any listener; focus reactions happen in the onFocusChanged override instead.
        setOnFocusChangeListener(null);
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        // Scaling, background selection and icon swap all follow the same focus flag, so they stay
        // in step on both gain and loss.
        AnimationHelper.scaleAnimated(this, hasFocus, scaleValue, null);
        layoutViewOvalWireFrameBg.setSelected(hasFocus);
        loadFocusAndNormalImg(this, hasFocus);
    }

    private void setBackBg(boolean hasFocus) {
    }


    private void loadFocusAndNormalImg(View view, boolean hasFocus) {
        // Chooses the focused or the normal resource id; the icon is set as the image view's
        // background, not its source.
        Drawable drawable = ResourceUtils.getDrawableSafe(hasFocus ? imageFocusResource : imageResource);
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

    private void loadSvgByFocus(View view, boolean hasFocus) {
        // The drawable is always imageResource; only the tint changes. It is the select colour
        // when focused and selected, color_icon_block when focused otherwise, and
        // color_icon_secondary when not focused.
        Drawable drawable = ResourceUtils.getTintedDrawable(view.getContext(), hasFocus ? isSelect ? mSelectColorId : R.color.color_icon_block : R.color.color_icon_secondary, imageResource);
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

    public void setFocusAndNormalResource(@DrawableRes int resourcesId, @DrawableRes int imageFocusResource) {
        this.imageFocusResource = imageFocusResource;
        this.imageResource = resourcesId;
        // The matching drawable is applied at once for the current focus state.
        loadFocusAndNormalImg(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    // 设置image
    public void setImageResource(@DrawableRes int imageResource) {
        this.imageResource = imageResource;
        loadSvgByFocus(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    public void setSelectColor(@ColorRes int selectColor) {
        isSelect = true;
        // Only stores the colour; it shows the next time setImageResource applies a tinted icon.
        mSelectColorId = selectColor;
    }

    public void removeSelectColor() {
        isSelect = false;
        mSelectColorId = 0;
    }

    private void setImageDrawable(Drawable drawable) {
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

}
