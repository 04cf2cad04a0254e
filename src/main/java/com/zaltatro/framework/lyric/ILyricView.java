package com.zaltatro.framework.lyric;

import android.graphics.Paint;

import app.lyric.render.LyricSyncListener;

/**
 * A view that shows a {@link LyricData} and follows the play time it is synced to.
 */
public interface ILyricView extends LyricSyncListener {

    LyricData getLyricData();

    void setLyricData(LyricData data);

    Paint getPen();

    float getTextSize();

    boolean isLyrViewShown();

    boolean isLyricLoaded();

    void refresh();

    void release();

    void setDefaultMsg(String msg);
}
