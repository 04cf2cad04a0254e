/*
 * Contract that FloatingView implements, with every method except getView returning the
 * FloatingView so calls chain. The methods cover placing the view (attach and detach by activity
 * or by frame, add, remove), configuring it (setView, layoutParams, filters, listeners), and focus
 * and key handling. getView returns the held view cast to whatever FloatingMagnetView subtype the
 * caller asks for.
 */
package com.dalsaria.floatwindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public interface IFloatingView {
    /**
     * attach 显示在指定的ViewGroup中
     *
     * @param activity 指定显示的Activity
     * @return FloatingView
     */
    FloatingView attach(Activity activity);

    /**
     * remove,在添加到window中的时候生效，保存引用，并将view从Window中移除
     */
    FloatingView detach(Activity activity);


    FloatingView outAnim();

    FloatingView inAnim();

    FloatingView remove();

    FloatingView requestFocus();

    <T extends FloatingMagnetView> T getView();

    FloatingView removeOnKeyListeners();

    FloatingView setOnKeyListener(MagnetKeyViewListener listener);

    FloatingView setFilter(@NonNull Class... activity);

    FloatingView setView(@LayoutRes int resource);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    <T extends FloatingMagnetView> FloatingView setView(T view);

    FloatingView add();

    FloatingView attach(FrameLayout container);

    FloatingView detach(FrameLayout container);

    FloatingView listener(MagnetViewListener magnetViewListener);
}
