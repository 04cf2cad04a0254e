/*
 * Turns PlaylistBean items into clickable playlist tiles. bindData fills the title, cover and play
 * state. The click listener set once in initView finds the clicked bean in the owning list
 * adapter's items and opens its song list through the playlist manager. For square and home lists
 * it also reports the navigation with the item's position split by 5. The category name it passes
 * depends on the list adapter's concrete type.
 */
package app.square.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.square.ui.adapter.AllCategoryAdapter;
import com.dalsaria.dbmusic.model.square.ui.adapter.SquareListAdpater;

import java.util.List;

import app.base.util.ClickUtils;
import app.constants.UiTyped;
import app.core.AppManager;
import app.helper.MusicViewUtils;
import app.device.DbccReporter;
import app.ui.adapter.TimedViewHolderAdapter;
import app.ui.util.CategoryNames;
import app.util.collection.CollectionUtils;

public class PlaylistItemAdapter extends TimedViewHolderAdapter<PlaylistBean> implements UiTyped{
    @Override
    public void initView(CommonViewHolder holder) {
        // The listener is attached once per holder, and the position is read at click time, so a
        // recycled holder acts on the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickStart(holder , v);
            }
        });

        // The layout root must be an MRectangleTitleView here and a
        // PlayingRectangleTitleAnimItemView in bindData, or the casts throw ClassCastException.
        MRectangleTitleView view = (MRectangleTitleView) holder.itemView;
        view.setMovingSize(264,264);
        view.setDoubleLayerTitle();
    }

    private void quickStart(CommonViewHolder holder, View v) {
        if (ClickUtils.isFastClick()) return;
        final List<PlaylistBean> data = getListAdapter().getItems();
        int position = getItemPosition(holder);
        // If no bean sits at the position, the null default ends the click without opening or
        // reporting anything.
        PlaylistBean bean = CollectionUtils.getOrDefault(data , position ,  null);
        if (null == bean) {
            return;
        }

        // SquareListAdpater is a HomeAdapter subtype, as the assignment below shows, so it has to
        // be tested before the HomeAdapter branch to reach this one.
        if (getListAdapter() instanceof SquareListAdpater) {
            HomeAdapter squareAdpater = (SquareListAdpater) getListAdapter();
            String category = String.valueOf(squareAdpater.getPlayListType());
            String categoryName = CategoryNames.categoryName(squareAdpater.getPlayListType());
            AppManager.getInstance().getPlaylistManager().openSongList(v.getContext(), bean.getPlaylist_id(),
                    bean.getPlayType(), bean.getPlaylist_name(), bean.getPic(), categoryName);
            // The last two arguments split the position by 5: position 12 gives 12 / 5 = 2 and 12
            // % 5 = 2.
            DbccReporter.getInstance().reportNavByCategory(category, squareAdpater.getSourceId(), squareAdpater.getSourceTag(),
                    squareAdpater.getSourceName(), bean.getPlaylist_id(),  squareAdpater.getSourceId(),
                    bean.getPlaylist_name(), position / 5, position % 5);
        } else if (getListAdapter() instanceof HomeAdapter) {
            HomeAdapter homeAdpater = (HomeAdapter) getListAdapter();
            String category = CategoryNames.categoryName(homeAdpater.getPlayListType());
            AppManager.getInstance().getPlaylistManager().openSongList(v.getContext(), bean.getPlaylist_id(), bean.getPlayType(),
                    bean.getPlaylist_name(), bean.getPic(), category);
            DbccReporter.getInstance().reportNavByCategory(String.valueOf(homeAdpater.getPlayListType()) , homeAdpater.getSourceId() , homeAdpater.getSourceTag() ,
                    homeAdpater.getSourceName() , bean.getPlaylist_id() , homeAdpater.getSourceId() ,
                    bean.getPlaylist_name() , position/5 , position%5);

        } else if (getListAdapter() instanceof AllCategoryAdapter) {
            // For the all-categories list, the category name comes from the adapter's selected
            // position instead of a playlist type, and no navigation report is sent.
            int selectedPosition = ((AllCategoryAdapter) getListAdapter()).getSelectedPosition();
            String category = CategoryNames.categoryName(selectedPosition);
            AppManager.getInstance().getPlaylistManager().openSongList(v.getContext(), bean.getPlaylist_id(), bean.getPlayType(),
                    bean.getPlaylist_name(), bean.getPic(), category);
        }
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull PlaylistBean item) {
        PlayingRectangleTitleAnimItemView itemView = (PlayingRectangleTitleAnimItemView) holder.itemView;
        String playId = item.getPlaylist_id();
        itemView.setTitle(item.getPlaylist_name());
        itemView.loadImageUrl(item.getPic());
        MusicViewUtils.updatePlayState(getListAdapter() , holder.itemView.hasFocus() , getItemPosition(holder) , playId , itemView);
    }

    @Override
    public int getLayoutId() {
        // Shares layout_item_transceiver with TransceiverListItemAdapter; this adapter differs by
        // setting the double-layer title in initView.
        return R.layout.layout_item_transceiver;
    }

    @Override
    public String uiType() {
        return "歌单广场5分图";
    }
}
