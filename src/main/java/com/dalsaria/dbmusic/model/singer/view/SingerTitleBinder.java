/*
 * Binds SingerTitleBean rows of a SingerTypeRecyclerView. Each title is drawn as selected when its
 * position matches the view's stored position, and a click is reported at once through the view's
 * onSelectItemListener. Focus styling is delegated to a TitleFocusListener created for each
 * holder.
 */
package com.dalsaria.dbmusic.model.singer.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import app.singer.item.SingerTitlePresenter;

public class SingerTitleBinder extends SingerTitlePresenter {

    public final SingerTypeRecyclerView recyclerView;

    public SingerTitleBinder(SingerTypeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Gives the focus listener access to the adapter position of a holder
    public static int positionOf(SingerTitleBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }

    @Override
    public void onViewHolderCreated(CommonViewHolder commonViewHolder) {
        super.onViewHolderCreated(commonViewHolder);
        // Both listeners are attached once per holder, so each one looks up the holder's position
        // when it fires rather than at creation. A click skips the 300 ms delay that focus moves
        // go through.
        commonViewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnFocusChangeListener(new TitleFocusListener(this, commonViewHolder));
        commonViewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnClickListener(v -> recyclerView.onSelectItemListener(getPosition(commonViewHolder)));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SingerTitleBean singerTitleBean) {
        super.onBindViewHolder(commonViewHolder, singerTitleBean);
        MTypefaceTextView tvTitle = (MTypefaceTextView) commonViewHolder.getView(R.id.layout_item_singer_title_bg_title);
        int position = getPosition(commonViewHolder);
        // Resets the selected state and the typeface on every bind, because recycled holders keep
        // state from their previous item.
        tvTitle.setSelected(recyclerView.position == position);
        tvTitle.setTypefaceByFocus(tvTitle.hasFocus());
    }
}
