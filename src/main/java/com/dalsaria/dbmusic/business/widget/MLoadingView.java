package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieDrawable;

/**
 * Loading animation of the page states and the loading dialog: loops until cleared.
 */
public class MLoadingView extends MLottieAnimationView {

    public MLoadingView(Context context) {
        super(context);
        init();
    }

    public MLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setRepeatCount(LottieDrawable.INFINITE);
    }

    /**
     * Stops the loop as well as any view animation.
     */
    @Override
    public void clearAnimation() {
        cancelAnimation();
        super.clearAnimation();
    }
}
