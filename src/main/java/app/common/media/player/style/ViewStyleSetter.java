package app.common.media.player.style;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Sets the outline styles on one view through its ViewOutlineProvider: a clip to a round rect or
 * oval (the view's bounds when no rect is given), or a shadow of the given elevation, whose outline
 * is inset by outlineInset pixels on each side.
 */
public class ViewStyleSetter implements StyleSetter {

    public final View view;

    public ViewStyleSetter(View view) {
        this.view = view;
    }

    @Override
    public void setRoundRectShape(float radius) {
        setRoundRectShape(null, radius);
    }

    @Override
    public void setRoundRectShape(final Rect rect, final float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(rect != null ? rect : new Rect(0, 0, v.getWidth(), v.getHeight()), radius);
            }
        });
        view.invalidateOutline();
    }

    @Override
    public void setOvalRectShape() {
        setOvalRectShape(null);
    }

    @Override
    public void setOvalRectShape(final Rect rect) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setOval(rect != null ? rect : new Rect(0, 0, v.getWidth(), v.getHeight()));
            }
        });
        view.invalidateOutline();
    }

    @Override
    public void clearShapeStyle() {
        view.setClipToOutline(false);
        view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        view.invalidateOutline();
    }

    @Override
    public void setElevationShadow(float elevation) {
        setElevationShadow(0, elevation);
    }

    @Override
    public void setElevationShadow(final int outlineInset, float elevation) {
        view.setClipToOutline(false);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRect(outlineInset, outlineInset, v.getWidth() - outlineInset, v.getHeight() - outlineInset);
            }
        });
        view.setElevation(elevation);
        view.invalidateOutline();
    }
}
