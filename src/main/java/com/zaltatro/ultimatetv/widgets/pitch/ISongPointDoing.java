package com.zaltatro.ultimatetv.widgets.pitch;

import android.graphics.Canvas;

/**
 * The pitch view's drawing of score effects: the total score, and one star of the particle
 * effect at a point with a fade factor.
 */
public interface ISongPointDoing {

    void doingTotalScoreDraw(Canvas canvas);

    void doingStarDraw(Canvas canvas, float centerX, float centerY, float alphaFactor, int index);
}
