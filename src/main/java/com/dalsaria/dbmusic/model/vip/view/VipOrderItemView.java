/*
 * Shows one focusable order-history row. It inflates item_vip_order into this view, binds it
 * through the generated ItemVipOrderBinding, and fills the name, price and time through setters.
 * Focus changes set the selected flag on all four text views and the focus typeface on three of
 * them.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ItemVipOrderBinding;

import app.ui.anim.ResourceUtils;

public class VipOrderItemView extends DBFrameLayouts {

    public ItemVipOrderBinding mViewBinding;

    public VipOrderItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.item_vip_order, this);
        // The bind call must follow inflate because it looks up the layout's child ids inside this
        // view, and mViewBinding stays null until it runs.
        mViewBinding = ItemVipOrderBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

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
        // The time view gets only the selected flag; name, price and detail also switch typeface.
        mViewBinding.name.setTypefaceByFocus(gainFocus);
        mViewBinding.price.setTypefaceByFocus(gainFocus);
        mViewBinding.detail.setTypefaceByFocus(gainFocus);
        mViewBinding.detail.setSelected(gainFocus);
        mViewBinding.name.setSelected(gainFocus);
        mViewBinding.price.setSelected(gainFocus);
        mViewBinding.time.setSelected(gainFocus);
    }

    public void setName(String name) {
        mViewBinding.name.setText(name);
    }

    public void setPrice(String price) {
        // Null or empty price clears the text instead of formatting the template with nothing.
        if (TextUtils.isEmpty(price)) {
            mViewBinding.price.setText("");
        } else {
            // The payment_amount string acts as a format with price as its single argument; for
            // price "30" the placeholder receives "30".
            mViewBinding.price.setText(String.format(ResourceUtils.getStringSafe(R.string.payment_amount), price));
        }
    }

    public void setTime(String date) {
        mViewBinding.time.setText(date);
    }

}
