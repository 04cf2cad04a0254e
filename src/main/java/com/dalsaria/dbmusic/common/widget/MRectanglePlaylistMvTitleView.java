/*
 * A variant of MRectangleTitleView whose only change is that layout() returns the playlist MV
 * title tag layout resource; every constructor passes straight to the parent.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.R;

public class MRectanglePlaylistMvTitleView extends MRectangleTitleView {


    public MRectanglePlaylistMvTitleView(Context context) {
        super(context);
    }

    public MRectanglePlaylistMvTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRectanglePlaylistMvTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.layout_view_rectangle_playlist_mv_title_tag;
    }
}
