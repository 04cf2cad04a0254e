/*
 * A gate callback: on true it stores index as the playlist store's quality and then passes the
 * same index, boxed, to the wrapped callback; on false it does nothing.
 */
package app.play.callback;

import com.dalsaria.dbmusic.model.play.ui.SidesLipMusicPlayPresenter;

import app.core.AppCore;
import app.util.call.ParamAction;

public class SidesLipIndexCallback implements ParamAction<Boolean> {
    public final SidesLipMusicPlayPresenter presenter;
    public final int index ;
    public final ParamAction callback ;

    public SidesLipIndexCallback(SidesLipMusicPlayPresenter presenter, int index, ParamAction callback) {
        this.presenter = presenter;
        this.index = index;
        this.callback = callback;}

    @Override
    public void call(Boolean allowed) {
        // Unboxing means a null flag throws NullPointerException.
        if (allowed.booleanValue()) {
            AppCore.getInstance().getPlaylistStore().setQuality(this.index);
            this.callback.call(Integer.valueOf(this.index));
        }
    }
}
