/*
 * Callback for playing, stopped-playing and show-play state changes.
 */
package app.home.playstate;

public interface PlayingStateListener {
    void playing(boolean isPlay);
    void noPlaying(boolean isPlay);
    void isShowPlay(boolean isShow);
}
