/*
 * Does nothing on prepare, status-change or play-state callbacks, for callers needing a listener
 * without handling.
 */
package app.media.convert;

public class EmptyPlayerListener extends PlayerEventListener.MergeConvertListener {
    @Override
    public void onPrepared() {

    }

    @Override
    public void onStatusChanged(int playingState, int taskId) {

    }

    @Override
    public void isPlaying() {

    }
}
