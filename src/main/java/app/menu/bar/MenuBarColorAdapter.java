/*
 * Binds ColorVm items into menu bar cells, each showing a title, two stacked CicleView circles and
 * a selection tag. A click on a visible cell passes the adapter's item list, the position and the
 * item to the ItemClickListener given at construction. Binding and each focus change both go
 * through updateItemView, so a cell's look follows whether it currently holds focus.
 */
package app.menu.bar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.CicleView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ColorVm;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.ui.anim.AnimationUtils2;
import app.ui.anim.ResourceUtils;
import app.util.collection.CollectionUtils;

public class MenuBarColorAdapter extends BaseItemAdapter<ColorVm> {

    /**
     * Public and non-final, so it can be replaced or set to null after construction; clicks are
     * dropped while it is null.
     */
    public ItemClickListener<ColorVm> listener;

    public MenuBarColorAdapter(ItemClickListener<ColorVm> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_menu_bar_content_color;
    }

    @Override
    public void initListeners(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getPosition(holder);
                // null is the fallback value and the instanceof test below rejects null, so a
                // position with no item sends no click.
                Object itemVm = CollectionUtils.getOrDefault(getAdapter().getItems(), adapterPosition, null);
                // A click on a cell that is invisible or gone is ignored, even when the item
                // lookup found an item.
                if (holder.itemView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (itemVm instanceof ColorVm && listener != null) {
                    listener.onItemClick(
                            (List<ColorVm>) getAdapter().getItems(),
                            adapterPosition,
                            (ColorVm) itemVm
                    );
                }
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Animates the cell's scale, with 1.1 as the focused factor, then redraws its
                // colors and tag for the new focus state.
                AnimationUtils2.springScale(v, hasFocus, 1.1f, null);
                int position = getPosition(holder);
                Object itemVm = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (itemVm instanceof ColorVm) {
                    updateItemView(holder, hasFocus, (ColorVm) itemVm, position);
                }
            }
        });
    }

    /**
     * Redraws a cell for one focus state: the title typeface and selected flag follow focus, each
     * circle takes its focused or unfocused color, and the tag image shows only for selected
     * items.
     */
    public void updateItemView(CommonViewHolder holder, boolean hasFocus, ColorVm itemVm, int position) {
        MTypefaceTextView tvMenuItem = (MTypefaceTextView) holder.getView(R.id.tv_layout_menu_bar_content);
        tvMenuItem.setTypefaceByFocus(hasFocus);
        tvMenuItem.setSelected(hasFocus);
        tvMenuItem.setText(itemVm.getTitle());

        CicleView vBackground = (CicleView) holder.getView(R.id.v_layout_menu_bar_content_color_background);
        // The outer circle is colored only when both stroke color strings are non-empty;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Otherwise
        // the view's background is cleared.
        if (!TextUtils.isEmpty(itemVm.getStrokeFocusColor()) && !TextUtils.isEmpty(itemVm.getStrokeUnFocusColor())) {
            if (hasFocus) {
                vBackground.setColor(Color.parseColor(itemVm.getStrokeFocusColor()));
            } else {
                vBackground.setColor(Color.parseColor(itemVm.getStrokeUnFocusColor()));
            }
        } else {
            vBackground.setBackground(null);
        }

        CicleView vProspect = (CicleView) holder.getView(R.id.v_layout_menu_bar_content_color_prospect);
        // Center colors are resource ids, so 0 on either side means none; for example, a focus id
        // that is set with an unfocus id of 0 clears the inner circle's background in both states.
        if (itemVm.getCenterFocusColor() != 0 && itemVm.getCenterUnFocusColor() != 0) {
            if (hasFocus) {
                vProspect.setColor(ResourceUtils.getColorSafe(itemVm.getCenterFocusColor()));
            } else {
                vProspect.setColor(ResourceUtils.getColorSafe(itemVm.getCenterUnFocusColor()));

            }
        } else {
            vProspect.setBackground(null);
        }

        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_layout_menu_bar_tag);
        // The tag needs isSelect plus both image ids nonzero; a selected item with only a select
        // image shows no tag.
        if (itemVm.isSelect()) {
            if ((itemVm.getUnSelectImage() != 0) && (itemVm.getSelectImage() != 0)) {
                ivSelect.setImageDrawable(ResourceUtils.getDrawableSafe(hasFocus ? itemVm.getSelectImage() : itemVm.getUnSelectImage()));
            } else {
                ivSelect.setImageDrawable(null);
            }
        } else {
            ivSelect.setImageDrawable(null);
        }
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull ColorVm itemVm) {
        super.bindData(holder, itemVm);
        // Uses the view's live focus, so a rebound cell that is focused keeps its focused look
        // instead of being drawn unfocused.
        updateItemView(holder, holder.itemView.hasFocus(), itemVm, getPosition(holder));
    }

}
