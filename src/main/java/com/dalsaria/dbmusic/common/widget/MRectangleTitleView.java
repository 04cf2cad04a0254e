/*
 * Builds a vertical card from an MRectangleTagView image block, a title and a subtitle, and keeps
 * both texts moving with the image's focus animation. The constructor inflates the layout given by
 * layout(), or the default layout when it returns -1. onFinishInflate finds the children by id and
 * registers this view as the tag view's AnimUpdateListener. Focus on this view starts or stops the
 * title marquee, switches the typeface and forwards the change to the tag view, whose frames come
 * back through doTranslationAnimView. The single- and double-line title modes also show or hide
 * the subtitle.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

import app.ui.anim.ResourceUtils;

/**
 *长方形标题通用组件
 */

public class MRectangleTitleView  extends DBLinearLayout implements MRectangleTagView.AnimUpdateListener {

    /**
     * These fields stay null until initView runs, and any layout returned by layout() must contain
     * all three ids.
     */
    public MRectangleTagView mRectangleTagView;
    public MTypefaceTextView layoutViewRectangleTitle;
    public TextView layoutViewRectangleSubtitle;

    public MRectangleTitleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // layout() is called from the constructor, so an override runs before the subclass's own
        // fields are set and should return a constant resource id.
        LinearLayout.inflate(getContext(), layout() != -1 ? layout() : R.layout.layout_view_rectangle_title, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        // setListener dereferences mRectangleTagView, so it must follow initView.
        setListener();
        loadData();
    }


    private void initView() {
        mRectangleTagView = findViewById(R.id.layout_view_rectangle_title_mrtv);
        layoutViewRectangleTitle = findViewById(R.id.layout_view_rectangle_title);
        layoutViewRectangleSubtitle = findViewById(R.id.layout_view_rectangle_subtitle);
    }

    /**
     * 设置prop
     */
    private void initViewState() {
        setOrientation(VERTICAL);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        mRectangleTagView.setDoAnimAnimatorUpdateListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        doScale(gainFocus);
    }

    public void doScale(boolean gainFocus) {
        if (gainFocus) {
            layoutViewRectangleTitle.startMarquee();
        } else {
            layoutViewRectangleTitle.stopMarquee();
        }
        // Focus lands on this container, not on the image, so the tag view is driven through its
        // public onFocusChange.
        mRectangleTagView.onFocusChange(gainFocus);

        layoutViewRectangleTitle.setTypefaceByFocus(gainFocus);
    }

    public void setGain(float gain) {
        // Set the gain before setMovingSize so that the move offsets use the new value.
        mRectangleTagView.setGain(gain);
    }

    @Override
    public void doScaleAnimView(float scaleX, float scalleY) {

    }

    @Override
    public void doTranslationAnimView(float x, float y) {
        // Both texts move opposite to the play overlay horizontally and with it vertically.
        layoutViewRectangleTitle.setTranslationX(-x);
        layoutViewRectangleTitle.setTranslationY(y);
        layoutViewRectangleSubtitle.setTranslationX(-x);
        layoutViewRectangleSubtitle.setTranslationY(y);
    }


    public void setTitle(String title) {
        ViewHelper.setTextIfChanged(layoutViewRectangleTitle,title);
    }

    public void setTagTitle(String tag) {
        mRectangleTagView.setTagMsg(tag);
    }

    public void setMovingSize(int movingWidth, int movingHeight) {
        mRectangleTagView.setMovingSize(movingWidth, movingHeight);
    }

    public void isShowPlay(boolean isShowPlay) {
        mRectangleTagView.isShowPlay(isShowPlay);
    }


    public void clearAndDefault() {
        mRectangleTagView.clearAndDefault();
    }

    public void setDoubleLayerTitle() {
        ViewGroup.LayoutParams layoutParams = layoutViewRectangleTitle.getLayoutParams();
        // If the title has no params yet, falls back to match-parent width so the height can still
        // be set.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = ResourceUtils.getDimensionPixelOffset(84);
        layoutViewRectangleTitle.setLayoutParams(layoutParams);
        layoutViewRectangleTitle.setLines(2);
        layoutViewRectangleTitle.setMaxLines(2);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.END);
        layoutViewRectangleTitle.setSingleLine(false);
        // A two-line title takes the subtitle's place, so the subtitle is removed from the layout.
        ViewHelper.setGone(layoutViewRectangleSubtitle);
    }

    public void setSingleLayerTitle() {
        ViewGroup.LayoutParams layoutParams = layoutViewRectangleTitle.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = ResourceUtils.getDimensionPixelOffset(50);
        layoutViewRectangleTitle.setLayoutParams(layoutParams);
        layoutViewRectangleTitle.setSingleLine(true);
        // The marquee repeats without limit (-1) but runs only while doScale has started it.
        layoutViewRectangleTitle.setMarqueeRepeatLimit(-1);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ViewHelper.setVisible(layoutViewRectangleSubtitle);
    }

    /**
     * subtitle 可能为空
     */
    public void setSubTitle(String subTitle) {
        ViewHelper.setTextIfChanged(layoutViewRectangleSubtitle, subTitle);
        // Null or empty subtitles are shown as empty text.
        layoutViewRectangleSubtitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
    }

    public void loadImageUrl(String imageUrl) {
        mRectangleTagView.loadImageUrl(imageUrl);
    }

    public void loadDefaultDrawable(int defaultDrawable) {
        mRectangleTagView.loadDefaultDrawable(defaultDrawable);
    }

    /**
     * Subclasses return a layout resource id to replace the default; -1 keeps the default layout.
     */
    public int layout() {
        return -1;
    }

    public String getImgUrl(){
        return mRectangleTagView.getImageUrl();
    }

}
