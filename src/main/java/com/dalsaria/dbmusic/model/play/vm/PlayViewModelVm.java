/*
 * Keeps the play queue as a PlayQueueState in LiveData and stamps every change with a state code.
 * Load replaces the list, add appends to the existing list in place, and remove deletes one song
 * and records its index and the removed song. Each load or add also updates pageStateLiveData: 4
 * when both counts passed to updatePageState are zero, otherwise 3. The data source is closed when
 * the model is cleared.
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.base.PageState;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.xfunc.XPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.paging.DataSource2;
import app.util.collection.CollectionSearch;
import app.util.optional.Optional;

public class PlayViewModelVm extends AndroidViewModel {

    public MutableLiveData<PlayQueueState> stateLiveData = new MutableLiveData<>();
    public DataSource2 dataSource;
    /**
     * Defaults to 80 songs.
     */
    public int pageSize = 80;
    public MutableLiveData<Integer> pageStateLiveData = new MutableLiveData<>();

    public PlayViewModelVm(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<PlayQueueState> getStateLiveData() {
        return stateLiveData;
    }

    public MutableLiveData<Integer> getPageStateLiveData() {
        return pageStateLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Closed only when a data source was set.
        Optional.ofNullable(dataSource).ifPresent(DataSource2::close);
    }

    public void setPageState(@PageState int state) {
        pageStateLiveData.setValue(state);
    }

    public void addSongs(List<SongBean> songs) {
        // A null list is loaded as an empty queue, which sets page state 4.
        if (null == songs) {
            loadSongs(new ArrayList<>());
            return;
        }
        PlayQueueState queueState = stateLiveData.getValue();
        if (null == queueState) {
            loadSongs(songs);
            return;
        }
        // Appends to the same list object and re-sets the same state object, so observers see
        // STATE_ADD.
        List<SongBean> songBeen = queueState.songs;
        if (null == songBeen || songBeen.size() == 0) {
            loadSongs(songs);
        } else {
            queueState.songs.addAll(songs);
            queueState.state = PlayQueueState.STATE_ADD;
            stateLiveData.setValue(queueState);
            // songBeen is that same list, so its size already includes the added songs.
            updatePageState(songBeen.size(), songs.size());
        }
    }

    public void updatePageState(int ori, int dec) {
        // Page state 4 is used only when both counts are zero. Any other pair sets 3 unless the
        // state is already 3.
        if (dec == 0 && ori == 0) {
            setPageState(4);
        } else {
            //如果当前是隐藏的就全部显示
            Integer state = pageStateLiveData.getValue();
            if (null == state || state != 3) {
                setPageState(3);
            }
        }
    }

    public void loadSongs(List<SongBean> songs) {
        PlayQueueState queueState = new PlayQueueState();
        queueState.state = PlayQueueState.STATE_LOAD;
        queueState.songs = songs;
        stateLiveData.setValue(queueState);
        // An empty load passes 0 and 0, so the page state becomes 4.
        updatePageState(0, songs.size());
    }

    public void removeSong(SongBean song) {
        PlayQueueState state = stateLiveData.getValue();
        if (null == state || null == state.songs || state.songs.isEmpty()) {
            return;
        }
        // Songs match by song id only; the pair's key is the index and its value is the matched
        // element.
        XPair xPair = CollectionSearch.findWithIndex(song, state.songs, new CollectionSearch.Matcher2<SongBean, SongBean>() {
            @Override
            public boolean matches(SongBean next, SongBean anObject) {
                return TextUtils.equals(next.getSongId(), anObject.getSongId());
            }
        });
        if (null == xPair) {
            return;
        }
        // Casting to int selects remove by index, not the remove that takes an object.
        state.songs.remove((int) (Integer) xPair.key);
        state.state = PlayQueueState.STATE_REMOVE;
        state.index = (Integer) xPair.key;
        state.song = (SongBean) xPair.value;
        stateLiveData.setValue(state);

        XLog.i("------》" + state.state
                + "----------xPair.key"
                + xPair.key + "-->"
                + xPair.value);
    }

    public List<SongBean> getSongs() {
        if (null == stateLiveData.getValue()) {
            return Collections.emptyList();
        }
        // Returns the list held in the state itself, or an empty list when there is none.
        List<SongBean> value = stateLiveData.getValue().songs;
        return null == value ? Collections.emptyList() : value;
    }

    public void setDataSource(DataSource2 dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource2 getDataSource() {
        return dataSource;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPlayState() {
        if (null == stateLiveData.getValue()) {
            // Reports a load when no state has been set yet.
            return PlayQueueState.STATE_LOAD;
        }
        return stateLiveData.getValue().state;
    }

    public boolean isSongListEmpty() {
        return null == stateLiveData.getValue() || null == stateLiveData.getValue().songs || stateLiveData.getValue().songs.isEmpty();
    }

    public static class PlayQueueState {
        public static int STATE_LOAD = 1;
        /**
         * Left at the default 0, which keeps it apart from STATE_LOAD (1) and STATE_REMOVE (2).
         */
        public static int STATE_ADD;
        public static int STATE_REMOVE = 2;
        public SongBean song;
        public int state;
        public int index;
        public List<SongBean> songs;
    }
}
