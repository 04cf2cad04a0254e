package com.dalsaria.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a background in code. With any state drawable set, the result is a StateListDrawable
 * holding the state entries (each state before its negation, the order the selector attributes
 * use); otherwise it is a rounded rectangle filled with the solid color.
 */
public class DrawableCreator {

    public static class Builder {

        private Integer solidColor;
        private float cornersRadius;
        private Drawable selectedDrawable;
        private Drawable unSelectedDrawable;
        private Drawable focusedDrawable;
        private Drawable unFocusedDrawable;

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        public Builder setSelectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        public Builder setUnSelectedDrawable(Drawable unSelectedDrawable) {
            this.unSelectedDrawable = unSelectedDrawable;
            return this;
        }

        public Builder setFocusedDrawable(Drawable focusedDrawable) {
            this.focusedDrawable = focusedDrawable;
            return this;
        }

        public Builder setUnFocusedDrawable(Drawable unFocusedDrawable) {
            this.unFocusedDrawable = unFocusedDrawable;
            return this;
        }

        public Drawable build() {
            if (selectedDrawable != null || unSelectedDrawable != null
                    || focusedDrawable != null || unFocusedDrawable != null) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                addState(stateListDrawable, selectedDrawable, android.R.attr.state_selected);
                addState(stateListDrawable, unSelectedDrawable, -android.R.attr.state_selected);
                addState(stateListDrawable, focusedDrawable, android.R.attr.state_focused);
                addState(stateListDrawable, unFocusedDrawable, -android.R.attr.state_focused);
                return stateListDrawable;
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(cornersRadius);
            if (solidColor != null) {
                gradientDrawable.setColor(solidColor);
            }
            return gradientDrawable;
        }

        private static void addState(StateListDrawable stateListDrawable, Drawable drawable, int state) {
            if (drawable != null) {
                stateListDrawable.addState(new int[]{state}, drawable);
            }
        }
    }
}
