/*
 * Callback interface that passes a single int offset.
 */
package app.lyric.callback;

public interface LyricOffsetListener {
    void onOffsetChanged(int offset);
}
