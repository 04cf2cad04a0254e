/*
 * Callback interface that receives a lyric time as a long value.
 */
package app.lyric.render;

public interface LyricSyncListener {
    void syncLyric2(long lyricTime);
}
