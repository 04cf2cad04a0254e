/*
 * Shows a row of four title tabs with a shared background highlight. When a tab gains or loses
 * focus, or is clicked, the highlight slides to that tab's x position and takes its width. The tab
 * is recorded as the current one and its numeric tag is passed to the page listener. The last tab
 * touched is kept, so requestCurrentFocus can send focus back to it, starting from title1.
 */
package com.dalsaria.dbmusic.model.set.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.ViewSetTitleBinding;

import app.helper.AnimationHelper;

/**
 * 顶部标签布局
 */
public class SetTitleView extends FrameLayout implements View.OnFocusChangeListener,
    View.OnClickListener {

    /**
     * Notified with the page index. It stays null until setSelectPage is called, and until then
     * selection changes are not reported.
     */
    public SetTitleView.SelectPageListener iSelectPage;
    /**
     * The tab that last had a focus change or click. Focus is restored to it later.
     */
    public View mTempFocus;
    public ViewSetTitleBinding mViewBinding;

    public SetTitleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SetTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The layout has to be inflated into this view before bind can find the children, and every
     * later step reads mViewBinding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.view_set_title, this);
        mViewBinding = ViewSetTitleBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        // Deferred with post so that title1 has been laid out and getWidth returns its measured
        // width instead of 0.
        post(new Runnable() {
            @Override
            public void run() {
                AnimationHelper.animateDuration(mViewBinding.titleBg, mViewBinding.title1.getWidth());
            }
        });
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void loadData() {

    }

    private void initViewState() {
        mViewBinding.titleBg.setRect(true);
        // title1 is the starting tab, so requestCurrentFocus works before any focus event.
        mTempFocus = mViewBinding.title1;
    }

    private void setListener() {
        mViewBinding.title1.setOnFocusChangeListener(this);
        mViewBinding.title2.setOnFocusChangeListener(this);
        mViewBinding.title3.setOnFocusChangeListener(this);
        mViewBinding.title4.setOnFocusChangeListener(this);

        mViewBinding.title1.setOnClickListener(this);
        mViewBinding.title2.setOnClickListener(this);
        mViewBinding.title3.setOnClickListener(this);
        mViewBinding.title4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click takes the same path as gaining focus, with hasFocus true.
        onFocusChange(v, true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mTempFocus = v;
        // Slides the highlight to the tab's left edge over 150 ms.
        mViewBinding.titleBg
            .animate()
            .translationX(v.getX())
            .setDuration(150)
            .start();
        AnimationHelper.animateDuration(mViewBinding.titleBg, v.getWidth());
        AnimationHelper.scaleFocus105(mViewBinding.titleBg, hasFocus);
        AnimationHelper.scaleFocus105(v, hasFocus);
        Object tag = v.getTag();
        // The listener is only told when it is set and the tag is a String. A non-numeric String
        // tag makes parseInt throw.
        if (iSelectPage != null && tag instanceof String ){
            iSelectPage.onSelect(Integer.parseInt((String)tag));
        }
        // Every view wired to this listener must be an MTypefaceTextView, or the cast throws.
        MTypefaceTextView text = ((MTypefaceTextView) v);
        if (hasFocus) {
            text.setMedium();
        } else {
            text.setLight();
        }
    }

    public void setSelectPage(SelectPageListener iSelectPage) {
        this.iSelectPage = iSelectPage;
    }

    public void requestCurrentFocus() {
        ViewHelper.requestFocusDeep(mTempFocus);
    }

    public interface SelectPageListener{
        void onSelect(int position);
    }
}
