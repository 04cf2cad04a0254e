/*
 * Callback reporting which integer index was selected.
 */
package app.ktv.player.playback.state;

public interface IndexCallback {

    void onIndexSelected(int index);
}
