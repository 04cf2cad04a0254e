/*
 * Multi-type adapter that also keeps a selected position, set and read through plain accessors and
 * not used by any code here.
 */
package com.dalsaria.dbmusic.model.square.ui.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

public class AllCategoryAdapter extends MultiTypeAdapter {

    public int selectedPosition;

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
