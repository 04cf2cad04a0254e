package com.zaltatro.ultimatetv.widgets.lyric;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric.DeskLyricView;

/**
 * Lyric view with rows that can be split into lines and pressed (MvLyricView): adds the
 * long-press callback type and the split setting to DeskLyricView.
 */
public class CustomLyricView extends DeskLyricView {

    public interface LongClickCallBack {
        // row is -1 when the press ends outside every row.
        void onRowLongClick(int row);
    }

    public boolean lyricSplited = true;

    public CustomLyricView(Context context) {
        super(context);
    }

    public CustomLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLyricSplited() {
        return lyricSplited;
    }

    public void setLyricSplited(boolean isLyricSplited) {
        this.lyricSplited = isLyricSplited;
        postInvalidate();
    }
}
