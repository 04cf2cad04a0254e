/*
 * Binds one playlist entry into a row whose root must be an MRectangleMenuTitleView, setting the
 * cover image, the bean itself, a title formatted by type, a double-layer title, a visible play
 * marker and a tag.
 */
package app.mine.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.adapter.BaseItemAdapter;

public class SongListItem extends BaseItemAdapter<SongListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_song_list_item;
    }

    /**
     * Marked CallSuper, so a subclass that overrides it must call this version, which sets the
     * view's moving size to fixed values of 264 by 264 once per holder.
     */
    @Override
    @CallSuper
    public void onViewCreated(CommonViewHolder holder) {
        ((MRectangleMenuTitleView) holder.itemView).setMovingSize(264, 264);
    }

    /**
     * Every call casts the root view and sets every displayed field again from the new bean, so a
     * recycled row is refilled completely; the type is passed twice, once for the type badge and
     * once for the title format.
     */
    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull SongListBean data) {
        ((MRectangleMenuTitleView) holder.itemView).loadImageUrl(data.getPic());
        ((MRectangleMenuTitleView) holder.itemView).setCurrentSongListBean(data);
        ((MRectangleMenuTitleView) holder.itemView).setShowSongListType(data.getType());
        ((MRectangleMenuTitleView) holder.itemView).setTitleWithType(data.getType(), data.getPlaylist_name());
        ((MRectangleMenuTitleView) holder.itemView).setDoubleLayerTitle();
        ((MRectangleMenuTitleView) holder.itemView).isShowPlay(true);
        ((MRectangleMenuTitleView) holder.itemView).setTagTitle(data.getTag());
    }

}
