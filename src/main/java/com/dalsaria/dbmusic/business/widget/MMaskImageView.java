package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background image with the same dark mask as {@link MMaskFrescoView}, for bitmaps set directly.
 */
public class MMaskImageView extends AppCompatImageView {

    public MMaskImageView(Context context) {
        super(context);
    }

    public MMaskImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MMaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MMaskFrescoView.MASK_COLOR);
    }
}
