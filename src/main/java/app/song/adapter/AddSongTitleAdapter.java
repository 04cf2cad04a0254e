/*
 * Shows each String as a title row built from item_add_song_list, whose root view must be an
 * MSongAddItemView for the casts below.
 */
package app.song.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongAddItemView;

import app.adapter.BaseItemAdapter;

public class AddSongTitleAdapter extends BaseItemAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.item_add_song_list;
    }

    /**
     * Mode 2 is set once, when the row view is created, so a reused row keeps it and bind changes
     * only the title.
     */
    @Override
    public void onViewCreated(CommonViewHolder commonViewHolder) {
        ((MSongAddItemView) commonViewHolder.itemView).setMode(2);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull final String s) {
        MSongAddItemView m = (MSongAddItemView) commonViewHolder.itemView;
        m.setTitleInfo(s);
    }
}
