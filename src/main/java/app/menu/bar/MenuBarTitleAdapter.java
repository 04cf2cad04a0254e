/*
 * Binds MenBarVm entries as menu bar tabs with a title and an optional right-side image. A click
 * reports only the cell position to the ParamAction from the constructor. When the outer adapter
 * is a TitleAdapter, its selected position decides which tab gets the focused typeface, so a tab's
 * look reflects selection rather than focus.
 */
package app.menu.bar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.menuview.TitleAdapter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;

import app.adapter.BaseItemAdapter;
import app.ui.anim.ResourceUtils;
import app.util.call.ParamAction;

public class MenuBarTitleAdapter extends BaseItemAdapter<MenBarVm> {

    /**
     * Public and replaceable; while it is null, clicks do nothing.
     */
    public ParamAction<Integer> clickListener;

    public MenuBarTitleAdapter(ParamAction<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_menu_bar_title;
    }

    @Override
    public void initListeners(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is computed when the click happens, not captured at bind time.
                    clickListener.call(getPosition(holder));
                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull MenBarVm menuVm) {
        super.bindData(holder, menuVm);
        MTypefaceTextView textView = (MTypefaceTextView) holder.getView(R.id.text);
        holder.setText2(R.id.text, menuVm.getTitleVm().getTitle());
        int p = getPosition(holder);
        // Example: a selected position of 2 gives the focused typeface only to the cell at
        // position 2; any other adapter type leaves every tab unfocused.
        if (getAdapter() instanceof TitleAdapter) {
            textView.setTypefaceByFocus(((TitleAdapter) getAdapter()).getSelectedPosition() == p);
        } else {
            textView.setTypefaceByFocus(false);
        }
        int rightDrawable = menuVm.getTitleVm().getRightDrawable();
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // 0 means no image, and the background is then cleared so a recycled cell does not keep
        // the previous tab's image.
        if (rightDrawable != 0) {
            imageView.setBackground(ResourceUtils.getDrawableSafe(rightDrawable));
        } else {
            imageView.setBackground(null);
        }
    }
}
