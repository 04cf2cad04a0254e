/*
 * A linear layout with the same click handling as the frame layout variant. A ClickDelegate,
 * created when the first click or long-click listener is set, receives touches and pre-IME key
 * events before the LinearLayout. The menu key is swallowed while isFilterMenu is true, which is
 * the default. Backgrounds come from BackgroundFactory when XML attributes are given. Unlike the
 * frame variant, it has no click-scale switch and keeps no copy of the click listener.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.background.BackgroundFactory;

import app.ui.anim.KeyEvents;
import app.ui.base.common.edge.click.ClickDelegate;

public class DBLinearLayout extends LinearLayout {

    public boolean isFilterMenu = true;

    public ClickDelegate clickDelegate;

    public View scaleView;

    /**
     * There are no attributes here, so BackgroundFactory is not called.
     */
    public DBLinearLayout(Context context) {
        super(context);
    }

    public DBLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, @Nullable AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }


    /**
     * Created once; a scale view stored before then is handed over at that moment.
     */
    private void createDelegate() {
        if (clickDelegate == null) {
            clickDelegate = new ClickDelegate(this);
            if (scaleView != null) {
                clickDelegate.setScaleView(scaleView);
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        createDelegate();
        clickDelegate.setOnClickListener(l);
        // The empty listener given to super only makes the view clickable; the delegate holds the
        // real one.
        super.setOnClickListener(v -> {

        });
    }

    public void setScaleView(View scaleView) {
        // After the delegate exists, the value goes only to it and the field is left unchanged.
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

    public void setFilterMenu(boolean filterMenu) {
        isFilterMenu = filterMenu;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isFilterMenu && KeyEvents.isMenuKey(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Until a listener is set the delegate is null, and every key passes straight on.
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
     * This and the overrides below only call the superclass, so they behave exactly like
     * LinearLayout.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }
}
