/*
 * Binds a title row in an MV list from a String item. After the base binding, the row's visibility
 * depends only on its adapter position, not on the string.
 */
package app.ui.adapter.items;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;

import app.adapter.BaseItemAdapter;

public class MvTitleItem extends BaseItemAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_mv_title;
    }

    @Override
    public void bindItem(@NonNull CommonViewHolder holder, @NonNull String bean) {
        super.bindItem(holder, bean);
        int position = getPosition(holder);
        // True is passed only for position zero or below, so only the first row asks to be
        // visible.
        ViewHelper.setVisibleOrGone(holder.itemView, position <= 0);
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {
    }
}
