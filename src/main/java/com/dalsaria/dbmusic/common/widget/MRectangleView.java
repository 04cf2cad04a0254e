/*
 * Image view that loads a URL resized to its stored width and height and scales to 1.15 on every
 * focus change. Click, long-click, touch and pre-IME key handling go through a ClickDelegate
 * created lazily when the first listener is set. A scale view given before then is held in
 * scaleView and handed over when the delegate is made.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;

import app.image.ImageLoader;
import app.helper.AnimationHelper;
import app.ui.base.common.edge.click.ClickDelegate;

public class MRectangleView extends DBFrescoView {

    /**
     * Target size for loadImageUrl; 0 until setMovingSize is called.
     */
    public int width;
    public int height;
    public View scaleView;
    public ClickDelegate clickDelegate;

    public MRectangleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initViewState();
        setListener();
    }

    private void setListener() {

    }

    private void initViewState() {

    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    /**
     * Call setMovingSize first, or 0 and 0 are passed as the size.
     */
    public void loadImageUrl(String imgUrl) {
        ImageLoader.loadResized(this, imgUrl, width, height);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AnimationHelper.scaleFocus115(this, gainFocus);
    }

    public void setMovingSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        createDelegate();
        clickDelegate.setOnClickListener(l);
        // The listener lives in the delegate; super only gets an empty lambda, so the platform
        // click path runs no listener code while the view stays clickable.
        super.setOnClickListener(v -> {
        });
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        createDelegate();
        // Only the delegate holds the long-click listener; super is not given one.
        clickDelegate.setOnLongClickListener(l);
    }

    private void createDelegate() {
        // Created once; a pending scaleView is copied in so it is not lost.
        if (clickDelegate == null) {
            this.clickDelegate = new ClickDelegate(this);
            if (scaleView != null) {
                this.clickDelegate.setScaleView(scaleView);
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Pre-IME keys go to the delegate first and stop there if it consumes them.
        if (clickDelegate != null && clickDelegate.handleKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    public void setScaleView(View scaleView) {
        // Once the delegate exists, the view goes straight to it and the field is not updated.
        if (clickDelegate != null) {
            clickDelegate.setScaleView(scaleView);
        } else {
            this.scaleView = scaleView;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuit: when the delegate consumes the event, super never sees it.
        return (clickDelegate != null && clickDelegate.dispatchTouchEvent(ev))
                || super.dispatchTouchEvent(ev);
    }
}
