/*
 * A RelativeLayout whose click handling goes through a ClickDelegate, created on the first
 * setOnClickListener call. Until then, the scale settings wait in fields, and later setter calls
 * go straight to the delegate. Once a delegate exists, each touch event and each pre-IME key event
 * is offered to it first. The normal RelativeLayout dispatch runs only when the delegate returns
 * false. The constructors that take attributes also pass them to BackgroundFactory, which sets the
 * background.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.background.BackgroundFactory;

import app.ui.base.common.edge.click.ClickDelegate;

public class DBRelativeLayout extends RelativeLayout {
    public ClickDelegate clickDelegate;
    public View.OnClickListener listener;
    public View scaleView;
    public boolean clickScaleDisable = false;

    public DBRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(this.getContext(), attrs);
    }

    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(this.getContext(), attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    /**
     * The null check means the delegate is built once, so a second setOnClickListener call keeps
     * the same delegate. Pending clickScaleDisable and scaleView values are copied in here, so
     * their setters work whether called before or after the listener is set.
     */
    private void createDelegate() {
        if (clickDelegate == null) {
            clickDelegate = new ClickDelegate(this);
            clickDelegate.setClickScaleDisable(clickScaleDisable);
            if (scaleView != null) {
                clickDelegate.setScaleView(scaleView);
            }
        }
    }

    public void setClickScaleDisable(boolean clickScaleDisable) {
        if (clickDelegate != null) {
            clickDelegate.setClickScaleDisable(clickScaleDisable);
        } else {
            this.clickScaleDisable = clickScaleDisable;
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        createDelegate();
        clickDelegate.setOnClickListener(l);
        this.listener = l;
        // The listener given to super does nothing; registering it makes the view clickable the
        // usual View way, while l itself is handed to the delegate.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void setScaleView(View view) {
        if (clickDelegate != null) {
            clickDelegate.setScaleView(view);
        } else {
            this.scaleView = view;
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the delegate reports the event handled, the short-circuit skips super, so neither
        // the children nor this layout's own touch handling see it.
        return (clickDelegate != null && clickDelegate.dispatchTouchEvent(ev)) ||
                super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Same short-circuit for keys: a key consumed by the delegate never reaches the normal
        // pre-IME dispatch.
        return (clickDelegate != null && clickDelegate.dispatchKeyEvent(event) || super.dispatchKeyEventPreIme(event));
    }

    public void mergeView(int id){
        // Inflates the layout resource with this view as root, so the inflated views are added as
        // children of this layout.
        inflate(this.getContext(), id, this);
    }
}
