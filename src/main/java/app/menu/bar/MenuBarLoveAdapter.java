/*
 * Content adapter for LoveVm items that, after the base redraw, replaces the main icon with love
 * artwork when the item is marked loved.
 */
package app.menu.bar;

import android.widget.ImageView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;

import app.ui.anim.ResourceUtils;

public class MenuBarLoveAdapter extends MenuBarContentAdapter<LoveVm> {

    public MenuBarLoveAdapter(ItemClickListener<ContentVm> listener) {
        super(listener);
    }

    @Override
    public void updateItemView(CommonViewHolder holder, boolean hasFocus, ContentVm itemVm, int position) {
        super.updateItemView(holder, hasFocus, itemVm, position);
        // instanceof guards the cast because the signature takes any ContentVm. Non-loved items
        // keep the base icon; a focused loved item shows getFocusLoveImage().
        if (itemVm instanceof LoveVm) {
            LoveVm loveVm = (LoveVm) itemVm;
            if (loveVm.isLove()) {
                ImageView ivMenuBar = (ImageView) holder.getView(R.id.iv_layout_menu_bar_content);
                ivMenuBar.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus ? loveVm.getFocusLoveImage() : loveVm.getUnFocusLoveImage()));
            }
        }
    }
}
