package com.dalsaria.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The view FloatingView moves between activities. Keys go first to the MagnetKeyViewListener set
 * through FloatingView.setOnKeyListener; a tap (a touch released within the touch slop) is reported
 * to the MagnetViewListener as onClick.
 */
public class FloatingMagnetView extends FrameLayout {

    public MagnetViewListener mMagnetViewListener;
    public MagnetKeyViewListener mMagnetKeyViewListener;
    public float mDownX;
    public float mDownY;

    public FloatingMagnetView(Context context) {
        super(context);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    public void setOnKeyListeners(MagnetKeyViewListener listener) {
        this.mMagnetKeyViewListener = listener;
    }

    public void removeOnKeyListeners() {
        this.mMagnetKeyViewListener = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A listener that consumes the key stops it here; otherwise the view handles it as usual.
        if (mMagnetKeyViewListener != null && mMagnetKeyViewListener.onKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - mDownX) <= slop && Math.abs(event.getRawY() - mDownY) <= slop) {
                    if (mMagnetViewListener != null) {
                        mMagnetViewListener.onClick(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
