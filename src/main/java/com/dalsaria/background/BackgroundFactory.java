package com.dalsaria.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.background.drawable.SelectorDrawableCreator;
import com.dalsaria.background.drawable.SelectorPre21DrawableCreator;
import com.dalsaria.dblog.XLog;

/**
 * Gives a view the background its layout attributes describe: the selector drawables
 * (background_selector) when any is set, else the per-state solid and stroke colors
 * (background). A view without such attributes keeps its background.
 */
public class BackgroundFactory {

    public static void setViewBackground(Context context, AttributeSet attrs, View view) {
        if (context == null || attrs == null || view == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.background);
        TypedArray selectorTa = context.obtainStyledAttributes(attrs, R.styleable.background_selector);
        try {
            Drawable drawable = null;
            if (selectorTa.getIndexCount() > 0) {
                drawable = new SelectorDrawableCreator(typedArray, selectorTa).create();
            } else if (hasStateColor(typedArray)) {
                drawable = new SelectorPre21DrawableCreator(typedArray).create();
            }
            if (drawable != null) {
                view.setBackground(drawable);
            }
        } catch (Exception e) {
            XLog.e("BackgroundFactory setViewBackground: " + e);
        } finally {
            typedArray.recycle();
            selectorTa.recycle();
        }
    }

    /**
     * True when a state color is set; the stroke width and dash alone describe no state.
     */
    private static boolean hasStateColor(TypedArray typedArray) {
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index != R.styleable.background_bl_stroke_width
                    && index != R.styleable.background_bl_stroke_dashWidth
                    && index != R.styleable.background_bl_stroke_dashGap) {
                return true;
            }
        }
        return false;
    }
}
