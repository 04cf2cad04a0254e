/*
 * Contract for starting song playback from a context, with no callback, an optional JumpCallback
 * or an optional Action.
 */
package app.ktv.player.playback;

import android.content.Context;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import app.jump.handler.JumpCallback;
import app.util.call.Action;

public interface KtvSongPlayer {

    void playSong(Context context, KtvSongBean song);

    void playSongWithListener(Context context, KtvSongBean song, final JumpCallback l);

    void playSongWithCallback(Context context, KtvSongBean song, final Action action);
}
