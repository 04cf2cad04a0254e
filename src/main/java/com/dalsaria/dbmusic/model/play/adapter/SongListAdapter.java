/*
 * Drives a RecyclerView list of songs and tracks which row holds the song the player is on,
 * keeping selectedPosition and the highlighted row in step with playback. Once the owner reaches
 * ON_CREATE it subscribes to play-status events. Code 1 goes to updatePlayStatus, which, depending
 * on the state, moves, sets or clears the selection through updateSelection and
 * notifyItemAnimated. setItems and setSongsWithCallback swap the items at once, then work out the
 * playing row on a worker scheduler and notify rows afterwards. A row is selected only when this
 * list is the one playing, which the two suppliers decide by comparing against the player's data
 * source.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.paging.DataSource2;
import app.playback.jump.PlayerManager;
import app.base.util.BackgroundExecutor;
import app.base.util.ThreadHelper;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.util.call.Producer;
import app.util.collection.CollectionSearch;
import app.util.collection.CollectionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class SongListAdapter extends MultiTypeAdapter {
    public boolean editable;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * -1 means no row is selected. Each path that clears the selection writes -1 and then
     * refreshes the row that was selected before.
     */
    public int selectedPosition = -1;
    public boolean showing;
    public OnSelectListener selectListener;
    /**
     * Both suppliers are called on every playing-list check. Their id and type are compared with
     * the player's data source id() and type().
     */
    public Producer<String> songIdSupplier;
    public Producer<Integer> playListTypeSupplier;

    public SongListAdapter(LifecycleOwner owner, Producer<String> songIdSupplier, Producer<Integer> playListTypeSupplier) {
        super();
        this.songIdSupplier = songIdSupplier;
        this.playListTypeSupplier = playListTypeSupplier;
        final Lifecycle lifecycle = owner.getLifecycle();
        // The observer binds the play-status stream at ON_CREATE and removes itself from the
        // lifecycle at ON_DESTROY.
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                RxBusHelper.bindPlayStatusChangedOn(owner, HttpRequestRegistry.getChannelCache(), new BiAction<Integer, PlayStatusChangedEvent>() {
                    @Override
                    public void accept(Integer code, PlayStatusChangedEvent event) {
                        // Code 1 carries a play-state change and is the one that drives selection.
                        if (code == 1) {
                            updatePlayStatus(event);
                        } else if (code == 3) {
                            onSelectionChanged(event.getPlayListType());
                        }
                        else if (code == 2) {
                            onProgressChanged(event.getCurrent(), event.getDuration());
                        }
                    }
                });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                lifecycle.removeObserver(this);
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isEditable() {
        return editable;
    }

    private void onSelectionChanged(int playListType) {
    }

    private void onProgressChanged(long current, long duration) {
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Row changes are made on the main thread, so a call from any other thread re-posts itself
     * there. The "anim" payload is passed to notifyItemChanged with the change.
     */
    private void notifyItemAnimated(int position) {
        if (BackgroundExecutor.isMainThread()) {
            notifyItemChanged(position, "anim");
        } else {
            ThreadHelper.postToMain(()->notifyItemAnimated(position));
        }
    }

    @Deprecated
    public void onItemRemoved(int position) {
        notifyItemRemoved(position);
        SongBean selected = (SongBean) CollectionUtils.getOrDefault(getItems(), position, null);
        if (selected != null) {
            updateSelection(selected);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Linear search by song id over all items, skipping anything that is not a SongBean. It
     * returns the first matching index, counting non-song rows. For example, items [header, A, B]
     * searched with B's id give 2. A null bean, an empty id or no match gives -1.
     */
    private int findPositionOf(SongBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getSongId())) return -1;

        List<Object> dataList = getItems();
        XPair result = CollectionSearch.findWithIndex(bean.getSongId(), dataList, new CollectionSearch.Matcher2<String, Object>() {

            @Override
            public boolean matches(String left, Object right) {
                if (right instanceof SongBean) {
                    SongBean song = (SongBean) right;
                    return TextUtils.equals(left, song.getSongId());
                } else {
                    return false;
                }
            }
        });
        if (result == null) return -1;
        return (Integer) result.key;
    }

    public void updateSelection(@Nullable SongBean updateSelectedSong) {
        // An empty adapter is left untouched, including the stored selectedPosition.
        if (getItemCount() <= 0) return;
        int position = updateSelectedSong == null ? -1 : findPositionOf(updateSelectedSong);
        int prevSelectedPosition = getSelectedPosition();
        // The song is null or not in the list: any earlier selection is cleared and that row is
        // refreshed.
        if (position == -1) {
            if (prevSelectedPosition != -1) {
                setSelectedPosition(-1);
                notifyItemAnimated(prevSelectedPosition);
            }
        } else {
            DataSource2<SongBean> currentPlayer = PlayerManager.getInstance().getDataSource();
            Integer playListType = playListTypeSupplier.call();
            String playlistId = songIdSupplier.call();
            // Type 63 counts as playing whatever the id. Otherwise the supplied type and id must
            // both match the player's data source. When this list is not the one playing, nothing
            // changes and any old selection stays.
            boolean playingSongList =  currentPlayer != null && (playListType == 63
                    || playListType == currentPlayer.type() && TextUtils.equals(playlistId, currentPlayer.id()));
            if (playingSongList) {
                setSelectedPosition(position);
                // The old row is refreshed even when it equals the new position; that row is then
                // refreshed again below.
                if (prevSelectedPosition != -1) {
                    notifyItemAnimated(prevSelectedPosition);
                }

                Object data = CollectionUtils.getOrDefault(getItems(), position, null);
                if (data instanceof SongBean) {
                    // The same object is written back into its slot before the row is refreshed.
                    setSongAt(position, (SongBean) data);
                    notifyItemAnimated(position);
                    if (selectListener != null) {
                        // The listener is always called on the main thread. The posted runnable
                        // checks the listener again because it may be cleared before the post
                        // runs.
                        if (BackgroundExecutor.isMainThread()) {
                            selectListener.onSelect(position);
                        } else {
                            int pos = position;
                            BackgroundExecutor.runOnMainThread(()->{
                                if (selectListener != null) {
                                    selectListener.onSelect(pos);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the items at once, then looks for the playing song's row on the HomeCache
     * scheduler. On the PlaylistCache scheduler it refreshes the selected and newly found rows and
     * passes the final selection, or -1, to callback. callback may be null.
     */
    public void setSongsWithCallback(List<?> dataList, final ParamAction<Integer> callback) {
        // 先更新底层的list数据
        super.setItems(dataList);

        // 计算当前播放的歌曲序号
        Observable.just(dataList)
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .map(new Function<List<?>, Integer[]>() {
                    @Override
                    public Integer[] apply(List<?> lists) throws Exception {
                        // Repeats the playing-list check from updateSelection, but here a current
                        // song is also required.
                        SongBean bean = PlayerManager.getInstance().getCurrentSong();
                        boolean samePlaylist = false;
                        DataSource2<SongBean> currentPlayer = PlayerManager.getInstance().getDataSource();
                        if (currentPlayer != null && bean != null) {
                            Integer type = playListTypeSupplier.call();
                            String playlistId = songIdSupplier.call();
                            samePlaylist = (type == 63)
                                    || (type == currentPlayer.type() && TextUtils.equals(playlistId, currentPlayer.id()));
                        }
                        int newPosition = -1;
                        if (samePlaylist) {
                            int position = findPositionOf(bean);
                            // These steps leave selectedPosition at the row that was found, or -1.
                            // They write the field from the worker thread. If this is not the
                            // playing list, the field is set to -1, and -1 is passed to callback.
                            setSelectedPosition(position);
                            if (getSelectedPosition() != -1) {
                                newPosition = getSelectedPosition();
                            }
                        }
                        setSelectedPosition(newPosition);

                        // Both entries hold newPosition, because setSelectedPosition(newPosition)
                        // has just run. onData refreshes the first and reports the second.
                        return new Integer[] {newPosition, getSelectedPosition()};
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Integer[]>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {
                    }

                    @Override
                    public void onData(Integer[] results) {
                        // selectedPosition is read again here and may have moved since the map
                        // step, so both it and results[0] are refreshed. When the two are equal,
                        // the row is notified twice.
                        if (getSelectedPosition() != -1) {
                            notifyItemChanged(getSelectedPosition());
                        }
                        if (results[0] != -1) {
                            notifyItemChanged(results[0]);
                        }
                        if (callback != null) {
                            callback.call(results[1]);
                        }
                    }
                });
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        // Every plain setItems call goes through the same async selection pass, with no callback.
        setSongsWithCallback(items, null);
    }

    public void setSongAt(int position, SongBean bean) {
        // The list held by the base adapter is written in place through an unchecked cast.
        // position must lie inside it, and the list must be modifiable.
        List<Object> content = (List<Object>) getItems();
        content.set(position, bean);
    }

    /**
     * setShowing is true only for state 32. States 31, 30, 12 and 15 reselect the player's current
     * song. State 32 selects the event's song, or the current song when the event carries none.
     * States 23, 11, 14, 34 and 22 clear the selection only once the player reports it is not
     * playing. State 36 clears the old row, then selects the current song's row if it is found.
     */
    private void updatePlayStatus(PlayStatusChangedEvent event) {
        int state = event.getState();
        boolean isPlaying = 32 == state;
        setShowing(isPlaying);

        if (31 == state ||
                30 == state ||
                12 == state ||
                15 == state) {
            updateSelection(PlayerManager.getInstance().getCurrentSong());
        } else if (32 == state) {
            SongBean bean = event.getSongBean();
            if(null==bean){
                bean= PlayerManager.getInstance().getCurrentSong();
            }

            updateSelection(bean);
        } else if (23 == state ||
                11 == state ||
                14 == state ||
                34 == state ||
                22 == state) {
            int position = getSelectedPosition();
            if (position != -1 && !PlayerManager.getInstance().isPlaying()) {
                setSelectedPosition(-1);
                notifyItemAnimated(position);
            }
        } else if (36 == state) {
            int selectedPosition = getSelectedPosition();
            if (selectedPosition != -1) {
                setSelectedPosition(-1);
                notifyItemAnimated(selectedPosition);
            }
            SongBean selectedSong = PlayerManager.getInstance().getCurrentSong();
            // An empty adapter or a missing current song gives -1; otherwise the result is that
            // song's row.
            int newPosition = getItemCount() <= 0 ? -1 : selectedSong == null ? -1 : findPositionOf(selectedSong);
            if (newPosition != -1) {
                setSelectedPosition(newPosition);
                notifyItemAnimated(newPosition);
            }
        }
    }
}
