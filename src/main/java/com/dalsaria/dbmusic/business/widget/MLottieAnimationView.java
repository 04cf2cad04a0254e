package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie animation of the home prefecture tiles; stops when it leaves the window.
 */
public class MLottieAnimationView extends LottieAnimationView {

    public MLottieAnimationView(Context context) {
        super(context);
    }

    public MLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
