/*
 * Shows a toast with the add-to-order-list string on the main thread for every song the stream
 * emits.
 */
package app.play.callback;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.play.ui.SidesLipMusicPlayPresenter;

import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;

import io.reactivex.functions.Consumer;

public class AddToOrderListConsumer implements Consumer<KtvSongBean> {
    public final SidesLipMusicPlayPresenter presenter;

    public AddToOrderListConsumer(SidesLipMusicPlayPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(KtvSongBean ktvSongBean) throws Exception {
        // The song argument and the stored presenter are not read here, so each emission gives the
        // same message.
        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.add_to_order_list));
    }
}
