/*
 * A PrefectureView that keeps all of its behaviour but inflates view_item_samll_prefecture
 * instead. That layout must provide the same view ids that PrefectureView looks up.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

public class SamllPrefectureView extends PrefectureView {

    public SamllPrefectureView(Context context) {
        super(context);
    }

    public SamllPrefectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SamllPrefectureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.view_item_samll_prefecture;
    }
}
