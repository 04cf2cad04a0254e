/*
 * Adapter item for a singer menu list that shows a fixed empty-state layout and binds nothing
 * beyond what the base adapter does.
 */
package app.guide.menu.singer;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.guide.vm.MenuSingerDataBeanVM;

import app.adapter.BaseItemAdapter;

public class EmptyMenuSingerItem extends BaseItemAdapter<MenuSingerDataBeanVM> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_menu_singer_empty;
    }

    /**
     * Nothing is looked up here, because the empty layout shows no model data.
     */
    @Override
    public void initView(CommonViewHolder holder) {

    }

    @Override
    public void onBindData(@NonNull CommonViewHolder holder, @NonNull MenuSingerDataBeanVM viewModel) {
        super.onBindData(holder, viewModel);
    }
}
