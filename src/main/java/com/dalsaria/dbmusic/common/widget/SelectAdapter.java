/*
 * Binds each String item to an MTypefaceTextView in MSelectItemView's grid. It sizes each item and
 * the strip's bg to the same width, and gives each holder its focus and click listeners.
 */
package com.dalsaria.dbmusic.common.widget;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import app.ui.anim.ResourceUtils;
import app.adapter.BaseItemAdapter;

public class SelectAdapter extends BaseItemAdapter<String> {

    /**
     * Owning strip; its mSelectPosition, hasFocus and binding are read here and by the item
     * listeners.
     */
    final MSelectItemView selectItemView;

    public SelectAdapter(MSelectItemView selectItemView) {
        super();
        this.selectItemView = selectItemView;
    }

    // Lets the item listeners read the adapter position of a holder
    int positionOf(RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_item;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull String item) {
        MTypefaceTextView textView = (MTypefaceTextView) viewHolder.itemView;
        textView.setText(item);

        if (!selectItemView.hasFocus()) {
            // Only the remembered item is marked selected, and only while the strip lacks focus;
            // with focus, every item is unselected. Example: with mSelectPosition 1 and the strip
            // unfocused, row 1 is selected and the others are not.
            textView.setSelected(selectItemView.mSelectPosition == getPosition(viewHolder));
        } else {
            textView.setSelected(false);
        }
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder viewHolder) {
        MTypefaceTextView textView = (MTypefaceTextView) viewHolder.itemView;

        // Read per holder, so bg and each item get the same pixel width from newWidth.
        int newWidth = ResourceUtils.getDimensionPixelOffset(selectItemView.newWidth);

        ViewGroup.LayoutParams lp = selectItemView.mViewBinding.bg.getLayoutParams();
        lp.width = newWidth;
        selectItemView.mViewBinding.bg.setLayoutParams(lp);

        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = newWidth;
        textView.setLayoutParams(params);

        viewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, textView, viewHolder));
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder));
    }
}
