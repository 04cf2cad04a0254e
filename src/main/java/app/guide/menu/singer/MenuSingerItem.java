/*
 * Adapter item that renders one singer of a menu list as a single text view holding the singer's
 * name.
 */
package app.guide.menu.singer;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.guide.vm.MenuSingerDataBeanVM;

import app.adapter.BaseItemAdapter;

public class MenuSingerItem extends BaseItemAdapter<MenuSingerDataBeanVM> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_menu_singer;
    }

    @Override
    public void initView(CommonViewHolder holder) {

    }

    @Override
    public void onBindData(@NonNull CommonViewHolder holder, @NonNull MenuSingerDataBeanVM model) {
        super.onBindData(holder, model);

        // The cast assumes the item layout's root view is a TextView; any other root throws
        // ClassCastException at bind time.
        TextView tvName = (TextView) holder.itemView;
        tvName.setText(model.getSingerName());
    }
}
