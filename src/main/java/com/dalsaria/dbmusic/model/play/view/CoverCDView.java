/*
 * A cover widget with two layouts chosen once at construction by the channel flag. In the default
 * layout, a CD image slides in from a -50dp offset, slides out again or hides, and a cover bitmap
 * and an overlay drawable can be loaded. In the special layout, a Lottie animation and a rotating
 * CD follow play-status events and the current playing state. Each method after the constructors
 * checks isShowSpecialCover first and returns or skips work for the other mode, because only the
 * binding for the chosen layout is ever set.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.databinding.LayoutCoverCdViewBinding;
import com.dalsaria.dbmusic.databinding.LayoutCoverCdViewLetvBinding;

import app.channel.ChannelFeatureProvider;
import app.playback.jump.PlayerManager;
import app.ui.anim.ResourceUtils;
import app.image.ImageLoader;
import app.image.util.ImageListeners;
import app.base.util.ThreadHelper;
import app.util.call.Action;
import app.util.optional.Optional;

public class CoverCDView extends DBConstraintLayout {

    /**
     * Fixed in init and decides which binding is non-null: mLetvViewBinding when true,
     * mViewBinding when false.
     */
    public boolean isShowSpecialCover;
    public LayoutCoverCdViewBinding mViewBinding;
    public LayoutCoverCdViewLetvBinding mLetvViewBinding;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once.
     */
    public CoverCDView(Context context) {
        this(context, null);
    }

    public CoverCDView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverCDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //特殊渠道显示特殊样式
        isShowSpecialCover = ChannelFeatureProvider.getInstance().isLetvChannel();
        if (isShowSpecialCover) {
            initLetv();
        } else {
            inflate(getContext(), R.layout.layout_cover_cd_view, this);
            mViewBinding = LayoutCoverCdViewBinding.bind(this);
            // The CD starts 50dp to the left; doInAnim slides it to 0 over 400ms, and doOutAnim
            // returns it to -50dp over 150ms.
            mViewBinding.cdImageView.setTranslationX(-ResourceUtils.dpToPx(50));
        }
    }

    private void initLetv(){
        inflate(getContext(), R.layout.layout_cover_cd_view_letv, this);
        mLetvViewBinding = LayoutCoverCdViewLetvBinding.bind(this);
        // After 500ms this starts the animation if playback is already running, covering playback
        // that began before the view was built.
        postDelayed(()->{
            if (PlayerManager.getInstance().isPlaying()) {
                startMusicAnim();
            }
        },500);
        // The view's activity is cast to FragmentActivity, so a host of any other type makes the
        // cast throw.
        RxBusHelper.bindPlayStatusChanged((FragmentActivity) ViewHelper.getActivityOfView(this), (integer, event) -> {
            // Only updates with integer 1 are handled; state 30 starts the animation, and any
            // other state stops it.
            if (integer == 1) {
                if (event.getState() == 30) {
                    startMusicAnim();
                } else {
                    stopMusicAnim();
                }
            }
        });

    }

    public void doInAnim() {
        if (isShowSpecialCover) {
            return;
        }
        // setListener(null) removes any listener left by doOutAnim on the same animator, so a
        // slide-in does not fire the old end callback.
        mViewBinding.cdImageView.animate()
                .translationX(0)
                .setDuration(400)
                .setListener(null)
                .start();
    }

    public void doOutAnim(AnimatorListenerAdapter animatorListenerAdapter) {
        if (isShowSpecialCover) {
            // In special mode, the caller's end callback runs right away with a null animator, so
            // the listener must accept null.
            animatorListenerAdapter.onAnimationEnd(null);
            return;
        }
        mViewBinding.cdImageView.animate()
                .translationX(-ResourceUtils.dpToPx(50))
                .setDuration(150)
                .setListener(animatorListenerAdapter)
                .start();
    }

    public void doOutNoAnim(@NonNull Action action) {
        if (isShowSpecialCover) {
            action.call();
            return;
        }
        // The CD is hidden before the action runs; in special mode, only the action runs.
        mViewBinding.cdImageView.setVisibility(View.INVISIBLE);
        action.call();
    }

    public void loadImageUrl(String url) {
        // An empty or null URL and special mode both return without loading, so any earlier cover
        // stays in place.
        if (TextUtils.isEmpty(url) || isShowSpecialCover) {
            return;
        }
        // The same size is passed for width and height, so the image request is square.
        final int dimensionPixelSize = ResourceUtils.getDimensionPixelSize(getContext(), 420);
        ImageLoader.load(mViewBinding.coverImageView.getContext(), url, dimensionPixelSize, dimensionPixelSize, new ImageListeners.LoadCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The bitmap is posted to the main thread, so the callback need not run on the UI
                // thread.
                ThreadHelper.runOnMainThread(() -> mViewBinding.coverImageView.setImageBitmap(bitmap));
            }
        });
    }

    public void setCove(int navigatorSelectedPosition, @DrawableRes int drawableRes) {
        if (isShowSpecialCover) {
            return;
        }
        // The drawable is set first and then the image view is made visible, so it never shows
        // with a stale image.
        mViewBinding.myLoveImageView.setImageDrawable(ResourceUtils.getDrawableSafe(drawableRes));
        ViewHelper.setVisible(mViewBinding.myLoveImageView);
    }

    public void invisibleCd() {
        if (isShowSpecialCover) {
            return;
        }
        mViewBinding.cdImageView.setVisibility(View.INVISIBLE);
    }

    //=================================  特殊渠道处理    =============================================
    public void startMusicAnim() {
        if (!isShowSpecialCover) {
            return;
        }
        mLetvViewBinding.lottieAnimationView.setVisibility(View.VISIBLE);
        mLetvViewBinding.lottieAnimationView.playAnimation();
        // One full turn about the view's centre takes 5000ms, and a repeat count of -1 repeats it
        // without end; the linear interpolator keeps the speed constant, with no easing at each
        // lap.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(5000);
        mLetvViewBinding.cdView.startAnimation(rotateAnimation);
    }

    public void stopMusicAnim() {
        if (!isShowSpecialCover) {
            return;
        }
        mLetvViewBinding.lottieAnimationView.cancelAnimation();
        mLetvViewBinding.lottieAnimationView.setVisibility(View.GONE);
        // getAnimation is null if the rotation never started, so the Optional cancels only an
        // existing animation.
        Optional.ofNullable(mLetvViewBinding.cdView.getAnimation()).ifPresent(Animation::cancel);
    }

    @Override
    public void onDetachedFromWindow() {
        // In special mode, the Lottie and rotation animations are stopped before the base class
        // detaches.
        if (isShowSpecialCover) {
            mLetvViewBinding.lottieAnimationView.clearAnimation();
            Optional.ofNullable(mLetvViewBinding.cdView.getAnimation()).ifPresent(Animation::cancel);
        }
        super.onDetachedFromWindow();
    }
}
