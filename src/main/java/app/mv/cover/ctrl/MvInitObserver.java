/*
 * On a true emission, stores the cover's current play position in breakPoint, requests a replay
 * with no bundle, then forwards event 1131 with no data; a false emission does nothing.
 */
package app.mv.cover.ctrl;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.play.cover.AbsMvBaseControllerCoverV2;

import io.reactivex.functions.Consumer;

public class MvInitObserver implements Consumer<Boolean> {

    public final AbsMvBaseControllerCoverV2 cover;

    public MvInitObserver(AbsMvBaseControllerCoverV2 cover) {
        this.cover = cover;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            cover.breakPoint = AbsMvBaseControllerCoverV2.getPlayPosition(cover);
            cover.requestReplay((Bundle) null);

            AbsMvBaseControllerCoverV2.forwardEvent(cover, 1131, null);
        }
    }

}
