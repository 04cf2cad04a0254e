package app.song.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongAddItemView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.adapter.BaseItemAdapter;

public class SongListAddAdapter extends BaseItemAdapter<SongListBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_add_song_list;
    }

    /**
     * Mode 3 on the shared layout. It is set at creation because it never varies by item.
     */
    @Override
    public void onViewCreated(CommonViewHolder commonViewHolder) {
        ((MSongAddItemView) commonViewHolder.itemView).setMode(3);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull final SongListBean s) {
        MSongAddItemView m = (MSongAddItemView) commonViewHolder.itemView;
        // The count is shown as text. For the logo, type 1 uses the kugou icon for both normal and
        // focused states, and other types use separate dalsaria icons.
        m.setNumInfo(String.valueOf(s.getPlaylist_num()));
        m.setTitleInfo(s.getPlaylist_name());
        // 判断来源，选择logo
        m.setLogoImage(s.getType() == 1 ? R.drawable.icon_kugou : R.drawable.icon_dalsaria,
                s.getType() == 1 ? R.drawable.icon_kugou : R.drawable.icon_dalsaria_focus);
    }
}
