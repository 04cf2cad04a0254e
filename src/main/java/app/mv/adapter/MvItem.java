/*
 * Base grid item for an MV card. When a holder is created, it wires a click listener that forwards
 * the adapter position to clickHandler. It also wires a key listener that forwards the position to
 * keyHandler when the menu key is pressed. It then configures the MRectangleTitleView card.
 * Binding sets the MV name and loads its image, and calls isShowPlay(true).
 */
package app.mv.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import app.adapter.BaseItemAdapter;
import app.base.util.ClickUtils;
import app.ui.anim.KeyEvents;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

public class MvItem extends BaseItemAdapter<MvBean> {

    /**
     * May be null, as the playlist and category subclasses pass it; the menu key is still consumed
     * in that case.
     */
    public ParamAction<Integer> keyHandler;
    public ParamAction<Integer> clickHandler;

    public MvItem(ParamAction<Integer> keyHandler, ParamAction<Integer> clickHandler) {
        this.keyHandler = keyHandler;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_mv;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that ClickUtils.isFastClick flags are dropped before any lookup.
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        int position = getPosition(holder);
                        MvBean mvBean =
                                (MvBean)
                                        CollectionUtils.getOrDefault(
                                                getAdapter().getItems(), position, null);
                        // The position is checked against the adapter's current items, so a click
                        // whose position yields no MvBean never reaches clickHandler.
                        if (mvBean == null) return;
                        clickHandler.call(position);
                    }
                });

        holder.itemView.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (KeyEvents.isKeyDown(event) && KeyEvents.isMenuKey(keyCode)) {
                            if (keyHandler != null) {
                                keyHandler.call(getPosition(holder));
                            }
                            // Returns true for every menu key-down, even with no keyHandler, so
                            // the event stops here. Other keys and key-ups return false.
                            return true;
                        }
                        return false;
                    }
                });

        ((MRectangleTitleView) holder.itemView).setMovingSize(264, 264);
        ((MRectangleTitleView) holder.itemView).setFilterMenu(false);
        ((MRectangleTitleView) holder.itemView).setDoubleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvBean mvBean) {
        MRectangleTitleView filterButton = ((MRectangleTitleView) holder.itemView);
        filterButton.setTitle(mvBean.getMv_name());
        filterButton.isShowPlay(true);
        filterButton.loadImageUrl(mvBean.getMv_img());
    }
}
