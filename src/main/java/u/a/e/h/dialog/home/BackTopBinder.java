/*
 * Binds the back-to-top row of a list and steers remote-control focus away from its button: a left
 * press goes to an optional edge listener, and a right press is swallowed so focus stays on the
 * button.
 */
package u.a.e.h.dialog.home;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;

import app.adapter.BaseItemAdapter;
import app.core.ui.common.widget.EdgeKeyListener2;
import app.ui.anim.KeyEvents;

/**
 * 回到顶部
 */
public class BackTopBinder extends BaseItemAdapter<HomeBackTopItem> {

    /**
     * Optional; when it is null, a left press is not consumed.
     */
    public EdgeKeyListener2 edgeListener;

    public BackTopBinder(EdgeKeyListener2 edgeListener) {
        this.edgeListener = edgeListener;
    }

    @Override
    public void initView(CommonViewHolder c) {
        View view = c.itemView.findViewById(R.id.layout_item_back_top_btn_back);
        if (view != null) {
            // Only key-down events are handled, and key-up events and other keys return false so
            // the framework's default handling runs. Example: DPAD_RIGHT down returns true and
            // focus does not move.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(keyCode)) {
                        if (edgeListener != null) {
                            return edgeListener.onEdgeKeyEventByLeft();
                        }
                    }
                    if (KeyEvents.isDpadRight(keyCode)) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_back_top;
    }

}
