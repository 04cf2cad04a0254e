/*
 * Multi-type adapter that remembers one selected position, starting at 0, and refreshes only the
 * affected rows when it changes.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import java.util.List;

public class TitleAdapter extends MultiTypeAdapter {
    public int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    @NonNull
    public List getItems() {
        return super.getItems();
    }

    /**
     * Notifies the old row before the update and the new row after it; for example, moving from 2
     * to 5 refreshes rows 2 and 5.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) return;
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        super.setItems(items);
    }
}
