/*
 * Image variant of MBSimpleButton that adds a cover view with a state background and an icon sized
 * by MBSimpleImageButton attributes. The superclass constructor first inflates and binds
 * view_simple_button, then this class's init inflates view_simple_image_button into the same
 * frame. Its own mViewBinding hides the parent's, so methods inherited from MBSimpleButton still
 * work on the first layout. A focus gain runs the parent's text and scale handling and also
 * selects the cover, which switches its background between the selected and unselected drawables.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewSimpleImageButtonBinding;

import app.ui.anim.ResourceUtils;

public class MBSimpleImageButton extends MBSimpleButton {

    public ViewSimpleImageButtonBinding mViewBinding;

    public boolean isSelect;
    public int mLeftPadding;
    public int mSelectBg;
    public int mUnSelectBg;
    public Drawable drawable;
    public int mImageSize;
    public int mImageLeftPadding;

    public MBSimpleImageButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MBSimpleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MBSimpleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs);
        FrameLayout.inflate(getContext(), R.layout.view_simple_image_button, this);
        mViewBinding = ViewSimpleImageButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initAttrs(AttributeSet attrs) {
        // Set before the attribute check so buttons built in code also get an image size of 30.
        mImageSize = 30;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MBSimpleImageButton);
            // Missing background attributes default to resource id 0.
            mSelectBg = typedArray.getResourceId(R.styleable.MBSimpleImageButton_select_bg, 0);
            mUnSelectBg = typedArray.getResourceId(R.styleable.MBSimpleImageButton_un_select_bg, 0);
            mLeftPadding = typedArray.getInteger(R.styleable.MBSimpleImageButton_left_padding, 70);
            mImageLeftPadding = typedArray.getInteger(R.styleable.MBSimpleImageButton_left_img_padding, 0);
            mImageSize = typedArray.getInteger(R.styleable.MBSimpleImageButton_image_size, 30);
            typedArray.recycle();
        }
    }

    private void initView() {
    }

    private void initViewState() {
        // Looked up by id across the whole frame, which holds both inflated layouts; findViewById
        // returns the first match in the tree.
        ImageView imageView = (ImageView) findViewById(R.id.layout_singer_cover_synopsis);
        FrameLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.width = ResourceUtils.getDimensionPixelOffset(mImageSize);
        lp.height = ResourceUtils.getDimensionPixelOffset(mImageSize);
        // A margin of 0 keeps whatever left margin the layout file sets.
        if (mImageLeftPadding != 0){
            lp.leftMargin = ResourceUtils.getDimensionPixelOffset(mImageLeftPadding);
        }
        imageView.setLayoutParams(lp);

        MTypefaceTextView textView = (MTypefaceTextView) findViewById(R.id.view_simple_button_tv);
        LayoutParams tp = (LayoutParams) textView.getLayoutParams();
        tp.gravity = Gravity.CENTER_VERTICAL;
        // The left padding goes through ResourceUtils.getDimensionPixelOffset and is 70 when the
        // attribute is absent.
        textView.setPadding(ResourceUtils.getDimensionPixelOffset(this.mLeftPadding), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(tp);

        // The cover shows the selected drawable while it is selected, which onFocusChanged ties to
        // focus.
        drawable = new DrawableCreator.Builder()
                .setSelectedDrawable(ResourceUtils.getDrawableSafe(mSelectBg))
                .setUnSelectedDrawable(ResourceUtils.getDrawableSafe(mUnSelectBg)).build();
        mViewBinding.cover.setBackground(drawable);
    }

    private void setListener() {

    }

    private void loadData() {
    }

    @Override
    public void onFocusChanged(final boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // The parent's handler runs first and works on the parent's binding.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mViewBinding.cover.setSelected(gainFocus);
    }

    public void setSelect(boolean isSelect) {
    }

    public void setSelectBg(int selectBg, int unSelectBg){
        mSelectBg = selectBg;
        mUnSelectBg = unSelectBg;
        // Builds a new local drawable from the given ids; the drawable field keeps the one built
        // in initViewState.
        Drawable drawable = new DrawableCreator.Builder()
                .setSelectedDrawable(ResourceUtils.getDrawableSafe(selectBg))
                .setUnSelectedDrawable(ResourceUtils.getDrawableSafe(unSelectBg)).build();
        mViewBinding.cover.setBackground(drawable);
    }

    public void setFocusNoSelect(){
    }
}
