package app.media.convert;

/**
 * Events of the merge / convert player. MergeConvertListener answers every call with nothing;
 * callers override what they need.
 */
public interface PlayerEventListener {

    void onPrepared();

    void onStatusChanged(int playingState, int taskId);

    void isPlaying();

    void onMergeComplete();

    void onMergeError(int what, int extra);

    class MergeConvertListener implements PlayerEventListener {

        @Override
        public void onPrepared() {
        }

        @Override
        public void onStatusChanged(int playingState, int taskId) {
        }

        @Override
        public void isPlaying() {
        }

        @Override
        public void onMergeComplete() {
        }

        @Override
        public void onMergeError(int what, int extra) {
        }
    }
}
