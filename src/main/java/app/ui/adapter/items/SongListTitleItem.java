/*
 * Binds the header row of a song list from a SongListTitleBean, setting its three column texts. No
 * per-holder setup is needed.
 */
package app.ui.adapter.items;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.everyday.SongListTitleBean;

import app.adapter.BaseItemAdapter;

public class SongListTitleItem extends BaseItemAdapter<SongListTitleBean> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_item_song_list_title;
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {

    }

    @Override
    public void bindItem(@NonNull CommonViewHolder holder, @NonNull SongListTitleBean bean) {
        // The bean's first, second and third titles go to the song, singer and album header views,
        // in that order.
        holder.setText2(R.id.layout_item_song_list_title_song,bean.getTitle1());
        holder.setText2(R.id.layout_item_song_list_title_singer,bean.getTitle2());
        holder.setText2(R.id.layout_item_song_list_title_album,bean.getTitle3());
    }
}
