/*
 * A variant of MRectangleTitleView whose only change is that layout() returns the category MV
 * title tag layout resource; every constructor passes straight to the parent.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

public class MRectangleCategoryMvTitleView extends MRectangleTitleView {

    public MRectangleCategoryMvTitleView(Context context) {
        super(context);
    }

    public MRectangleCategoryMvTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRectangleCategoryMvTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_rectangle_category_mv_title_tag;
    }
}
