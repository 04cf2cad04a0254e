/*
 * Binds playlist category items for the horizontal category strip and wires each title view back
 * to its owning SquareTypeRecyclerView. Selection state is not kept here: on bind a title is
 * marked selected only when its position equals the list's public position field. On holder
 * creation, a click reports the holder's position to the list, a long-press goes to
 * ItemLongClickListener, and focus changes go to ItemFocusListener.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import app.square.adapter.PlaylistTitleAdapter;

class CategoryAdapter extends PlaylistTitleAdapter {

    final SquareTypeRecyclerView recyclerView;

    public CategoryAdapter(SquareTypeRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    // 供同包的监听器读取条目位置
    static int positionOf(CategoryAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull PlaylistCategoryBean playlistCategoryBean) {
        super.onBindViewHolder(holder, playlistCategoryBean);
        int position = getPosition(holder);
        MTypefaceTextView titleTv = holder.getView(R.id.layout_item_square_title_bg_title);
        titleTv.setSelected(this.recyclerView.position == position);
        titleTv.setTypefaceByFocus(titleTv.hasFocus());
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder holder) {
        super.onViewHolderCreated(holder);
        View view = holder.itemView;
        if (view instanceof DBFrameLayouts) {
            ((DBFrameLayouts) view).setFilterMenu(false);
        }
        View titleNameView = holder.getView(R.id.layout_item_square_title_bg_title);
        // The position is read when the click happens, not when the holder is created, because a
        // recycled holder can later be bound to a different index.
        titleNameView.setOnClickListener( view1 ->this.recyclerView.onSelectItemListener(getPosition(holder)));
        titleNameView.setOnLongClickListener(new ItemLongClickListener(this));
        titleNameView.setOnFocusChangeListener(new ItemFocusListener(this, holder));
    }
}
