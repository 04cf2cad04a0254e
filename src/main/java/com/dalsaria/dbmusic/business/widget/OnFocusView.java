/*
 * A plain view that becomes focusable when it is built and requests focus once its layout is
 * inflated. As soon as it loses focus, it turns itself non-focusable. Focus navigation therefore
 * cannot return to it later.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;

public class OnFocusView extends View {

    public OnFocusView(Context context) {
        super(context);
        setFocusable(true);
    }

    public OnFocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public OnFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Focus is requested here rather than in the constructors, because the view is only part
        // of an inflated hierarchy at this point.
        ViewHelper.requestFocusDeep(this);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            // After this, the view can be focused again only if setFocusable(true) is called on
            // it.
            setFocusable(false);
        }
    }
}
