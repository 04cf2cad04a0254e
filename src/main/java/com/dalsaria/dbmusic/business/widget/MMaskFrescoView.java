package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dalsaria.dbfresco.view.DBFrescoView;

/**
 * Full-screen background picture with a dark mask drawn over it, so the content in front stays
 * readable.
 */
public class MMaskFrescoView extends DBFrescoView {

    public static final int MASK_COLOR = Color.argb(0x99, 0, 0, 0);

    public MMaskFrescoView(Context context) {
        super(context);
    }

    public MMaskFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMaskFrescoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MASK_COLOR);
    }
}
