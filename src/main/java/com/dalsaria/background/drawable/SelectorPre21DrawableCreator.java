/*
 * Builds a StateListDrawable from a single TypedArray that holds per-state solid and stroke
 * colors. create calls setSelectorDrawable for twelve fixed states, each either a state or its
 * negation. Each call adds a GradientDrawable entry only if that state's solid or stroke color is
 * set. Stroke width and dash sizes come from shared attributes, so only the colors differ between
 * states.
 */
package com.dalsaria.background.drawable;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleableRes;

import com.dalsaria.background.R;

public class SelectorPre21DrawableCreator implements ICreateDrawable {
    /**
     * Source of both the base shape, through DrawableFactory.getDrawable, and every per-state
     * color.
     */
    public TypedArray typedArray;

    public SelectorPre21DrawableCreator(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    /**
     * Adds nothing when neither color is set. Otherwise it takes the factory's shape, and only the
     * colors that are set override it; an unset solid color keeps whatever fill the factory
     * produced.
     */
    private void setSelectorDrawable(StateListDrawable stateListDrawable,
                                     @StyleableRes int solidColor,
                                     @StyleableRes int strokeColor,
                                     @AttrRes int attrRes) throws Exception {
        if (typedArray.hasValue(solidColor) || typedArray.hasValue(strokeColor)) {
            GradientDrawable stateGradientDrawable = DrawableFactory.getDrawable(typedArray);
            if (typedArray.hasValue(solidColor)) {
                stateGradientDrawable.setColor(typedArray.getColor(solidColor, 0));
            }

            if (typedArray.hasValue(strokeColor)) {
                // Width and dash sizes come from the shared stroke attributes and default to 0, so
                // a state stroke color without bl_stroke_width passes width 0.
                stateGradientDrawable.setStroke(
                        typedArray.getDimensionPixelSize(R.styleable.background_bl_stroke_width, 0),
                        typedArray.getColor(strokeColor, 0),
                        typedArray.getDimension(R.styleable.background_bl_stroke_dashWidth, 0),
                        typedArray.getDimension(R.styleable.background_bl_stroke_dashGap, 0));
            }

            // A negative attrRes, as in the un* calls, makes the entry match when the state is
            // absent.
            stateListDrawable.addState(new int[]{attrRes}, stateGradientDrawable);
        }
    }

    @Override
    public StateListDrawable create() throws Exception {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Call order fixes precedence, since StateListDrawable uses the first matching entry. If
        // both checkable and pressed colors are set, a pressed checkable view matches the
        // state_checkable entry first and never shows the pressed one.
        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_checkable_solid_color,
                R.styleable.background_bl_checkable_stroke_color,
                android.R.attr.state_checkable);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_unCheckable_solid_color,
                R.styleable.background_bl_unCheckable_stroke_color,
                -android.R.attr.state_checkable);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_checked_solid_color,
                R.styleable.background_bl_checked_stroke_color,
                android.R.attr.state_checked);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_unChecked_solid_color,
                R.styleable.background_bl_unChecked_stroke_color,
                -android.R.attr.state_checked);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_enabled_solid_color,
                R.styleable.background_bl_enabled_stroke_color,
                android.R.attr.state_enabled);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_unEnabled_solid_color,
                R.styleable.background_bl_unEnabled_stroke_color,
                -android.R.attr.state_enabled);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_selected_solid_color,
                R.styleable.background_bl_selected_stroke_color,
                android.R.attr.state_selected);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_unSelected_solid_color,
                R.styleable.background_bl_unSelected_stroke_color,
                -android.R.attr.state_selected);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_pressed_solid_color,
                R.styleable.background_bl_pressed_stroke_color,
                android.R.attr.state_pressed);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_unPressed_solid_color,
                R.styleable.background_bl_unPressed_stroke_color,
                -android.R.attr.state_pressed);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_focused_solid_color,
                R.styleable.background_bl_focused_stroke_color,
                android.R.attr.state_focused);

        setSelectorDrawable(stateListDrawable,
                R.styleable.background_bl_unFocused_solid_color,
                R.styleable.background_bl_unFocused_stroke_color,
                -android.R.attr.state_focused);

        // Has no entries when no state color is set.
        return stateListDrawable;
    }
}
