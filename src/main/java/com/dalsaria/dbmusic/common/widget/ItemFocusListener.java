/*
 * Focus handler for one strip item: it switches the item's typeface with focus, and on losing
 * focus marks the item selected only if its position equals the strip's mSelectPosition, so the
 * remembered choice stays marked.
 */
package com.dalsaria.dbmusic.common.widget;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public class ItemFocusListener implements View.OnFocusChangeListener {

    private final SelectAdapter selectAdapter;
    private final MTypefaceTextView itemView;
    private final CommonViewHolder holder;

    public ItemFocusListener(SelectAdapter selectAdapter, MTypefaceTextView itemView, CommonViewHolder holder) {
        this.selectAdapter = selectAdapter;
        this.itemView = itemView;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        itemView.setTypefaceByFocus(hasFocus);
        if (!hasFocus) {
            itemView.setSelected(selectAdapter.positionOf(holder) == selectAdapter.selectItemView.mSelectPosition);
        }
        // The focus flag shows the strip's bg highlight on gain and clears it on loss.
        selectAdapter.selectItemView.unSelect(hasFocus);
    }
}
