/*
 * Keeps a category title's typeface and selected look in step with focus. A focused title is
 * always shown selected. When it loses focus, it stays selected only if its adapter position
 * equals the owning list's stored position.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

class ItemFocusListener implements View.OnFocusChangeListener {
    private final CommonViewHolder holder;
    private final CategoryAdapter categoryAdapter;

    public ItemFocusListener(CategoryAdapter categoryAdapter, CommonViewHolder holder) {
        this.categoryAdapter = categoryAdapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasfocus) {
        MTypefaceTextView titleTv = holder.getView(R.id.layout_item_square_title_bg_title);
        titleTv.setTypefaceByFocus(hasfocus);
        if (!hasfocus) {
            int position = CategoryAdapter.positionOf(categoryAdapter, holder);
            titleTv.setSelected(categoryAdapter.recyclerView.position == position);
        } else{
            titleTv.setSelected(true);
        }
    }
}
