/*
 * Builds a vertical card from an MRectangleTagView image block, a title and a tag text, and keeps
 * the text moving with the image's focus animation. The constructor inflates the layout into this
 * view. onFinishInflate then looks up the three children and registers this view as the tag view's
 * AnimUpdateListener. When this view's focus changes, doScale starts or stops the title marquee,
 * swaps the title typeface and hands the change to the tag view. The tag view's per-frame progress
 * comes back through doTranslationAnimView to shift both texts, and the remaining setters pass
 * straight through to the tag view.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

import app.ui.anim.ResourceUtils;

public class MRectangleTagTitleView  extends DBLinearLayout implements MRectangleTagView.AnimUpdateListener {

    /**
     * Child views stay null until initView runs in onFinishInflate, so every setter below depends
     * on inflation having finished.
     */
    public MRectangleTagView mRectangleTagView;
    public MTypefaceTextView layoutViewRectangleTitle;
    public TextView mLayoutViewRectangleTag;

    public MRectangleTagTitleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleTagTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleTagTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called before inflation with the raw attributes; it reads nothing here.
     */
    public void initattrs(Context context, AttributeSet attrs) {
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.layout_view_rectangle_title_tag, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: setListener dereferences mRectangleTagView, so initView must run before
        // it.
        initView();
        initViewState();
        setListener();
        loadData();
    }


    private void initView() {
        mRectangleTagView = findViewById(R.id.layout_view_rectangle_title_mrtv);
        layoutViewRectangleTitle = findViewById(R.id.layout_view_rectangle_title);
        mLayoutViewRectangleTag = findViewById(R.id.layout_view_rectangle_tag);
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
        // Focus lands on this container, not on the image, so the tag view only animates because
        // doScale tells it through its public onFocusChange.
        doScale(gainFocus);
    }

    public void doScale(boolean gainFocus) {
        if (gainFocus) {
            layoutViewRectangleTitle.startMarquee();
        } else {
            layoutViewRectangleTitle.stopMarquee();
        }
        mRectangleTagView.onFocusChange(gainFocus);
        layoutViewRectangleTitle.setTypefaceByFocus(gainFocus);
    }

    @Override
    public void doScaleAnimView(float scaleX, float scaleY) {

    }

    @Override
    public void doTranslationAnimView(float translationX, float translationY) {
        // Both texts move left by the same amount the play overlay moves right, and down with it;
        // a 5 px frame offset puts both at -5 px horizontally and +5 px vertically.
        layoutViewRectangleTitle.setTranslationX(-translationX);
        layoutViewRectangleTitle.setTranslationY(translationY);
        mLayoutViewRectangleTag.setTranslationX(-translationX);
        mLayoutViewRectangleTag.setTranslationY(translationY);
    }


    public void setTitle(String title) {
        // Returns early when the shown text already matches, avoiding a redundant setText.
        if (TextUtils.equals(title,layoutViewRectangleTitle.getText())){
            return;
        }
        StringBuilder stringBuilder =new StringBuilder(title);
        layoutViewRectangleTitle.setText(stringBuilder.toString());
    }

    public void setTagTitle(String tag){
        mRectangleTagView.setTagMsg(tag);
    }

    public void setMovingSize(int movingWidth, int movingHeight) {
        mRectangleTagView.setMovingSize(movingWidth,movingHeight);
    }

    public void isShowPlay(boolean isShowPlay){
        mRectangleTagView.isShowPlay(isShowPlay);
    }


    public void clearAndDefault() {
        mRectangleTagView.clearAndDefault();
    }

    public void setDoubleLayerTitle() {
        ViewGroup.LayoutParams layoutParams = layoutViewRectangleTitle.getLayoutParams();
        // Two-line mode gives the title a taller fixed height resolved through ResourceUtils from
        // 84, and cuts the text off at the end of the second line.
        layoutParams.height = ResourceUtils.getDimensionPixelOffset(84);
        layoutViewRectangleTitle.setLayoutParams(layoutParams);
        layoutViewRectangleTitle.setLines(2);
        layoutViewRectangleTitle.setMaxLines(2);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.END);
        layoutViewRectangleTitle.setSingleLine(false);
    }

    public void setSingleLayerTitle() {
        ViewGroup.LayoutParams layoutParams = layoutViewRectangleTitle.getLayoutParams();
        // Single-line mode repeats the marquee without limit (-1), but it only scrolls while
        // doScale has started it on focus.
        layoutParams.height = ResourceUtils.getDimensionPixelOffset(50);
        layoutViewRectangleTitle.setLayoutParams(layoutParams);
        layoutViewRectangleTitle.setSingleLine(true);
        layoutViewRectangleTitle.setMarqueeRepeatLimit(-1);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void loadImageUrl(String imageUrl) {
        mRectangleTagView.loadImageUrl(imageUrl);
    }

    public void loadDefaultDrawable(int defaultDrawable) {
        mRectangleTagView.loadDefaultDrawable(defaultDrawable);
    }

    public String getImgUrl(){
        return mRectangleTagView.getImageUrl();
    }
}
