/*
 * Builds a StateListDrawable from the selector attributes in selectorTa. create walks each
 * attribute that is set and maps it to an Android view state: the state id for "has the state", or
 * its negation for "lacks it". setSelectorDrawable then turns the attribute's value into the
 * drawable for that state. A color value becomes the base shape that DrawableFactory.getDrawable
 * builds from typedArray, filled with that color; any other value is used as a drawable directly.
 * Entries are added in the order the attributes are reported, and StateListDrawable uses the first
 * entry whose state matches, so that order sets precedence.
 */
package com.dalsaria.background.drawable;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.AttrRes;

import com.dalsaria.background.R;

public class SelectorDrawableCreator implements ICreateDrawable {

    /**
     * Passed to DrawableFactory.getDrawable to build the shape behind each color-valued state;
     * create never iterates it.
     */
    public TypedArray typedArray;
    /**
     * Holds the per-state attributes; only the ones that are set in it produce entries.
     */
    public TypedArray selectorTa;

    public SelectorDrawableCreator(TypedArray typedArray, TypedArray selectorTa) {
        this.typedArray = typedArray;
        this.selectorTa = selectorTa;
    }

    /**
     * Adds one entry for stateRes. A color of 0 counts as no color, so a fully transparent color
     * value falls through to getDrawable rather than filling a shape.
     */
    private void setSelectorDrawable(TypedArray typedArray, TypedArray selectorTa, StateListDrawable stateDrawable, int attr, @AttrRes int stateRes) throws Exception {
        Drawable drawable = null;
        int color = 0;
        try {
            //先按color读取，如果失败就按照drawable读取
            color = selectorTa.getColor(attr, 0);
            if (color == 0) {
                drawable = selectorTa.getDrawable(attr);
            }
        } catch (Exception e) {
            // getColor throws for a value that is not a color, so the value is read again as a
            // drawable.
            drawable = selectorTa.getDrawable(attr);
        }

        // The shape path needs both no drawable and a nonzero color; when getColor returned a
        // nonzero value, drawable was never read and is still null.
        if (drawable == null && color != 0) {
            GradientDrawable stateGradientDrawable = DrawableFactory.getDrawable(typedArray);
            stateGradientDrawable.setColor(color);
            // A one-element state spec: the entry matches whenever stateRes holds, whatever the
            // view's other states are.
            stateDrawable.addState(new int[]{stateRes}, stateGradientDrawable);
        } else {
            stateDrawable.addState(new int[]{stateRes}, drawable);
        }
    }

    @Override
    public Drawable create() throws Exception {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // getIndexCount counts only attributes that have values, and getIndex maps each one to its
        // styleable index, so unset states add nothing.
        for (int i = 0; i < selectorTa.getIndexCount(); i++) {
            int index = selectorTa.getIndex(i);
            if (index == R.styleable.background_selector_bl_checkable_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_checkable);
            } else if (index == R.styleable.background_selector_bl_unCheckable_drawable) {
                // Negating the state id makes the entry match views that are not checkable; each
                // un* attribute below follows the same rule.
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_checkable);
            } else if (index == R.styleable.background_selector_bl_checked_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_checked);
            } else if (index == R.styleable.background_selector_bl_unChecked_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_checked);
            } else if (index == R.styleable.background_selector_bl_enabled_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_enabled);
            } else if (index == R.styleable.background_selector_bl_unEnabled_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_enabled);
            } else if (index == R.styleable.background_selector_bl_selected_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_selected);
            } else if (index == R.styleable.background_selector_bl_unSelected_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_selected);
            } else if (index == R.styleable.background_selector_bl_pressed_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_pressed);
            } else if (index == R.styleable.background_selector_bl_unPressed_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_pressed);
            } else if (index == R.styleable.background_selector_bl_focused_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_focused);
            } else if (index == R.styleable.background_selector_bl_unFocused_drawable) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_focused);
            } else if (index == R.styleable.background_selector_bl_focused_hovered) {
                // bl_focused_hovered maps to state_hovered, not state_focused; likewise the
                // activated pair below maps to state_activated.
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_hovered);
            } else if (index == R.styleable.background_selector_bl_unFocused_hovered) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_hovered);
            } else if (index == R.styleable.background_selector_bl_focused_activated) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, android.R.attr.state_activated);
            } else if (index == R.styleable.background_selector_bl_unFocused_activated) {
                setSelectorDrawable(typedArray, selectorTa, stateListDrawable, index, -android.R.attr.state_activated);
            }
        }

        // The result has no states when selectorTa sets none of the attributes.
        return stateListDrawable;
    }
}
