/*
 * Renders a fixed horizontal row of four music-library shortcuts inside one list item and hands
 * D-pad edges back to the host. bindClick runs per holder and sets up the inner recycler view. It
 * installs a key intercept that passes left-at-the-first-entry and down presses to the
 * EdgeKeyListener2. It also attaches a new MultiTypeAdapter whose entry binder jumps to the music
 * library by row position. The entries come from createEntries, not from the bound
 * MusicLibSubEntryItem.
 */
package app.home.item;

import android.view.KeyEvent;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.MusicLibSubEntryItem;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseItemAdapter;
import app.constants.UiTyped;
import app.core.AppManager;
import app.ui.anim.KeyEvents;
import app.core.ui.common.widget.EdgeKeyListener2;

public class MusicLibSubEntry extends BaseItemAdapter<MusicLibSubEntryItem> implements UiTyped {
    /**
     * May be null. Edge keys are then not consumed here and the grid handles them as usual.
     */
    public EdgeKeyListener2 listener;

    public MusicLibSubEntry(EdgeKeyListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_music_lib_sub_entry;
    }

    @Override
    public void bindClick(CommonViewHolder holder) {
        DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) holder.getView(R.id.view_item_music_lib_sub_entry_rv);
        recyclerView.setFocusScrollStrategy(1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are examined; every other action returns false and is left
                // to the grid.
                if (KeyEvents.isKeyDown(event)) {
                    if (KeyEvents.isDpadLeft(event.getKeyCode())) {
                        // A negative selected position is clamped to 0, so a row with nothing
                        // selected also counts as being at the left edge.
                        if (Math.max(0, recyclerView.getSelectedPosition()) == 0) {
                            // Without a listener the left press is not consumed and the grid moves
                            // focus on its own.
                            if (listener != null) {
                                listener.onEdgeKeyEventByLeft();
                                return true;
                            }
                        }
                    } else if (KeyEvents.isDpadDown(event.getKeyCode())) {
                        // A down press is offered to the listener at any position, and the
                        // listener's return value decides whether the press is consumed.
                        if (listener != null) {
                            return listener.onEdgeKeyEventByDown();
                        }
                    }
                }
                return false;
            }
        });

        // A fresh adapter is built in bindClick, so each created holder owns its own adapter and
        // entry list.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Entry.class, new BaseItemAdapter<Entry>() {
            @Override
            public int getLayoutId() {
                return R.layout.view_item_music_lib_sub_entry_item;
            }

            @Override
            public void bindClick(CommonViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    int type;
                    // Layout position n gives music library type n + 1 for the four entries (0 to
                    // 1, 1 to 2, 2 to 3, 3 to 4). Any other position falls to type 1.
                    switch (holder.getLayoutPosition()) {
                        case 1: {
                            type = 2;
                            break;
                        }
                        case 2: {
                            type = 3;
                            break;
                        }
                        case 3: {
                            type = 4;
                            break;
                        }
                        default: {
                            type = 1;
                            break;
                        }
                    }
                    AppManager.getInstance().getPathManager().jumpToMusicLib(v.getContext(), type);

                });
            }

            @Override
            public void bindData(@NonNull CommonViewHolder holder, @NonNull Entry entry) {
                super.bindData(holder, entry);
                ((MSimpleInfoView) holder.getView(R.id.view_music_lib_sub_entry_item)).setParam(entry.title, entry.iconNormal, entry.iconFocus);
            }
        });
        recyclerView.setAdapter(adapter);

        // Items are set after the adapter is attached. The list is always the fixed one from
        // createEntries, so every instance shows the same four shortcuts.
        adapter.setItems(createEntries());
    }

    /**
     * The order here fixes each entry's layout position and therefore the library type sent by the
     * click handler above.
     */
    private List<Entry> createEntries() {
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry("排行榜", R.drawable.icon_leaderboard_nor, R.drawable.icon_leaderboard_foc));
        entries.add(new Entry("歌单广场", R.drawable.icon_my_song_list_nor, R.drawable.icon_my_song_list_foc));
        entries.add(new Entry("歌手", R.drawable.icon_singer_nor, R.drawable.icon_singer_foc));
        entries.add(new Entry("电台", R.drawable.icon_transceiver_nor, R.drawable.icon_transceiver_foc));
        return entries;
    }

    @Override
    public void bindData(@NonNull CommonViewHolder holder, @NonNull MusicLibSubEntryItem musicLibSubEntryItem) {
        // The row's content does not depend on the bound item, so binding adds nothing beyond the
        // superclass.
        super.bindData(holder, musicLibSubEntryItem);
    }

    @Override
    public String uiType() {
        return "乐库子入口";
    }

    /**
     * One shortcut: a display title plus the drawable ids for its unfocused and focused states,
     * passed unchanged to MSimpleInfoView.setParam.
     */
    public static class Entry {
        public String title;
        @DrawableRes
        public int iconNormal;
        @DrawableRes
        public int iconFocus;

        public Entry(String title, int iconNormal, int iconFocus) {
            this.title = title;
            this.iconNormal = iconNormal;
            this.iconFocus = iconFocus;
        }
    }

}
