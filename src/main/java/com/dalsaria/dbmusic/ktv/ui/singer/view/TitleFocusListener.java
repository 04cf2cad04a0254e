/*
 * Focus listener for one category title: a focused title gets the focus typeface and the selected
 * look.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

class TitleFocusListener implements View.OnFocusChangeListener {
        private final TitleAdapter2 adapter;
        private final CommonViewHolder holder;

        public TitleFocusListener(TitleAdapter2 adapter, CommonViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            MTypefaceTextView tvTitle = (MTypefaceTextView) holder.getView(R.id.layout_item_singer_title_bg_title);
            tvTitle.setTypefaceByFocus(hasFocus);
            // After focus leaves, only the title at SingerTypeRecyclerView's saved position stays
            // selected, so the chosen category is still marked.
            if (!hasFocus) {
                tvTitle.setSelected(adapter.recyclerView.position == TitleAdapter2.positionOf(adapter, holder));
            } else {
                tvTitle.setSelected(true);

            }

        }
    }
