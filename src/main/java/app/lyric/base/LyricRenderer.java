/*
 * Contract the lyric renderers implement: attach to a view, take a lyric with its duration, draw
 * on a canvas, report detachment and clean up on detach.
 */
package app.lyric.base;

import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

public interface LyricRenderer {
    void reset();
    void attachView( AbstractLyricTextView view, AttributeSet attrs, int defStyle);
    void onDetachedFromWindow();
    void drawLyric( Canvas canvas);
    boolean isDetached();
    void setLyric(CharSequence lyric, long duration);
    void setLyricCallback( LyricCallback callback);

}
