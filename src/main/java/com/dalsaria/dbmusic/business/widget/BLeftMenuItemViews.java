package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

/**
 * Left menu entry of the secondary pages (search button): an icon, a title and an optional divider
 * line; the title colour follows focus, on the focused background of the other left menu items.
 */
public class BLeftMenuItemViews extends DBLinearLayout implements View.OnFocusChangeListener {

    public ImageView iconView;
    public MTypefaceTextView titleView;
    public View lineView;

    public BLeftMenuItemViews(Context context) {
        super(context);
        init();
    }

    public BLeftMenuItemViews(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BLeftMenuItemViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_item_left_menu, this);
        iconView = findViewById(R.id.view_item_left_menu_icon_iv);
        titleView = findViewById(R.id.view_item_left_menu_title_tv);
        lineView = findViewById(R.id.view_item_left_menu_line);
        setFocusable(true);
        setBackgroundResource(R.drawable.base_selector_rectangle_transparent_and_primary_radius);
        setOnFocusChangeListener(this);
        updateTitleColor();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setTypefaceByFocus(hasFocus());
        updateTitleColor();
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setShowLine(boolean show) {
        lineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        titleView.setTypefaceByFocus(hasFocus);
        titleView.setMarquee(hasFocus);
        updateTitleColor();
    }

    private void updateTitleColor() {
        titleView.setTextColor(ContextCompat.getColor(getContext(),
                isFocused() ? R.color.color_background_block : R.color.color_text_secondary));
    }
}
