/*
 * Binds RelatedVideoVm items with the related-video layout; its bind and recycle overrides only
 * call the base class.
 */
package app.menu.bar;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.menuview.vm.RelatedVideoVm;

import app.adapter.BaseItemAdapter;

public class MenuBarRelatedAdapter extends BaseItemAdapter<RelatedVideoVm> {

    /**
     * Left empty, so this adapter attaches no click or focus handlers to its cells.
     */
    @Override
    public void initListeners(CommonViewHolder holder) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_menu_bar_related_video;
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull RelatedVideoVm relatedVideoVm) {
        super.bindData(holder, relatedVideoVm);
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
