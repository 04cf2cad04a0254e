/*
 * Shows one focusable membership package card by inflating item_vip into this view, binding its
 * name, tag image, description, price, currency mark and original price views, and filling them
 * through public setters. The setters only work after construction, because the child views are
 * looked up in init. Focus changes set the selected flag on the text views, and the focus typeface
 * on two of them, so the card's look can follow focus. setOriginalPrice also moves the price views
 * up or down, depending on whether a struck-through original price is shown, and setTagUrl loads
 * the tag image asynchronously.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.ui.anim.ResourceUtils;
import app.base.util.ThreadHelper;

/**
 * 套餐
 */
public class VipItemView extends DBFrameLayouts {

    /**
     * 套餐名称
     */
    public MTypefaceTextView tvItemVipName;
    /**
     * 套餐折扣
     */
    public ImageView ivItemVipTag;
    /**
     * 套餐内容
     */
    public MTypefaceTextView tvItemVipDepict;
    /**
     * 套餐价格
     */
    public MTypefaceTextView tvItemVipPrice;
    /**
     * 套餐价格标识
     */
    public MTypefaceTextView tvItemVipYuan;
    /**
     * 套餐原价
     */
    public MTypefaceTextView tvItemVipOriginalPrice;

    public VipItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor ends here, so the child lookups below run for each creation path.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Inflating with this view as the root attaches the layout's children to this view, and
        // initView needs that to have happened before its findViewById calls can find anything.
        inflate(getContext(), R.layout.item_vip, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {
        tvItemVipName = findViewById(R.id.tv_item_vip_name);
        ivItemVipTag = findViewById(R.id.iv_item_vip_discount);
        tvItemVipDepict = findViewById(R.id.tv_item_vip_depict);

        tvItemVipPrice = findViewById(R.id.tv_item_vip_price);
        tvItemVipYuan = findViewById(R.id.tv_item_vip_origin_price);
        tvItemVipOriginalPrice = findViewById(R.id.tv_item_vip_original_price);
    }


    private void initViewState() {
    }

    private void loadData() {

    }


    private void setListener() {
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only the description and the original price switch typeface with focus, while every text
        // view copies focus into its selected flag.
        tvItemVipDepict.setTypefaceByFocus(gainFocus);
        tvItemVipDepict.setSelected(gainFocus);

        tvItemVipName.setSelected(gainFocus);

        tvItemVipOriginalPrice.setTypefaceByFocus(gainFocus);
        tvItemVipOriginalPrice.setSelected(gainFocus);

        tvItemVipPrice.setSelected(gainFocus);
        tvItemVipYuan.setSelected(gainFocus);

    }

    public void setDepict(String depict) {
        tvItemVipDepict.setText(depict);
    }

    public void setName(String name) {
        tvItemVipName.setText(name);
    }

    public void setOriginalPrice(String originalPrice) {
        // Null or empty input hides the original price and sets smaller bottom margins (offsets 30
        // and 40) on the price and currency views. Otherwise it uses 50 and 60 to lift them above
        // the extra line. The casts require those views to sit directly in a FrameLayout.
        if (TextUtils.isEmpty(originalPrice)) {
            ((FrameLayout.LayoutParams) tvItemVipPrice.getLayoutParams()).bottomMargin = ResourceUtils.getDimensionPixelOffset(30);
            ((FrameLayout.LayoutParams) tvItemVipYuan.getLayoutParams()).bottomMargin = ResourceUtils.getDimensionPixelOffset(40);
            ViewHelper.setGone(tvItemVipOriginalPrice);
        } else {
            ((FrameLayout.LayoutParams) tvItemVipPrice.getLayoutParams()).bottomMargin = ResourceUtils.getDimensionPixelOffset(50);
            ((FrameLayout.LayoutParams) tvItemVipYuan.getLayoutParams()).bottomMargin = ResourceUtils.getDimensionPixelOffset(60);
            ViewHelper.setVisible(tvItemVipOriginalPrice);
            // The shown text gets a "元" suffix, so "30" is displayed as "30元".
            tvItemVipOriginalPrice.setText(originalPrice + "元");
            // OR-ing keeps the paint's other flags, and nothing clears the strike-through flag
            // again once it is set.
            tvItemVipOriginalPrice.getPaint().setFlags(tvItemVipOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void setPrice(String price) {
        tvItemVipPrice.setText(price);
    }

    public void setTagUrl(String tagUrl) {
        // A null or empty URL hides the tag image entirely.
        if (TextUtils.isEmpty(tagUrl)) {
            ViewHelper.setGone(ivItemVipTag);
        } else {
            ViewHelper.setVisible(ivItemVipTag);
            // The image is requested at 184 by 42, and results arrive only through the callback
            // below.
            ImageLoader.load(getContext(), tagUrl, 184, 42, new ImageListeners.LoadCallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onBitmapReady(final Bitmap bitmap) {
                    // The bitmap is applied through ThreadHelper.runOnMainThread, so the view is
                    // touched on the main thread whichever thread delivers the bitmap.
                    ThreadHelper.runOnMainThread(() -> ivItemVipTag.setImageBitmap(bitmap));
                }
            });
        }
    }
}
