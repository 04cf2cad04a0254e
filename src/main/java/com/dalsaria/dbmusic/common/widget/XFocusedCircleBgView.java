/*
 * A view that shows a circular focus background at 40% opacity, made fully opaque while selected.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.dbmusic.R;

public class XFocusedCircleBgView extends View {
    public XFocusedCircleBgView(Context context) {
        super(context);
        initView();
    }

    public XFocusedCircleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XFocusedCircleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.circle_focused_bg);
        setAlpha(0.4f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Opacity follows the selected state, going back to 0.4 when deselected to match the
        // initial look from initView.
        setAlpha(selected ? 1f : 0.4f);
    }
}
