/*
 * Builds one row of a selectable list. The constructor inflates a child layout into this frame,
 * looks up the title, cover icon, count text and background views, and starts in count mode. Focus
 * changes drive the look: a focused row gets a rounded primary background, a running marquee on
 * its title and medium text weight, and losing focus undoes all three. Callers fill the row
 * through setTitleInfo and setNumInfo, and choose between the count and the cover icon with
 * setMode.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.ui.anim.ResourceUtils;

/**
 * 点歌列表item 布局
 */
public class MPlayListItemView extends DBFrameLayouts implements View.OnFocusChangeListener {
    //歌单名称NAME
    public MTypefaceTextView layoutItemAddSongListTitleTv;
    //歌单封面
    public ImageView layoutItemAddSongListIconIv;
    //歌曲数量
    public MTypefaceTextView layoutItemAddSongListNumTv;
    /**
     * Holds the focus background; it is given no background at all while the row is unfocused.
     */
    public View layoutItemAddSongListBg;

    public MPlayListItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MPlayListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MPlayListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Order matters here. The child views must be inflated and looked up before initViewState
     * calls setMode, which touches the icon and count views, and before a focus change can reach
     * onFocusChange.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_item_play_list, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }


    /**
     * 加载ui
     */
    private void initView() {
        layoutItemAddSongListTitleTv = findViewById(R.id.layout_item_add_song_list_title_tv);
        layoutItemAddSongListIconIv = findViewById(R.id.layout_item_add_song_list_icon_iv);
        layoutItemAddSongListNumTv = findViewById(R.id.layout_item_add_song_list_num_tv);
        layoutItemAddSongListBg = findViewById(R.id.layout_item_add_song_list_bg);
    }

    private void initViewState() {
        setMode(MODE_NUM);
    }


    /**
     * 加载数据
     */
    private void loadData() {

    }


    /**
     * 加载相关属性
     */
    private void initattrs(Context context, AttributeSet attrs) {
        // Assigns a fixed size from ResourceUtils for 660 by 100, centred vertically; attrs is not
        // consulted for the size.
        setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(getContext(), 660), ResourceUtils.getDimensionPixelSize(getContext(), 100), Gravity.CENTER_VERTICAL));
    }


    private void setBackBg(boolean isFocus) {
        if (isFocus) {
            layoutItemAddSongListBg.setBackground(ResourceUtils.getDrawableSafe(R.drawable.base_shape_rectangle_primary_radius));
        } else {
            layoutItemAddSongListBg.setBackground(null);
        }
    }

    private void setListener() {
        // The row listens to its own focus. A later setOnFocusChangeListener call on this view
        // would replace this listener and stop the focus styling.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setBackBg(hasFocus);
        if (hasFocus) {
            layoutItemAddSongListTitleTv.startMarquee();
            layoutItemAddSongListTitleTv.setMedium();
            layoutItemAddSongListNumTv.setMedium();
        } else {
            layoutItemAddSongListTitleTv.stopMarquee();
            layoutItemAddSongListTitleTv.setLight();
            layoutItemAddSongListNumTv.setLight();
        }
    }


    public static final int MODE_ICON = 2;
    public static final int MODE_NUM = 1;

    /**
     * 设置显示模式
     *
     * @param index 1:显示歌曲数量   2：显示列表封面图标
     */
    public void setMode(@IntRange(from = MODE_NUM, to = MODE_ICON) int index) {
        // Any value other than MODE_NUM, not only MODE_ICON, takes the icon branch; the @IntRange
        // range is only checked by lint.
        if (index == MODE_NUM) {
            ViewHelper.setGone(layoutItemAddSongListIconIv);
            ViewHelper.setVisible(layoutItemAddSongListNumTv);
        } else {
            ViewHelper.setVisible(layoutItemAddSongListIconIv);
            ViewHelper.setGone(layoutItemAddSongListNumTv);
        }
    }


    /**
     * 设置模式1 下的歌曲数量
     */
    public void setNumInfo(String numInfo) {
        // The count text is set even in icon mode, where its view is gone, so it shows once the
        // row switches back to MODE_NUM.
        layoutItemAddSongListNumTv.setText(numInfo);
    }


    /**
     * 设置标题
     */
    public void setTitleInfo(String titleInfo) {
        layoutItemAddSongListTitleTv.setText(titleInfo);
    }
}
