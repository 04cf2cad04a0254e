/*
 * A gate callback like the index one, but a false result calls the message manager's openUpload
 * with context and a nested callback. A true answer on either path sets index as the playlist
 * store's quality, then passes the boxed index to callback.
 */
package app.play.callback;

import android.content.Context;

import com.dalsaria.dbmusic.model.play.ui.SidesLipMusicPlayPresenter;

import app.core.AppCore;
import app.core.AppManager;
import app.util.call.ParamAction;

public class SidesLipPlayCallback implements ParamAction<Boolean> {
    public final SidesLipMusicPlayPresenter presenter;
    public final int index ;
    public final ParamAction callback ;
    public final Context context;

    public SidesLipPlayCallback(SidesLipMusicPlayPresenter presenter, int index, ParamAction callback, Context context) {
        this.presenter = presenter;
        this.index = index;
        this.callback = callback;
        this.context = context;}

    @Override
    public void call(Boolean allowed) {
        // Auto-unboxing means a null Boolean throws NullPointerException.
        if (allowed) {
            // Quality is stored before callback runs, so the callback reads the updated store.
            AppCore.getInstance().getPlaylistStore().setQuality(this.index);
            this.callback.call(Integer.valueOf(this.index));
        } else {
            // Ask again; on approval apply the index and notify
            AppManager.getInstance().getMessageManager().openUpload(this.context, new ParamAction<Boolean>() {
                @Override
                public void call(Boolean allowed) {
                    // A second false ends the flow with no further prompt or callback.
                    if (allowed.booleanValue()) {
                        AppCore.getInstance().getPlaylistStore().setQuality(SidesLipPlayCallback.this.index);
                        SidesLipPlayCallback.this.callback.call(Integer.valueOf(SidesLipPlayCallback.this.index));
                    }
                }
            });
        }
    }
}
