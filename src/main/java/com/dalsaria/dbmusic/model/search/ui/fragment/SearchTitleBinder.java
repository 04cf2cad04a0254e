/*
 * Title item binder for the hot page's keyword grid; it keeps the HotFragment and gives each new
 * holder a TitleClickListener. Its static accessors expose getAdapter and getPosition to that
 * listener, and both adapter accessors return the same adapter.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import app.search.view.SearchTitleItem;

public class SearchTitleBinder extends SearchTitleItem {



    public final HotFragment hotFragment;

    public SearchTitleBinder(HotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    // 供点击监听读取适配器和条目位置
    public static MultiTypeAdapter itemsAdapterOf(SearchTitleBinder binder) {
        return binder.getAdapter();
    }

    public static MultiTypeAdapter reportAdapterOf(SearchTitleBinder binder) {
        return binder.getAdapter();
    }

    public static int positionOf(SearchTitleBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }

    @Override
    public void initView(CommonViewHolder holder) {
        super.initView(holder);
        // The listener keeps the holder, not a position, so the position is looked up again at
        // click time.
        holder.itemView.setOnClickListener(new TitleClickListener(this, holder));
    }
}
