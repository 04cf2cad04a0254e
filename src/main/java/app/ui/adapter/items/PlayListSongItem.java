/*
 * Binds SongBean rows in the play list and routes the row's menu buttons to a
 * SongListItem.SongMenuListener. The menu actions arrive through the GuideView methods set on the
 * item view in onViewCreated, and each callback looks up its song by the holder's current
 * position. bindItem fills in the song text, the order number and the play or loading state, which
 * come from the SongListAdapter that owns the row. getAdapter() must be a SongListAdapter, because
 * bindItem casts to it.
 */
package app.ui.adapter.items;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongShortStyleItemView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter;

import app.adapter.BaseItemAdapter;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.guide.api.GuideView;
import app.util.collection.CollectionUtils;

/**
 * 播放列表 song item
 */
public class PlayListSongItem extends BaseItemAdapter<SongBean> {
    /**
     * Receives the menu actions. When it is null, the boolean callbacks return true and the others
     * do nothing.
     */
    public SongListItem.SongMenuListener menuListener;
    public boolean menuEnabled;

    /**
     * Returns this so that it can be chained onto the constructor.
     */
    public PlayListSongItem setMenuListener(SongListItem.SongMenuListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_play_list;
    }

    /**
     * Runs once per created holder. The anonymous GuideView keeps the holder and reads its
     * position again on each callback, so an action uses the row's current position even after the
     * row has moved or been rebound.
     */
    @Override
    public void onViewCreated(CommonViewHolder holder) {
        // The row layout's root view must be an MSongShortStyleItemView, or this cast throws.
        MSongItemViews itemView = ((MSongShortStyleItemView)holder.itemView);
        // Read again each time a holder is created, so the field holds the inverse of the stored
        // hidden flag from the latest creation.
        menuEnabled =  !AppCore.getInstance().getStorage().isMenuTitleHidden();
        itemView.setOnClickMenuListener(new GuideView() {
            @Override
            public void onShowGuideView(View guideView) {

            }

            @Override
            public void show() {

            }

            // The item view's isShown call is used as the delete action. It returns the listener's
            // result, or true when there is no listener.
            @Override
            public boolean isShown() {
                if (PlayListSongItem.this.menuListener != null) {
                    int deletePosition = PlayListSongItem.this.getPosition(holder);
                    // Null is the fallback given to the lookup, so onSongMenuDelete may receive a
                    // null bean.
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(PlayListSongItem.this.getAdapter().getItems(), deletePosition, null);
                    return PlayListSongItem.this.menuListener.onSongMenuDelete(deletePosition, bean);
                }
                return true;
            }

            // The collect action passes the negation of the current collected state. A collected
            // song therefore asks to be uncollected, and an uncollected one to be collected.
            // Nothing happens when no bean is found.
            @Override
            public void onDismiss() {
                if (PlayListSongItem.this.menuListener != null) {
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(PlayListSongItem.this.getAdapter().getItems(),
                            PlayListSongItem.this.getPosition(holder), null);
                    if (bean != null) {
                        PlayListSongItem.this.menuListener.onSongMenuCollect(PlayListSongItem.this.getPosition(holder), !MusicPermissions.isSongCollected(bean), bean);
                    }
                }
            }

            @Override
            public void setGuideText(String count) {}

            // isCompleted is used as the "play next" action. It returns the listener's answer, or
            // true when there is no listener.
            @Override
            public boolean isCompleted() {
                    if (PlayListSongItem.this.menuListener != null) {
                        int nextPlayPosition = PlayListSongItem.this.getPosition(holder);
                        SongBean bean = (SongBean) CollectionUtils.getOrDefault(PlayListSongItem.this.getAdapter().getItems(), nextPlayPosition, null);
                        return PlayListSongItem.this.menuListener.onSongMenuNextPlay(nextPlayPosition, bean);
                    }
                    return true;

            }

            // hide is used as the "add" action. Unlike collect, the bean is not null-checked here
            // before it is passed on.
            @Override
            public void hide() {
                if (PlayListSongItem.this.menuListener != null) {
                    int addPosition = PlayListSongItem.this.getPosition(holder);
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(PlayListSongItem.this.getAdapter().getItems(), addPosition, null);
                    PlayListSongItem.this
                            .menuListener.onSongMenuAdd(addPosition, bean);
                }
            }
        });
    }

    /**
     * Binds everything visible in one row. Every branch of the play state sets a value, so a
     * recycled view never keeps the state of its previous song.
     */
    @Override
    public void bindItem(@NonNull CommonViewHolder holder, @NonNull SongBean bean) {
        MSongShortStyleItemView itemView = ((MSongShortStyleItemView)holder.itemView);
        itemView.setSongInfo(bean.getSongName());
        itemView.setAlbumInfo(bean.getAlbum_name());
        itemView.setSingerInfo(bean.getSingerName());
        itemView.setDurationInfo(bean.getOrderIndex()+"");//此处显示排名
        itemView.setIsCollect(bean.getIsCollect());
        itemView.setIsVip(MusicPermissions.isVipSong(bean));
        itemView.setHasMv(!TextUtils.isEmpty(bean.getMvId()));
        // The row number is the 1-based position, padded to two digits: position 0 gives "01",
        // position 8 gives "09" and position 9 gives "10".
        int orderIndex = getPosition(holder)+1;
        String orderStr = orderIndex<=9?"0"+orderIndex:String.valueOf(orderIndex);
        itemView.setOrder(orderStr);

        int position = getPosition(holder);

        SongListAdapter songListAdapter = (SongListAdapter) getAdapter();
        // Only the adapter's selected row shows loading (while the adapter is showing) or playing.
        // All other rows get play(false).
        if (position==songListAdapter.getSelectedPosition()) {
            if (songListAdapter.isShowing()) {
                itemView.loading();
            }
            else {
                itemView.play(true);
            }
        }
        else {
            itemView.play(false);
        }
        // True only when the song has a non-empty playable code and no MV id. For example, a song
        // with a playable code and an MV id gives false.
        itemView.onTakeOffSong(!TextUtils.isEmpty(MusicPermissions.getPlayableCode(bean)) && !(!TextUtils.isEmpty(bean.getMvId())));
    }
}
