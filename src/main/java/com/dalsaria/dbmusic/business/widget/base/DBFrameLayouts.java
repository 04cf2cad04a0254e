/*
 * A frame layout that routes clicks, long clicks, touches and pre-IME key events through a
 * ClickDelegate, which is created when the first click or long-click listener is set. It also
 * consumes the menu key while menu filtering is on. Scale settings given before the delegate
 * exists wait in public fields and are copied into it when it is created. Touch and pre-IME key
 * events reach the delegate first and only continue to the FrameLayout when it returns false.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.background.BackgroundFactory;

import app.ui.anim.KeyEvents;
import app.ui.base.common.edge.click.ClickDelegate;

public class DBFrameLayouts extends FrameLayout {

    public boolean isFilterMenu = true;

    public ClickDelegate clickDelegate;

    public View scaleView;

    public OnClickListener listener;

    public boolean clickScaleDisable = false;

    /**
     * Unlike the other two constructors, this one skips BackgroundFactory, since there are no XML
     * attributes to read.
     */
    public DBFrameLayouts(@NonNull Context context) {
        super(context);
    }

    public DBFrameLayouts(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBFrameLayouts(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, @Nullable AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    /**
     * Builds the delegate only once and hands it the values that setClickScaleDisable and
     * setScaleView stored while it did not exist yet.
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

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The real listener goes to the delegate and is also kept in listener. The empty lambda
        // given to super only makes the view clickable, so the platform's own click dispatch does
        // nothing.
        createDelegate();
        clickDelegate.setOnClickListener(l);
        listener = l;
        super.setOnClickListener(v -> {

        });
    }

    public void setScaleView(View scaleView) {
        // Once the delegate exists, the value goes only to it, and the scaleView field keeps its
        // older value.
        if (clickDelegate != null) {
            clickDelegate.setScaleView(scaleView);
        } else {
            this.scaleView = scaleView;
        }
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        createDelegate();
        clickDelegate.setOnLongClickListener(l);
    }

    public boolean isFilterMenu() {
        return isFilterMenu;
    }

    public void setFilterMenu(boolean filterMenu) {
        isFilterMenu = filterMenu;
    }

    /**
     * Swallows the menu key while menu filtering is enabled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // isFilterMenu starts true, so by default the menu key never reaches this layout's
        // children.
        if (isFilterMenu() && KeyEvents.isMenuKey(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // clickDelegate stays null until a click or long-click listener has been set, so before
        // that every key passes on unchanged.
        if (clickDelegate != null) {
            if (clickDelegate.handleKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (clickDelegate != null && clickDelegate.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Inflates the layout resource with this view as parent, attaching the inflated views as its
     * children.
     */
    public void mergeView(int resource) {
        inflate(getContext(), resource, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }

    public void setClickScaleDisable(boolean clickScaleDisable) {
        // As with setScaleView, the value is stored for later only while there is no delegate.
        if (clickDelegate != null) {
            clickDelegate.setClickScaleDisable(clickScaleDisable);
        } else {
            this.clickScaleDisable = clickScaleDisable;
        }
    }
}
