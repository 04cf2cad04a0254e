package com.dalsaria.background.drawable;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;

/**
 * Makes the shaped drawable each state of a selector starts from. The shape attributes of the
 * background styleable are the stroke ones, which the creators apply together with the state's
 * stroke color, so the shape here is a plain rectangle.
 */
public class DrawableFactory {

    public static GradientDrawable getDrawable(TypedArray typedArray) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }
}
