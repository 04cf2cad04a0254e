/*
 * Binds VipOrderBean entries to order rows from layout_item_vip_order, setting name, price and
 * time on the VipOrderItemView root; nothing is prepared when a holder is created.
 */
package app.vip.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.dbmusic.model.vip.view.VipOrderItemView;

import app.adapter.BaseItemAdapter;

public class VipOrderAdapter extends BaseItemAdapter<VipOrderBean> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_vip_order;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VipOrderBean itemData) {
        // The layout root must be a VipOrderItemView, otherwise binding throws ClassCastException.
        VipOrderItemView itemView = ((VipOrderItemView) holder.itemView);
        itemView.setName(itemData.getName());
        itemView.setPrice(itemData.getPrice());
        itemView.setTime(itemData.getTime());
    }

}
