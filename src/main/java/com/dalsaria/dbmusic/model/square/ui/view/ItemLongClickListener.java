/*
 * Opens the custom category management screen through the owning list on long-press. Returning
 * true consumes the event, so Android performs no click after it.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    private final CategoryAdapter categoryAdapter;

    public ItemLongClickListener(CategoryAdapter categoryAdapter) {
        this.categoryAdapter = categoryAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        categoryAdapter.recyclerView.startCustomPlaylistCategoryActivity();
        return true;
    }
}
