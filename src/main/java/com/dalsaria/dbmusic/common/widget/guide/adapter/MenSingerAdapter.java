/*
 * Adds a stored selected-position index to MultiTypeAdapter; it is only kept and read back, never
 * applied to items.
 */
package com.dalsaria.dbmusic.common.widget.guide.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

public class MenSingerAdapter extends MultiTypeAdapter {

    public int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
