/*
 * Binds suggestion rows for RecommendFragment's adapter on top of SearchTipItem. It keeps the
 * fragment so TagClickListener can reach its view model, and its static helpers give that listener
 * the row position and the adapter.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import app.search.view.SearchTipItem;

public class TagItemBinder extends SearchTipItem {

    public final RecommendFragment fragment;


    public TagItemBinder(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static int getPosition(TagItemBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }

    public static MultiTypeAdapter getAdapter(TagItemBinder binder) {
        return binder.getAdapter();
    }

    @Override
    public void initView(CommonViewHolder commonViewHolder) {
        // Attached once per holder; the position is read at click time, so a recycled row reports
        // its current position.
        commonViewHolder.itemView.setOnClickListener(new TagClickListener(TagItemBinder.this, commonViewHolder));
    }
}
