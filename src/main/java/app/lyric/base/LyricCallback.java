/*
 * Single callback that receives the lyric view when a renderer's animation ends.
 */
package app.lyric.base;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

public interface LyricCallback {
    void onLyricEnd( AbstractLyricTextView view);
}
