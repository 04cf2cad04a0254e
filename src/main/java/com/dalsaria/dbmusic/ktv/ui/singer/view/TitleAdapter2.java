/*
 * Binds singer category items for SingerTypeRecyclerView. Each title view gets a focus listener
 * and a click that reports the item straight away, and the item at the list's saved position is
 * marked selected.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import app.ktv.singer.item.SingerTitleItem;

class TitleAdapter2 extends SingerTitleItem {

        final SingerTypeRecyclerView recyclerView;

        public TitleAdapter2(SingerTypeRecyclerView recyclerView) {
            super();
            this.recyclerView = recyclerView;
        }

        // Gives the focus listener access to the adapter position of a holder
        public static int positionOf(TitleAdapter2 adapter, RecyclerView.ViewHolder holder) {
            return adapter.getPosition(holder);
        }

        @Override
        public void onViewHolderCreated(CommonViewHolder holder) {
            super.onViewHolderCreated(holder);

            // Listeners are set once per created holder; the click looks up the holder's position
            // at click time, so it stays correct after the holder is reused.
            holder.getView(R.id.layout_item_singer_title_bg_title)
                    .setOnFocusChangeListener(new TitleFocusListener(TitleAdapter2.this, holder));
            holder.getView(R.id.layout_item_singer_title_bg_title)
                    .setOnClickListener(v -> recyclerView.onSelectItemListener(getPosition(holder)));

        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SingerTitleBean singerTitleBean) {
            super.onBindViewHolder(holder, singerTitleBean);
            View tvTitle = holder.getView(R.id.layout_item_singer_title_bg_title);
            // Selection comes from the list's saved position, so a reused holder shows the state
            // of its new item.
            tvTitle.setSelected(recyclerView.position == getPosition(holder));

        }
    }
