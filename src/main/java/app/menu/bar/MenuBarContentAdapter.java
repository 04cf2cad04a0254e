/*
 * Generic adapter for ContentVm menu cells that hold a title, an icon and a tag image. A click on
 * a visible cell is forwarded as the item list, the position and the item to the
 * ItemClickListener. A focus change animates the cell and, like binding, calls updateItemView with
 * the current focus. Subclasses fix the item type T and may override updateItemView, which both
 * paths reach.
 */
package app.menu.bar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.ui.anim.AnimationUtils2;
import app.ui.anim.ResourceUtils;
import app.util.collection.CollectionUtils;

public class MenuBarContentAdapter<T extends ContentVm> extends BaseItemAdapter<T> {

    /**
     * Typed on ContentVm rather than T, so one listener type serves every subclass; null stops
     * click delivery.
     */
    public ItemClickListener<ContentVm> listener;

    public MenuBarContentAdapter(ItemClickListener<ContentVm> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_menu_bar_content;
    }

    @Override
    public void initListeners(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getPosition(holder);
                // With null as the fallback, a position that finds no item gives null and fails
                // the instanceof test below.
                Object itemVm = CollectionUtils.getOrDefault(getAdapter().getItems(), adapterPosition, null);
                // Hidden cells swallow the click without notifying the listener.
                if (holder.itemView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (itemVm instanceof ContentVm && listener != null) {
                    listener.onItemClick(
                            (List<ContentVm>) getAdapter().getItems(),
                            adapterPosition,
                            (ContentVm) itemVm
                    );
                }
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scales the cell with 1.1 as the focused factor before redrawing it for the new
                // focus state.
                AnimationUtils2.springScale(v, hasFocus, 1.1f, null);
                int position = getPosition(holder);
                Object itemVm = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (itemVm instanceof ContentVm) {
                    updateItemView(holder, hasFocus, (ContentVm) itemVm, position);
                }
            }
        });
    }

    public void updateItemView(CommonViewHolder holder, boolean hasFocus, ContentVm itemVm, int position) {
        MTypefaceTextView tvMenuItem = (MTypefaceTextView) holder.getView(R.id.tv_layout_menu_bar_content);
        tvMenuItem.setTypefaceByFocus(hasFocus);
        tvMenuItem.setSelected(hasFocus);
        tvMenuItem.setText(itemVm.getTitle());

        ImageView ivMenuBar = (ImageView) holder.getView(R.id.iv_layout_menu_bar_content);
        // The icon swaps between the focus and unfocus image ids on each focus change.
        ivMenuBar.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus ? itemVm.getFocusImage() : itemVm.getUnFocusImage()));

        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_layout_menu_bar_tag);
        // Tag priority: a selected item with both select images wins; next come both VIP images,
        // whether or not the item is selected; otherwise no tag. Example: isSelect false, both VIP
        // ids nonzero and focused, so the tag shows getVipSelectImage().
        if ((itemVm.getUnSelectImage() != 0) && (itemVm.getSelectImage() != 0) && itemVm.isSelect()) {
            ivSelect.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus ? itemVm.getSelectImage() : itemVm.getUnSelectImage()));
        } else if (itemVm.getUnVipSelectImage() != 0 && itemVm.getVipSelectImage() != 0) {
            ivSelect.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus ? itemVm.getVipSelectImage() : itemVm.getUnVipSelectImage()));
        } else {
            ivSelect.setImageDrawable(null);
        }
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull T itemVm) {
        super.bindData(holder, itemVm);
        // Uses the view's live focus, so a focused cell that is rebound keeps its focused look.
        updateItemView(holder, holder.itemView.hasFocus(), itemVm, getPosition(holder));
    }
}
