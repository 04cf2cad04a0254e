/*
 * A focusable square tile that shows a text label over an icon area whose background switches
 * between a normal and a focused drawable. Construction reads the text and both drawable ids from
 * XML attributes, inflates and binds the layout, and then renders that state. setParam replaces
 * the text and drawables later and renders again. On a focus change the tile scales, swaps the
 * background, and updates the label's selected state and typeface. It also swallows down-presses
 * of the down key.
 */
package com.dalsaria.dbmusic.model.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewSimpleInfoBinding;

import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.helper.AnimationHelper;

public class MSimpleInfoView extends DBFrameLayouts {

    /**
     * Assigned in init right after inflation, so it is set before any other method reads it.
     */
    public ViewSimpleInfoBinding mViewBinding;

    public String mTextMsg;
    public int mIconRes;

    /**
     * Drawable resource ids for the unfocused and focused icon background. They are 0 when the
     * attribute is absent or the view is built from code, and each is resolved through
     * getDrawableSafe.
     */
    public int mBg;
    public int mBgFocus;

    public MSimpleInfoView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSimpleInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSimpleInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void initView() {
    }

    private void loadData() {
    }

    /**
     * Attributes are read first so initViewState renders them. Inflation must come before bind,
     * because bind looks up the inflated children inside this view.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_simple_info, this);
        mViewBinding = ViewSimpleInfoBinding.bind(this);
        initView();
        // During construction hasFocus() is normally false, so the first render picks mBg.
        initViewState();
        setListener();
        loadData();
    }

    private void initViewState() {
        ViewHelper.setTextIfChanged(mViewBinding.text, mTextMsg);
        loadImage(getContext(), hasFocus());
    }

    /**
     * With a null attrs, as in the one-argument constructor, the text stays null and all ids stay
     * 0 until setParam is called. The TypedArray is recycled once the values are copied out.
     */
    private void initattrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MSimpleInfoView);
            mTextMsg = typedArray.getString(R.styleable.MSimpleInfoView_text);
            mIconRes = typedArray.getResourceId(R.styleable.MSimpleInfoView_icon, 0);
            mBg = typedArray.getResourceId(R.styleable.MSimpleInfoView_bg, 0);
            mBgFocus = typedArray.getResourceId(R.styleable.MSimpleInfoView_bg_focus, 0);
            typedArray.recycle();
        }
    }

    private void loadImage(Context context, boolean focus) {
        if (focus) {
            mViewBinding.icon.setBackground(ResourceUtils.getDrawableSafe(mBgFocus));
        } else {
            mViewBinding.icon.setBackground(ResourceUtils.getDrawableSafe(mBg));
        }
    }

    private void setListener() {
        // Gives the tile a square size: 336 dimension units converted to pixels by ResourceUtils,
        // applied to both width and height.
        int size = ResourceUtils.getDimensionPixelSize(getContext(), 336);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the event, so a down-key press cannot move focus down
                // out of the tile. Key-ups and all other keys fall through to default handling.
                return KeyEvents.isKeyDown(event) && KeyEvents.isDpadDown(keyCode);
            }
        });
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AnimationHelper.scaleFocus110(this, gainFocus);
        // Uses gainFocus rather than hasFocus(), so the background follows the focus state being
        // reported.
        loadImage(getContext(), gainFocus);
        mViewBinding.text.setSelected(gainFocus);
        mViewBinding.text.setTypefaceByFocus(gainFocus);
    }

    /**
     * Replaces the label and both backgrounds but leaves mIconRes alone. It then renders with the
     * current focus, so a focused tile shows bgFocus at once.
     */
    public void setParam(String text, @DrawableRes int bg, @DrawableRes int bgFocus) {
        mTextMsg = text;
        mBg = bg;
        mBgFocus = bgFocus;
        initViewState();
    }
}
