/*
 * Shows an album cover with a CD image beside it. The CD slides in from, and back out to, 50dp to
 * the left of its resting place. The cover is loaded from a URL as a 420dp-square bitmap and set
 * on the UI thread. setCove shows a separate favourite image. All these methods go through
 * mViewBinding, which is created once when the view is constructed.
 */
package com.dalsaria.dbmusic.business.widget;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutCoverCdViewBinding;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.ui.anim.ResourceUtils;
import app.base.util.ThreadHelper;
import app.util.call.Action;

public class SimpleCoverCDView extends DBConstraintLayout {


    public SimpleCoverCDView(Context context) {
        this(context, null);
    }

    public SimpleCoverCDView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCoverCDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Assigned in init during construction; every other method reads its child views through it.
     */
    public LayoutCoverCdViewBinding mViewBinding;

    private void init(Context context){
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is why bind(this) can find them.
        ViewGroup.inflate(getContext(), R.layout.layout_cover_cd_view,this);
        mViewBinding = LayoutCoverCdViewBinding.bind(this);
        // Starts off-screen to the left so that the first doInAnim slides it into place.
        mViewBinding.cdImage.setTranslationX(-ResourceUtils.dpToPx(50));
    }

    public void doInAnim(){
        // The listener is cleared because a ViewPropertyAnimator keeps the listener from earlier
        // calls. Without this, an adapter passed to doOutAnim would also fire when this animation
        // ends.
        mViewBinding.cdImage.animate().translationX(0)
                .setDuration(400)
                .setListener(null)
                .start();
    }
    /**
     * Animates to -50dp over 150ms, faster than the 400ms entry. The adapter receives the end
     * callback, which lets the caller act once the CD is hidden.
     */
    public void doOutAnim( AnimatorListenerAdapter adapter){
        mViewBinding.cdImage.animate()
                .translationX(-ResourceUtils.dpToPx(50)).setDuration(150)
                .setListener(adapter)
                .start();
    }
    /**
     * The immediate version of doOutAnim. It leaves translation unchanged, hides the CD while
     * keeping its layout space, then calls action synchronously on the caller's thread.
     */
    public void doOutNoAnim(@NonNull Action action){
        mViewBinding.cdImage.setVisibility(INVISIBLE);
        action.call();
    }
    /**
     * 隐藏CD
     */
    public void invisibleCd() {
        mViewBinding.cdImage.setVisibility(INVISIBLE);
    }

    /**
     * 加载专辑封面
     *
     * @param url 地址
     */
    public void loadImageUrl(String url) {
        // Null or empty URLs return early, and the image currently shown stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For example, on a screen with density 2.0 this requests a 840x840 pixel bitmap.
        int size = ResourceUtils.dpToPx(420);
        ImageLoader.load(mViewBinding.image.getContext(), url, size, size, new ImageListeners.LoadCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onBitmapReady(final Bitmap bitmap) {
                // The bitmap callback may arrive off the main thread, so the view is updated
                // through the UI thread.
                ThreadHelper.runOnUiThread(() -> mViewBinding.image.setImageBitmap(bitmap));
            }
        });
    }

    public void setCove(int coveUrl,@DrawableRes int loveID) {
        // The drawable is looked up with getDrawableSafe, and then the image is made visible.
        mViewBinding.myLoveImage.setImageDrawable(ResourceUtils.getDrawableSafe(loveID));
        ViewHelper.setVisible(mViewBinding.myLoveImage);
    }
}
