// Stand-in for the IndicatorView of the pager2banner library (zguop), under the package name the code
// uses. Only the members the code calls.
package com.dalsaria.dbmusic.common.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A row of dots, one a page; the current page's dot is drawn in the selector colour (style 1: as a
 * wider bar). While the banner is not focused the current dot keeps the plain colour.
 */
public class IndicatorView extends View implements Indicator {

    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_BAR = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RelativeLayout.LayoutParams params;
    private int pagerCount;
    private int selected;
    private boolean focused = true;
    private int style = STYLE_CIRCLE;
    private float radius;
    private float spacing;
    private int color = Color.argb(0x88, 0xFF, 0xFF, 0xFF);
    private int selectorColor = Color.WHITE;

    public IndicatorView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public IndicatorView setIndicatorSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        return this;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return params;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        this.selected = 0;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void setFocusState(boolean focused) {
        this.focused = focused;
        invalidate();
    }

    private float selectedWidth() {
        return style == STYLE_BAR ? radius * 6 : radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pagerCount <= 0 ? 0
                : (int) Math.ceil(selectedWidth() + (pagerCount - 1) * (radius * 2 + spacing));
        setMeasuredDimension(width, (int) Math.ceil(radius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        for (int i = 0; i < pagerCount; i++) {
            boolean current = i == selected;
            float width = current ? selectedWidth() : radius * 2;
            paint.setColor(current && focused ? selectorColor : color);
            rect.set(left, 0, left + width, radius * 2);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += width + spacing;
        }
    }
}
