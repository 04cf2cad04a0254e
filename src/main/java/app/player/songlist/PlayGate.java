/*
 * Serves as the item sink for song providers: rendering a song opens a song dialog over the
 * current activity, then runs the callback according to the dialog result and the player state.
 */
package app.player.songlist;

import android.app.Activity;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.activity.ActivityTracker;
import app.paging.ItemSink;
import app.core.AppManager;
import app.playback.jump.PlayerManager;
import app.util.call.Action;

public class PlayGate<T> implements ItemSink<T> {

    /**
     * Set on the first render and never cleared, so hasMore reports false until something has been
     * rendered.
     */
    public boolean handled = false;

    @Override
    public boolean hasMore() {
        return handled;
    }

    @Override
    public void render(T item, Action callback) {
        handled = true;

        Activity activity = ActivityTracker.getCurrentActivity();
        // With no current activity or a non-SongBean item, the callback never runs, though handled
        // is already true.
        if (activity != null) {
            if (item instanceof SongBean) {
                AppManager.getInstance().getMainInterface().createSongDialog(
                        activity,
                        (SongBean) item,
                        result -> {
                            if (result) {
                                if (callback != null) {
                                    callback.call();
                                }
                            } else {
                                // A false result still runs the callback if the player is not
                                // playing.
                                if (!PlayerManager.getInstance().isPlaying()) {
                                    // 确保回调触发
                                    if (callback != null) {
                                        callback.call();
                                    }
                                }
                            }

                        });
            }
        }
    }
}
