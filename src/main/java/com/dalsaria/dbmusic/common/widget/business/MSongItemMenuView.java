/*
 * A focusable menu entry made of a background view, an icon and a text label, inflated from
 * view_item_song_menu. Construction reads the title and icon from XML attributes, binds the
 * children, shows the title and applies the current focus state once, then registers the view as
 * its own focus listener. Each focus change toggles the background's selected state, switches the
 * label between medium and light weight, and re-tints the icon. select() and setImageResource()
 * share the isSelect and mSelectColorId state that decides the focused icon tint.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.ui.anim.ResourceUtils;

public class MSongItemMenuView extends DBFrameLayouts implements View.OnFocusChangeListener {
    public View viewItemSongMenuBg;
    public MTypefaceTextView viewItemSongMenuTv;
    public ImageView viewItemSongMenuiv;
    public String msg;
    public int imageresource;
    public boolean isSelect;//判断是否选中焦点样式
    public View.OnKeyListener onKeyListenerTemp;
    public int mSelectColorId;

    public MSongItemMenuView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSongItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSongItemMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The order matters: the attributes must be read before initViewState uses msg, and initView
     * must bind the children before initViewState touches them.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_item_song_menu, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // With no attrs, as in the one-argument constructor, msg stays null and imageresource
            // stays 0; with attrs but no sm_image value, imageresource becomes -1.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MSongItemMenuView);
            msg = a.getString(R.styleable.MSongItemMenuView_sm_image_title);
            imageresource = a.getResourceId(R.styleable.MSongItemMenuView_sm_image, -1);
            a.recycle();
        }
    }

    private void loadData() {

    }

    /**
     * Only stores the colour and does not redraw; it shows on the next focus change or
     * setImageResource call, and only while the view is focused.
     */
    public void select(int colorId) {
        isSelect = true;
        mSelectColorId = colorId;
    }

    private void initView() {
        viewItemSongMenuBg = (View) findViewById(R.id.view_item_song_menu_bg);
        viewItemSongMenuiv = (ImageView) findViewById(R.id.view_item_song_menuiv);
        viewItemSongMenuTv = (MTypefaceTextView) findViewById(R.id.view_item_song_menu_tv);
    }

    private void initViewState() {
        viewItemSongMenuTv.setText(msg);
        // Calls the listener directly with this, because setListener registers it only later in
        // init, so the starting focus state must be applied by hand.
        onFocusChange(this, hasFocus());
    }

    public void setImageResource(int imageresource) {
        this.imageresource = imageresource;
        // For example, after select(c) a focused view tints the new icon with c, and an unfocused
        // one always uses color_icon_secondary.
        loadImage(imageresource, getContext(), hasFocus(), isSelect ? mSelectColorId : R.color.color_icon_primary);
    }

    /**
     * colorId applies only when focus is true; otherwise the tint is color_icon_secondary. The
     * tinted drawable is set as the ImageView's background, not its image.
     */
    private void loadImage(int imageresource, Context context, boolean focus, int colorId) {

        Drawable drawable = ResourceUtils.getTintedDrawable(
                context,
                focus ? colorId : R.color.color_icon_secondary,
                imageresource);
        viewItemSongMenuiv.setBackground(drawable);
    }


    private void setListener() {
        setOnFocusChangeListener(this);
    }

    public void setPromptMsg(String msg) {
        viewItemSongMenuTv.setText(msg);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        viewItemSongMenuBg.setSelected(hasFocus);

        if (hasFocus) {
            viewItemSongMenuTv.setMedium();
        } else {
            viewItemSongMenuTv.setLight();
        }
        // When there is no selection colour, the focused tint falls back to color_icon_primary.
        loadImage(imageresource, v.getContext(), hasFocus, isSelect ? mSelectColorId : R.color.color_icon_primary);
    }
}
