/*
 * An alternative tile that inflates its own upload layout but binds it with the same binding class
 * and reads the same styleable attributes. Construction reads the text and drawable ids, inflates,
 * binds and renders once. After that, setBg and setTextMsg update the background and the label
 * separately. Focus changes scale the tile, swap the background, and set the label's selected
 * state and typeface. Unlike the square tile, it sets no fixed size and no key listener.
 */
package com.dalsaria.dbmusic.model.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewSimpleInfoBinding;

import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;

public class MSimpleInfoViewUpload extends DBFrameLayouts {

    public ViewSimpleInfoBinding mViewBinding;
    public String mTextMsg;
    public int mIconRes;
    public int mBg;
    public int mBgFocus;

    public MSimpleInfoViewUpload(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSimpleInfoViewUpload(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSimpleInfoViewUpload(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attributes must be read before initViewState so the first render uses them. Inflation must
     * precede bind.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        inflate(getContext(), R.layout.view_simple_info_upload, this);
        // Binding the upload layout with ViewSimpleInfoBinding requires that layout to contain the
        // text and icon views this binding expects.
        mViewBinding = ViewSimpleInfoBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
    }

    private void loadData() {
    }

    private void setListener() {
    }


    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Reuses the MSimpleInfoView styleable, so both tiles accept the same XML attributes:
            // text, icon, bg and bg_focus.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MSimpleInfoView);
            mTextMsg = typedArray.getString(R.styleable.MSimpleInfoView_text);
            mIconRes = typedArray.getResourceId(R.styleable.MSimpleInfoView_icon, 0);
            mBg = typedArray.getResourceId(R.styleable.MSimpleInfoView_bg, 0);
            mBgFocus = typedArray.getResourceId(R.styleable.MSimpleInfoView_bg_focus, 0);
            typedArray.recycle();
        }
    }

    private void initViewState() {
        ViewHelper.setTextIfChanged(mViewBinding.text, mTextMsg);
        loadImage(getContext(), hasFocus());
    }

    private void loadImage(@NonNull Context context, boolean hasFocus) {
        if (hasFocus) {
            mViewBinding.icon.setBackground(ResourceUtils.getDrawableSafe(mBgFocus));
        } else {
            mViewBinding.icon.setBackground(ResourceUtils.getDrawableSafe(mBg));
        }
    }

    /**
     * Stores both ids and renders right away using the live focus state. If the tile currently has
     * focus, bgFocus shows immediately.
     */
    public void setBg(int bg, int bgFocus) {
        mBg = bg;
        mBgFocus = bgFocus;
        loadImage(getContext(), hasFocus());
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AnimationHelper.scaleFocus110(this, gainFocus);
        loadImage(getContext(), gainFocus);
        mViewBinding.text.setSelected(gainFocus);
        mViewBinding.text.setTypefaceByFocus(gainFocus);
    }

    /**
     * Keeps mTextMsg in step with the label. setTextIfChanged is given the new value directly, so
     * the label does not depend on the field.
     */
    public void setTextMsg(String textMsg) {
        mTextMsg = textMsg;
        ViewHelper.setTextIfChanged(mViewBinding.text, textMsg);
    }
}
