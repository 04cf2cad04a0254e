/*
 * Reacts to each emitted KtvSongBean by showing the localized add_to_order_list string as a toast
 * posted to the main thread, so it can be subscribed on any scheduler.
 */
package app.mv.cover.ctrl;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.play.cover.AbsMvBaseControllerCoverV2;

import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;

import io.reactivex.functions.Consumer;

public class AddToOrderListObserver implements Consumer<KtvSongBean> {

    public final AbsMvBaseControllerCoverV2 cover;

    public AddToOrderListObserver(AbsMvBaseControllerCoverV2 cover) {
        this.cover = cover;
    }

    @Override
    public void accept(KtvSongBean o) throws Exception {
        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list));
    }

}
