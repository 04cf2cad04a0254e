/*
 * Gives the rectangle title view its own layout resource by overriding layout(). All three
 * constructors pass straight to MRectangleTitleView, which keeps every other behaviour.
 */
package com.dalsaria.dbmusic.model.play.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;

public class RDMRectangleTitleView extends MRectangleTitleView {


    public RDMRectangleTitleView(Context context) {
        super(context);
    }

    public RDMRectangleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RDMRectangleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_rectangle_title_rd;
    }
}
