/*
 * Placeholder home item whose row view forwards left D-pad presses to the shared EdgeKeyListener2
 * and lets every other key pass through. The key listener is set once per holder at creation, and
 * this class adds no bind logic.
 */
package app.view.home.item;

import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import app.adapter.BaseItemAdapter;
import app.ui.anim.KeyEvents;
import app.core.ui.common.widget.EdgeKeyListener2;

public class EmptyItem extends BaseItemAdapter<HomeBaseItem> {
    public EdgeKeyListener2 listener;

    public EmptyItem(EdgeKeyListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_empty;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
        commonViewHolder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Events that are not key-down return false at once, so each press reaches the
                // listener a single time instead of on both down and up.
                if (!KeyEvents.isKeyDown(event)) {
                    return false;
                }
                if (KeyEvents.isDpadLeft(keyCode)) {
                    if (listener != null) {
                        // The listener's answer decides whether the key is consumed. With no
                        // listener, the press falls through to false.
                        return listener.onEdgeKeyEventByLeft();
                    }
                }
                return false;
            }
        });
    }
}
