/*
 * A header block for a favourites list with a title, an optional subtitle, an icon, a cover image
 * loaded from a URL, and a play-all button. Its child views are inflated and bound only in
 * onFinishInflate, so it needs XML inflation before any setter runs; the binding is null
 * otherwise. Clicking the play-all button calls the PlayAllSongListener set through
 * setFunctionClickListener. An up-key press on the button hands focus to the FloatingView
 * instance.
 */
package com.dalsaria.dbmusic.model.my.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.LayoutMyLoveCoverBinding;
import com.dalsaria.floatwindow.FloatingView;

import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.ui.anim.KeyEvents;
import app.ui.anim.ResourceUtils;
import app.base.util.ThreadHelper;

public class MyLoveCover extends ConstraintLayout {
    public LayoutMyLoveCoverBinding mViewBinding;
    public PlayAllSongListener onClickListener;

    public MyLoveCover(@NonNull Context context) {
        super(context);
    }

    public MyLoveCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoveCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_my_love_cover, this);
        mViewBinding = LayoutMyLoveCoverBinding.bind(this);
    }

    private void loadData() {

    }

    private void setListener() {
        // The lambda reads onClickListener at click time, so the listener can be set after
        // setListener runs. It must be non-null by the first click.
        mViewBinding.playAllButton.setOnClickListener(view -> onClickListener.playAllSong());
        mViewBinding.playAllButton.setOnKeyListener((view, i, keyEvent) -> handleKey(view, i, keyEvent));
    }

    /**
     * Consumes only a down-press of the up key, moving focus to the FloatingView. Every other key
     * returns false and keeps the default handling.
     */
    private boolean handleKey(View view, int i, KeyEvent keyEvent) {
        if (KeyEvents.isKeyDown(keyEvent) && KeyEvents.isDpadUp(i)) {
            FloatingView.get().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * A null or empty title is ignored, so the previous title stays on screen.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mViewBinding.title.setText(title);
        }
    }

    /**
     * The text is set even when empty, then the view is hidden. Passing null or "" collapses the
     * description so it takes no layout space.
     */
    public void setSubTitle(String subTitle) {
        mViewBinding.description.setText(subTitle);
        if (TextUtils.isEmpty(subTitle)) {
            ViewHelper.setGone(mViewBinding.description);
        } else {
            ViewHelper.setVisible(mViewBinding.description);
        }
    }


    /**
     * Loads the drawable through getDrawableSafe and forces the icon visible, whatever its earlier
     * visibility was.
     */
    public void setCove(int code, @DrawableRes int drawableRes) {
        mViewBinding.myLoveIcon.setImageDrawable(ResourceUtils.getDrawableSafe(drawableRes));
        ViewHelper.setVisible(mViewBinding.myLoveIcon);
    }

    /**
     * A null or empty URL returns early and leaves the current image as it is.
     */
    public void loadImageUrl(String imgUrl){
        if(TextUtils.isEmpty(imgUrl)){
            return;
        }
        // The image is requested at 420 dimension units converted to pixels, used as both width
        // and height.
        int size = ResourceUtils.getDimensionPixelSize(getContext(), 420);
        ImageLoader.load(mViewBinding.image.getContext(), imgUrl, size,size, new ImageListeners.LoadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The bitmap callback posts to the UI thread because view changes must run there.
                ThreadHelper.runOnUiThread(()-> mViewBinding.image.setImageBitmap(bitmap));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs after XML children are attached. Inflating the layout here, before setListener, ensures
     * the binding exists when listeners are wired.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        setListener();
        loadData();
    }

    public void setFunctionClickListener(PlayAllSongListener itemChildClickListener) {
        this.onClickListener = itemChildClickListener;
    }

    /**
     * Uses gone rather than invisible, so the hidden button frees its layout space.
     */
    public void showAndHidePlayAllSongBt(boolean isShow) {
        if (isShow) {
            ViewHelper.setVisible(mViewBinding.playAllButton);
        } else {
            ViewHelper.setGone(mViewBinding.playAllButton);
        }
    }

    public interface PlayAllSongListener {
        void playAllSong();
    }
}
