/*
 * Adapts MvItem for playlist screens using its own layout. It adjusts the rectangle title view
 * once per holder and, on each bind, adds the singer name as a subtitle. The click and down
 * actions are passed unchanged to MvItem.
 */
package app.ui.adapter.items;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import app.mv.adapter.MvItem;
import app.util.call.ParamAction;

public class PlaylistMvItem extends MvItem {

    public PlaylistMvItem(ParamAction<Integer> onClickListener, ParamAction<Integer> onDownListener) {
        super(onClickListener, onDownListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_playlist_item_mv2;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        // The MvItem setup runs first. The gain of 1.08, the moving size of 398 by 224 and the
        // single-layer title are then applied on top of it.
        super.onViewHolderCreated(holder);
        ((MRectangleTitleView) holder.itemView).setGain(1.08f);
        ((MRectangleTitleView) holder.itemView).setMovingSize(398, 224);
        ((MRectangleTitleView) holder.itemView).setSingleLayerTitle();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvBean bean) {
        // The base MV fields are bound first, and then the subtitle is set from the singer name.
        super.onBindViewHolder(holder, bean);
        ((MRectangleTitleView) holder.itemView).setSubTitle(bean.getSinger_name());
    }
}
