/*
 * Binds SongBean rows in song lists and sends the row's menu buttons to a SongMenuListener. The
 * actions arrive through the GuideView methods set on the item view in onViewCreated, and each one
 * looks up the song at the holder's current position. bindItem does a full bind, using the owning
 * SongListAdapter for the edit, selected and showing state. A change notified with ANIM_PAYLOAD
 * rebinds only the play or loading state, without the full bind.
 */
package app.ui.adapter.items;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter;

import java.util.List;

import app.adapter.BaseItemAdapter;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.guide.api.GuideView;
import app.util.collection.CollectionUtils;

/**
 * 歌曲列表 song item
 */
public class SongListItem extends BaseItemAdapter<SongBean> {
    /**
     * Payload string that makes onBindViewHolder refresh only the play or loading indicator of a
     * row.
     */
    public static final String ANIM_PAYLOAD = "anim";
    /**
     * Receives the menu actions. When it is null, the boolean callbacks return true and the others
     * do nothing.
     */
    public SongMenuListener menuListener;
    public boolean menuEnabled;

    /**
     * Returns this so that it can be chained onto the constructor.
     */
    public SongListItem setMenuListener(SongMenuListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_song_list;
    }

    /**
     * Each GuideView method below stands for one menu action. The holder is captured and its
     * position is read again on every call, so moved or rebound rows act on their current song.
     */
    @Override
    public void onViewCreated(CommonViewHolder holder) {
        MSongItemViews itemView = (MSongItemViews) holder.itemView;
        menuEnabled =  !AppCore.getInstance().getStorage().isMenuTitleHidden();
        itemView.setOnClickMenuListener(new GuideView() {
            // The string the view passes in is forwarded as the singer, together with the position
            // and bean. Nothing is forwarded when no bean is found at that position.
            @Override
            public void setGuideText(String singer) {
                if (SongListItem.this.menuListener != null) {
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(SongListItem.this.getAdapter().getItems(), SongListItem.this.getPosition(holder), null);
                    if (bean != null) {
                        SongListItem.this
                                .menuListener.onShowSinger(SongListItem.this.getPosition(holder), singer, bean);
                    }
                }
            }

            @Override
            public void show() {
                if (menuListener != null) {
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(SongListItem.this.getAdapter().getItems(), SongListItem.this.getPosition(holder), null);
                    // Opens the album only for a single, non-empty album id. A value with a comma,
                    // such as "a,b", is ignored.
                    if (bean != null && !TextUtils.isEmpty(bean.getAlbum_id()) && !bean.getAlbum_id().contains(",")) {
                        SongListItem.this
                                .menuListener.onShowAbum(SongListItem.this.getPosition(holder), bean);
                    }
                }
            }

            // Passes the negation of the current collected state, so the listener is asked to flip
            // it.
            @Override
            public void onDismiss() {
                if (SongListItem.this.menuListener != null) {
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(SongListItem.this.getAdapter().getItems(),
                            SongListItem.this.getPosition(holder), null);
                    if (bean != null) {
                        SongListItem.this.menuListener.onSongMenuCollect(SongListItem.this.getPosition(holder), !MusicPermissions.isSongCollected(bean), bean);
                    }
                }
            }

            // The add action, forwarded only when a bean is found at the current position.
            @Override
            public void hide() {
                if (SongListItem.this.menuListener != null) {
                    int addPosition = SongListItem.this.getPosition(holder);
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(SongListItem.this.getAdapter().getItems(), addPosition, null);
                    if (bean != null) {
                        SongListItem.this
                                .menuListener.onSongMenuAdd(addPosition, bean);
                    }
                }
            }

            // The "play next" action. Its boolean comes from the listener, or is true when there
            // is no listener. The bean may be null here.
            @Override
            public boolean isCompleted() {
                if (SongListItem.this.menuListener != null) {
                    int nextPlayPosition = SongListItem.this.getPosition(holder);
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(SongListItem.this.getAdapter().getItems(), nextPlayPosition, null);
                    return SongListItem.this
                            .menuListener.onSongMenuNextPlay(nextPlayPosition, bean);
                }
                return true;
            }

            // The guide view is handed on unchanged.
            @Override
            public void onShowGuideView(View guideView) {
                if (SongListItem.this.menuListener != null) {
                    SongListItem.this.menuListener.onShowGuideView(guideView);
                }
            }

            // The delete action. It returns the listener's result, or true when there is no
            // listener, and the bean may be null.
            @Override
            public boolean isShown() {
                if (SongListItem.this.menuListener != null) {
                    int deletePosition = SongListItem.this.getPosition(holder);
                    SongBean bean = (SongBean) CollectionUtils.getOrDefault(SongListItem.this.getAdapter().getItems(), deletePosition, null);
                    return SongListItem.this.menuListener.onSongMenuDelete(deletePosition, bean);
                }
                return true;
            }

        });
    }

    /**
     * Implemented by the screen that uses the list. The two boolean results are returned to the
     * item view through isCompleted and isShown.
     */
    public interface SongMenuListener {
        void onShowSinger(int position, String singer, SongBean bean);

        void onShowAbum(int position, SongBean bean);

        void onSongMenuCollect(int position, boolean isFavorite, SongBean bean);

        void onSongMenuAdd(int position, SongBean bean);

        boolean onSongMenuNextPlay(int position, SongBean bean);

        boolean onSongMenuDelete(int position, SongBean bean);

        void onShowGuideView(View guideView);
    }

    @Override
    public void bindItem(@NonNull CommonViewHolder holder, @NonNull SongBean bean) {
        MSongItemViews itemView = (MSongItemViews) holder.itemView;
        itemView.setSongInfo(bean.getSongName());
        itemView.setAlbumInfo(bean.getAlbum_name());
        itemView.setSingerInfo(bean.getSingerName());
        itemView.setIsCollect(bean.getIsCollect());
        itemView.setIsVip(MusicPermissions.isVipSong(bean));
        itemView.setHasMv(!TextUtils.isEmpty(bean.getMvId()));
        int orderIndex = getPosition(holder) + 1;
        // The row number is the 1-based position with two-digit padding: position 0 gives "01" and
        // position 9 gives "10".
        String orderStr = orderIndex <= 9 ? "0" + orderIndex : String.valueOf(orderIndex);
        itemView.setOrder(orderStr);

        int position = getPosition(holder);

        SongListAdapter songListAdapter = (SongListAdapter) getAdapter();
        // Called only when the adapter is in edit mode.
        if (songListAdapter.isEditable()) {
            itemView.isHideDeleteButton();
        }

        // Same state rule as the payload path below: the selected row shows loading while the
        // adapter is showing, otherwise playing, and every other row is not playing.
        if (position == songListAdapter.getSelectedPosition()) {
            if (songListAdapter.isShowing()) {
                itemView.loading();
            } else {
                itemView.play(true);
            }
        } else {
            itemView.play(false);
        }

        // True only when a playable code is present and the song has no MV id.
        itemView.onTakeOffSong(!TextUtils.isEmpty(MusicPermissions.getPlayableCode(bean)) && !(!TextUtils.isEmpty(bean.getMvId())));

    }

    /**
     * With no payloads it does the full bind through super. Otherwise only ANIM_PAYLOAD strings
     * are acted on and any other payload is ignored, so the text and icons of the row are left as
     * they are.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongBean bean, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, bean, payloads);
        } else {
            int position = getPosition(holder);
            SongListAdapter songListAdapter = (SongListAdapter) getAdapter();
            final MBSongItemViews itemView = (MSongItemViews) holder.itemView;
            // Several queued ANIM_PAYLOAD entries repeat the same update, which ends in the same
            // state.
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if(TextUtils.equals(ANIM_PAYLOAD, (String) payload)) {
                        if (position == songListAdapter.getSelectedPosition()) {
                            if (songListAdapter.isShowing()) {
                                itemView.loading();
                            } else {
                                itemView.play(true);
                            }
                        } else {
                            itemView.play(false);
                        }
                    }
                }
            }
        }
    }
}
