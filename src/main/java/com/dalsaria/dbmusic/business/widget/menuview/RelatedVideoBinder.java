/*
 * Binds related-video items through MenuBarRelatedAdapter and gives each bound item view a click
 * listener that holds this binder and the holder, so a click can reach the owning MenuBarView.
 */
package com.dalsaria.dbmusic.business.widget.menuview;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;

import app.menu.bar.MenuBarRelatedAdapter;

public class RelatedVideoBinder extends MenuBarRelatedAdapter {
    protected final MenuBarView menuBarView;

    public RelatedVideoBinder(MenuBarView menuBarView) {
        super();
        this.menuBarView = menuBarView;
    }

    /**
     * Static access to the holder's position as getPosition computes it.
     */
    public static int positionOf(RelatedVideoBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new RelatedVideoClickListener(this, holder));
    }

}
