/*
 * Binds song-list items for a MySongListFragment, routing clicks to the fragment and wiring each
 * item's menu callbacks to the fragment's Guide menu.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.mine.adapter.SongListItem;
import app.util.optional.Optional;
import app.util.collection.CollectionUtils;

public class SongListItemBinder extends SongListItem {
    private final MySongListFragment fragment;

    public SongListItemBinder(MySongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {
        super.onViewCreated(holder);
        // The position is read at click time and looked up with a null default. A position outside
        // the item list yields null, and Optional then skips routing.
        holder.itemView.setOnClickListener(v -> Optional.ofNullable((SongListBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition((RecyclerView.ViewHolder) holder), null))
                .ifPresent(fragment::onClickToRouter));
        // The mode is set once, when the view is created, and depends on the fragment's isCollect.
        if (fragment.isCollect()) {
            ((MRectangleMenuTitleView) holder.itemView).setMode();
        }
        ((MRectangleMenuTitleView) holder.itemView).setOnClickOperateListener(new MRectangleMenuTitleView.OperateListener() {

            @Override
            public void onShowMenu(SongListBean item, boolean isCollect, String cover, String title, String subTitle, View v) {
                // The holder's position is taken when the menu opens, so it matches the item's
                // place at that moment.
                fragment.showMenu(SongListItemBinder.this.getPosition((RecyclerView.ViewHolder) holder), item, isCollect, cover, title, subTitle, v);
            }

            @Override
            public void onDetached() {
                // Detaching an item dismisses any menu the fragment holds, shown or not.
                if (null != fragment.mGuide) {
                    fragment.mGuide.dismiss();
                }
            }

            @Override
            public boolean onInterceptKey() {
                // The item intercepts keys only while a menu is showing.
                return fragment.isShowMenu();
            }
        });
    }
}
