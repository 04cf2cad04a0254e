/*
 * Renders one song row inside the inner adapter of SongListPage and reacts to clicks on it.
 * onViewCreated sets one click listener per holder, and that listener looks up the song at the
 * holder's position when the click happens. bindData fills the text fields and a two-digit order
 * label, and it sets the playing state by comparing the position with the selection kept on
 * SongListPage.SongAdapter.
 */
package app.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.adapter.BaseItemAdapter;
import app.playback.jump.PlayerManager;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.util.collection.CollectionUtils;

public class SongItem extends BaseItemAdapter<SongBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_my_song_list;
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {
        MSongItemViews songItemViews = (MSongItemViews) holder.itemView;
        songItemViews.setIsShowMenu(false);
        songItemViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The song is looked up at click time rather than captured when the view is
                // created, because the holder is reused for different positions; null is passed as
                // the fallback value.
                SongBean songBean = (SongBean) CollectionUtils.getOrDefault(SongItem.this.getAdapter().getItems(),
                        SongItem.this.getPosition(holder), null);
                // Shows the play-failed toast only when the player manager reports that it does
                // not contain the song; otherwise the click does nothing more here.
                if (!PlayerManager.getInstance().containsSong(songBean)) {
                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
                }
            }
        });
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull SongBean data) {
        MSongItemViews songItemViews = (MSongItemViews) holder.itemView;
        songItemViews.setSongInfo(data.getSongName());
        songItemViews.setAlbumInfo(data.getAlbum_name());
        songItemViews.setSingerInfo(data.getSingerName());
        songItemViews.setDurationInfo(data.getOrderIndex() + "");
        songItemViews.setIsCollect(data.getIsCollect());
        // The order label is 1-based and padded to two digits: position 0 gives pos 1 and "01",
        // and position 9 gives pos 10 and "10".
        int pos = getPosition(holder) + 1;
        songItemViews.setOrder(pos <= 9 ? ("0" + pos) : (String.valueOf(pos)));

        // Requires the adapter to be a SongListPage.SongAdapter, or the cast fails; because
        // selected starts at 0, the first row shows as playing until setSelected changes it.
        songItemViews.play(getPosition(holder) == ((SongListPage.SongAdapter) getAdapter()).getSelected());
    }
}
