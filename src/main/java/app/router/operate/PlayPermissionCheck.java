/*
 * Check run before playback. When ConfigManager enables play checks and a top activity exists, it
 * opens the main interface's song dialog for the current song and passes the caller's result
 * action to it. Otherwise it skips to the next song and does not call the result action.
 */
package app.router.operate;

import android.app.Activity;

import com.dalsaria.dbmusic.model.foreign.MusicSongPlayOperate;

import app.core.AppManager;
import app.playback.jump.PlayerManager;
import app.util.call.ParamAction;
import app.activity.ActivityTracker;
import app.util.ConfigManager;

public class PlayPermissionCheck implements ParamAction<ParamAction<Boolean>> {
    public final MusicSongPlayOperate operate;

    public PlayPermissionCheck(MusicSongPlayOperate operate) {
        this.operate = operate;
    }

    @Override
    public void call(ParamAction<Boolean> resultPermissionCheck) {
        if (ConfigManager.isPlayCheckEnabled()) {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity == null) {
                PlayerManager.getInstance().next();
                return;
            }

            AppManager.getInstance().getMainInterface().createSongDialog(activity, PlayerManager.getInstance().getCurrentSong(), resultPermissionCheck);
            return;
        }
        PlayerManager.getInstance().next();
    }
}
