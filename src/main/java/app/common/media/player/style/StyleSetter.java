package app.common.media.player.style;

import android.graphics.Rect;

/**
 * Outline styles of a view: a round-cornered or oval clip and an elevation shadow.
 */
public interface StyleSetter {
    void setRoundRectShape(float radius);

    void setRoundRectShape(Rect rect, float radius);

    void setOvalRectShape();

    void setOvalRectShape(Rect rect);

    void clearShapeStyle();

    void setElevationShadow(float elevation);

    void setElevationShadow(int outlineInset, float elevation);
}
