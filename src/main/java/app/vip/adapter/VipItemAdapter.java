/*
 * Binds VipGoodBean items to rows inflated from layout_item_vip, copying description, name,
 * original price, price and tag URL onto the row view; holder creation needs no setup.
 */
package app.vip.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.vip.view.VipItemView;

import app.adapter.BaseItemAdapter;

/**
 * @功能:会员商品适配器
 */
public class VipItemAdapter extends BaseItemAdapter<VipGoodBean> {

  @Override
  public int getLayoutId() {
    return R.layout.layout_item_vip;
  }

  @Override
  public void onViewHolderCreated(CommonViewHolder holder) {

  }

  @Override
  public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VipGoodBean itemData) {
    // The cast requires the layout's root view to be a VipItemView; any other root throws
    // ClassCastException.
    VipItemView itemView = ((VipItemView) holder.itemView);
    itemView.setDepict(itemData.getDesc());
    itemView.setName(itemData.getName());
    itemView.setOriginalPrice(itemData.getOriginalPrice());
    itemView.setPrice(itemData.getPrice());
    itemView.setTagUrl(itemData.getTag());
  }

}
