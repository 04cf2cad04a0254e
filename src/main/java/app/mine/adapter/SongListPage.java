/*
 * Renders one page of songs as a two-column vertical list nested inside an outer list row. In
 * onViewCreated each holder gets its own SongAdapter with SongItem registered on it. bindData
 * later reads that adapter back from the RecyclerView and swaps in the page's songs, so
 * onViewCreated must run for a holder before bindData. SongAdapter also carries the selected index
 * that SongItem reads to mark the playing row.
 */
package app.mine.adapter;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;

import app.adapter.BaseItemAdapter;

public class SongListPage extends BaseItemAdapter<SongListPageBeanVm> {
    /**
     * An inner adapter kept on the SongListPage. Each holder creates and uses its own SongAdapter,
     * with SongItem registered on it.
     */
    public SongAdapter adapter = new SongAdapter();

    /**
     * A MultiTypeAdapter plus a selected position; SongItem casts its adapter to this type, so
     * SongItem must only be registered on a SongAdapter.
     */
    public static class SongAdapter extends MultiTypeAdapter {
        public int selected;

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_song_list_page;
    }

    @Override
    public void onViewCreated(CommonViewHolder holder) {
        DBVerticalRecyclerView songRv = (DBVerticalRecyclerView) holder.getView(R.id.item_my_song_lisg_page_rv);
        SongAdapter adapter = new SongAdapter();
        adapter.register(SongBean.class, new SongItem());
        songRv.setNumColumns(2);
        songRv.setAdapter(adapter);
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull SongListPageBeanVm data) {
        DBVerticalRecyclerView songRv = (DBVerticalRecyclerView) holder.getView(R.id.item_my_song_lisg_page_rv);
        // Reads back the adapter created in onViewCreated; the whole song list is replaced at
        // once, so a full notifyDataSetChanged follows.
        SongAdapter adapter = (SongAdapter) songRv.getAdapter();
        adapter.setItems(data.getSongBeans());
        adapter.notifyDataSetChanged();
    }
}
