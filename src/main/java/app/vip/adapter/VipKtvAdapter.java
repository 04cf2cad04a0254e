/*
 * Binds VipGoodBean items to VipKtvItemView rows from layout_item_vip_2, handing the whole bean to
 * the view's loadData rather than setting fields one by one.
 */
package app.vip.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.vip.view.VipKtvItemView;

import app.adapter.BaseItemAdapter;

/**
 * @功能:会员商品适配器
 */
public class VipKtvAdapter extends BaseItemAdapter<VipGoodBean> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_vip_2;
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VipGoodBean itemData) {
        // The layout root must be a VipKtvItemView for this cast to succeed.
        VipKtvItemView view = ((VipKtvItemView) holder.itemView);
        view.loadData(itemData);
    }

}
