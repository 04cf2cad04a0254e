/*
 * Builds one fixed-size list row with a title, a number or an icon, a logo image and a background.
 * The constructors inflate the layout and look up the child views, and only then apply the default
 * state, because every later step writes to those fields. setMode decides whether the number, the
 * icon or neither is shown. On each focus change the row toggles selected state, marquee and text
 * weight, re-tints the icon if it is visible, and re-applies the logo. The logo ids are stored in
 * resDrawable/resFocusDrawable so that each focus change can swap between the normal and the
 * focused drawable.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.ui.anim.ResourceUtils;

public class MSongAddItemView extends DBFrameLayouts {

    public View layoutItemAddSongListBg;
    public MTypefaceTextView layoutItemAddSongListTitleTv;
    public ImageView layoutItemAddSongListImageLogo;
    public ImageView layoutItemAddSongListIconIv;
    public MTypefaceTextView layoutItemAddSongListNumTv;

    public MSongAddItemView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSongAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSongAddItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // initView runs right after this, so findViewById can only succeed once this inflate has
        // attached the children.
        MSongAddItemView.inflate(getContext(), R.layout.layout_item_add_song_list, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(@NonNull Context context, @Nullable AttributeSet attrs) {
    }

    private void initView() {
        layoutItemAddSongListTitleTv = findViewById(R.id.layout_item_add_song_list_title_tv);
        layoutItemAddSongListIconIv = findViewById(R.id.layout_item_add_song_list_icon_iv);
        layoutItemAddSongListNumTv = findViewById(R.id.layout_item_add_song_list_num_tv);
        layoutItemAddSongListBg = findViewById(R.id.layout_item_add_song_list_bg);

        layoutItemAddSongListImageLogo = findViewById(R.id.layout_item_add_song_list_image);

    }

    private void initViewState() {
        // Fixed width and height come from ResourceUtils for the values 660 and 100, centred
        // vertically. A parent that adds this view with its own params replaces them.
        setLayoutParams(new FrameLayout.LayoutParams(
                ResourceUtils.getDimensionPixelSize(getContext(), 660),
                ResourceUtils.getDimensionPixelSize(getContext(), 100),
                Gravity.CENTER_VERTICAL));

        // Default mode also loads the icon drawable with the unfocused tint, since hasFocus() is
        // false during construction.
        setMode(1);

        // Clears any key listener, so key events get the default handling.
        setOnKeyListener(null);
    }

    private void setListener() {
    }

    private void loadData() {

    }

    //加载对应焦点下的图标
    private void loadSvgByFocus(View view, boolean hasFocus) {
        // The icon is always icon_newlist, tinted block colour when focused and secondary colour
        // otherwise; the view argument only supplies the Context, and the result is always set as
        // the icon's background.
        Drawable mDrawable = ResourceUtils.getTintedDrawable(
                view.getContext(),
                hasFocus ? R.color.color_icon_block : R.color.color_icon_secondary,
                R.drawable.icon_newlist);
        layoutItemAddSongListIconIv.setBackground(mDrawable);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        layoutItemAddSongListBg.setSelected(gainFocus);
        layoutItemAddSongListTitleTv.setSelected(gainFocus);
        layoutItemAddSongListNumTv.setSelected(gainFocus);

        // Focused rows scroll a long title and use the medium weight; unfocused rows stop
        // scrolling and go back to light.
        if (gainFocus) {
            layoutItemAddSongListTitleTv.startMarquee();
            layoutItemAddSongListTitleTv.setMedium();
            layoutItemAddSongListNumTv.setMedium();
        } else {
            layoutItemAddSongListTitleTv.stopMarquee();
            layoutItemAddSongListTitleTv.setLight();
            layoutItemAddSongListNumTv.setLight();
        }

        // A hidden icon keeps its last tint; it is re-tinted by the next focus change that finds
        // it visible, or when setMode(1) reloads it.
        if (layoutItemAddSongListIconIv.getVisibility() == View.VISIBLE) {
            loadSvgByFocus(layoutItemAddSongListIconIv, gainFocus);
        }

        // Re-applies the stored ids; hasFocus() already matches gainFocus here, so the focused
        // variant is picked on gain. If both ids are still 0, the logo is cleared.
        setLogoImage(resDrawable, resFocusDrawable);
    }

    /**
     * Drawable resource ids for the logo; 0 in resDrawable means no logo.
     */
    public int resDrawable;
    public int resFocusDrawable;

    /**
     * Stores both ids for later focus changes, then picks by the current focus: setLogoImage(a, b)
     * shows b while focused and a otherwise, and a drawable of 0 clears the logo whatever
     * focusDrawable is.
     */
    public void setLogoImage(int drawable, int focusDrawable) {
        this.resDrawable = drawable;
        this.resFocusDrawable = focusDrawable;
        if (drawable == 0) {
            layoutItemAddSongListImageLogo.setBackground(null);

        } else if (hasFocus()) {
            layoutItemAddSongListImageLogo.setBackground(ResourceUtils.getDrawableSafe(focusDrawable));
        } else {
            layoutItemAddSongListImageLogo.setBackground(ResourceUtils.getDrawableSafe(drawable));
        }
    }

    /**
     * 1 显示数字，隐藏图标
     * 2 显示图标，隐藏数字
     * 3 数字和图标都隐藏
     *
     * @param mode 显示模式
     */
    public void setMode(@IntRange(from = 1, to = 3) int mode) {
        // Mode 1 re-tints the icon even though it is hidden, so a later setMode(2), which loads
        // nothing itself, still shows a drawable.
        if (mode == 1) {
            ViewHelper.setGone(layoutItemAddSongListIconIv);
            ViewHelper.setVisible(layoutItemAddSongListNumTv);
            loadSvgByFocus(layoutItemAddSongListIconIv, hasFocus());

        } else if (mode == 2) {
            ViewHelper.setVisible(layoutItemAddSongListIconIv);
            ViewHelper.setGone(layoutItemAddSongListNumTv);
        } else {
            ViewHelper.setGone(layoutItemAddSongListIconIv);
            ViewHelper.setGone(layoutItemAddSongListNumTv);
        }
    }


    /**
     * The number is visible only in mode 1.
     */
    public void setNumInfo(String num) {
        layoutItemAddSongListNumTv.setText(num);
    }

    /**
     * While the row is focused, a long title scrolls as a marquee.
     */
    public void setTitleInfo(String title) {
        layoutItemAddSongListTitleTv.setText(title);
    }
}
