/*
 * Callback that draws one LyricText at (x, y) on a Canvas with the given Paint. The caller passes
 * whether to highlight it, the highlight color, the BaseLyricView and the LyricLine it belongs to.
 */
package app.lyric.render.callback;

import app.lyric.render2.LyricLine;
import app.lyric.render2.LyricText;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric3.BaseLyricView;

public interface LyricWordPainter {


    void draw(Canvas canvas,
              float x,
              float y,
              boolean highLight,
              int highLightColor,
              LyricText lyricText,
              Paint paint,
              BaseLyricView view,
              LyricLine info);
}
