/*
 * Click handler for one item of an MSelectItemView strip: it stores the holder's adapter position
 * as the strip's mSelectPosition. When an OnSelectPageListener is set, it then reports that
 * position with the item stored there, which must be a String.
 */
package com.dalsaria.dbmusic.common.widget;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;

public class ItemClickListener implements View.OnClickListener {
    private final SelectAdapter selectAdapter;
    private final CommonViewHolder holder;

    public ItemClickListener(SelectAdapter selectAdapter, CommonViewHolder holder) {
        this.selectAdapter = selectAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        selectAdapter.selectItemView.mSelectPosition = selectAdapter.positionOf(holder);

        if (selectAdapter.selectItemView.onSelectPageListener != null) {
            selectAdapter.selectItemView.onSelectPageListener.onSelectPage(selectAdapter.selectItemView.mSelectPosition, (String) selectAdapter.selectItemView.multiTypeAdapter.getItems().get(selectAdapter.selectItemView.mSelectPosition));
        }
    }
}
