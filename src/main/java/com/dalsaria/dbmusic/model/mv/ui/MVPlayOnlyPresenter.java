/*
 * ViewModel behind the MV play-only screen that keeps the MV list, the play position and the page
 * state in LiveData. loadDataFromIntent builds a DataSource2 from the intent's type, restores its
 * state from the extras and calls refreshMvList. refreshMvList fills the list, moves the play
 * position to the MV whose id matches mvId, and reports empty, success or error. Playback order
 * comes from an IndexStrategy chosen by PlayerManager's current value. computeNextIndex caches its
 * answer in nextDataIndex for moveToNextOrCached, and it can page in more data through
 * loadNextPage when playback nears the end of the list.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;
import com.dalsaria.dbmusic.model.mv.vm.PageStateVm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.paging.DataSource2;
import app.paging.PageListener;
import app.playback.jump.PlayerManager;
import app.ui.util.ToastHelper;
import app.util.collection.CollectionUtils;
import app.base.util.ThreadHelper;

/**
 * MVPlayOnlyActivity的viewModel
 */

public class MVPlayOnlyPresenter extends AndroidViewModel {
    public MutableLiveData<List<MvBean>> mvListLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> playPositionLiveData = new MutableLiveData<>();
    public MutableLiveData<PageStateVm> pageStateLiveData = new MutableLiveData<>();
    /**
     * Mirrors the list size; setMvList and appendMvList update it.
     */
    public int dataSize;
    /**
     * Id of the MV to start on; refreshMvList searches each page it receives for it.
     */
    public String mvId;
    public int curPlayPosition;
    /**
     * Index computed by computeNextIndex and not yet used, or null when none is cached.
     * moveToNextOrCached and loadDataFromIntent clear it.
     */
    public Integer nextDataIndex;
    public DataSource2<MvBean> dataSource;
    /**
     * Set once the source reports no next data. It stops loadMoreIfNeeded until a new intent
     * resets it.
     */
    public boolean noMoreData = false;
    /**
     * Last strategy fetched by pickNextIndex or computeNextIndex.
     */
    public IndexStrategy strategy;
    public MVPlayOnlyPresenter(@NonNull Application application) {
        super(application);
    }

    // 3 随机，1 保持当前，2 顺序
    public Map<Integer, IndexStrategy> strategies = new HashMap<Integer, IndexStrategy>() {
        {
            // Double-brace initialisation: an anonymous HashMap subclass fills the three entries
            // when the presenter is constructed.
            put(3, new RandomIndexStrategy());
            put(1, new CurrentIndexStrategy());
            put(2, new SequentialIndexStrategy());
        }
    };

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public List<MvBean> getMvList() {
        List<MvBean> dataList = mvListLiveData.getValue();
        // Returns the live list itself, not a copy, so callers that change it change the
        // LiveData's value. With no value yet, a fresh empty list is returned that is not attached
        // to the LiveData.
        return dataList == null ? new ArrayList<MvBean>() : dataList;
    }
    public int getDataSize() {
        return dataSize;
    }
    public void refreshMvList() {
        // Does nothing until loadDataFromIntent has set a data source.
        if (null == dataSource) {
            return;
        }
        dataSource.loadWithCallback(new PageListener<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> data, int loadType) {
                ArrayList<MvBean> datas = new ArrayList<>(data);
                // A loadType of 1 or lower replaces the list; larger values append to it.
                if (loadType <= 1) {
                    setMvList(datas);
                }else{
                    appendMvList(datas);
                }

                // Only the page just received is searched, and i indexes that page. If mvId is not
                // found, curPlayPosition keeps its earlier value set from the intent: with
                // position 5 and mvId at index 2 the play position becomes 2, and with no match it
                // stays 5.
                for (int i = 0 ;i<datas.size();i++) {
                    if (TextUtils.equals(datas.get(i).getMv_id(),mvId)) {
                        curPlayPosition = i;
                        break;
                    }
                }
                setPlayPosition(curPlayPosition);
                // 4 空数据，3 成功
                if (loadType <= 1) {
                    // Page state is reported only for the first load, so appended pages never
                    // switch the screen to empty.
                    if (getMvList().isEmpty()) {
                        pageStateLiveData.setValue(new PageStateVm(4));
                    } else {
                        pageStateLiveData.setValue(new PageStateVm(3));
                    }
                }

            }

            @Override
            public void onNotNextData() {

            }

            @Override
            public void onError(int code) {
                // Errors are reported for any load type.
                pageStateLiveData.setValue(PageStateVm.errorState(code));
            }
        } , null);
    }

    public void loadNextPage() {
        if (null == dataSource) {
            return;
        }
        // Every result here is appended, even for a loadType of 1 or lower.
        dataSource.refresh(new PageListener<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> data, int loadType) {
                XLog.i("loadMvListData onDataResult page = " + loadType);
                ArrayList<MvBean> datas = new ArrayList<>(data);
                appendMvList(datas);
                if (loadType <= 1) {
                    if (getMvList().isEmpty()) {
                        pageStateLiveData.setValue(new PageStateVm(4));
                    } else {
                        pageStateLiveData.setValue(new PageStateVm(3));
                    }
                }
            }

            @Override
            public void onNotNextData() {
                // Ends automatic paging for this data source.
                noMoreData = true;
            }

            @Override
            public void onError(int code) {
                pageStateLiveData.setValue(PageStateVm.errorState(code));
            }
        });
    }

    /**
     * Sets the position from pickNextIndex, which uses the strategy's previousIndex, and leaves
     * the cached nextDataIndex untouched.
     */
    public void moveToNext() {
        setPlayPosition(pickNextIndex());
    }

    public void moveToNextOrCached() {
        // Uses the index cached by an earlier computeNextIndex if there is one; otherwise it
        // computes one now. The cache is cleared either way.
        if (nextDataIndex != null) {
            setPlayPosition(nextDataIndex);
        } else {
            setPlayPosition(computeNextIndex());
        }
        resetNextDataIndex();
    }

    private Integer pickNextIndex() {
        strategy = getStrategy(PlayerManager.getInstance().getPosition());
        // The list's last index, not its size, is passed as the first argument.
        return strategy.previousIndex(getMvList().size() - 1, getPlayPosition());
    }

    public int computeNextIndex() {
        // May start loading the next page before the index is chosen.
        loadMoreIfNeeded();
        strategy = getStrategy(PlayerManager.getInstance().getPosition());
        nextDataIndex = strategy.nextIndex(getMvList().size() - 1, getPlayPosition());
        return nextDataIndex;
    }

    public void resetNextDataIndex() {
        XLog.i("resetNextDataIndex ==== ");
        nextDataIndex = null;
    }

    public void loadMoreIfNeeded() {
        int curPlayPosition = getPlayPosition();
        int size = getMvList().size();
        // Example: with 30 items, position 20 leaves 10 and triggers a load, while position 19
        // leaves 11 and does not. Lists of 10 or fewer items never page.
        if (size - curPlayPosition <= 10) {
            if (!noMoreData){
                if(size>10){
                    XLog.i("MVListViewModel loadPageData ===== curPlayPosition="+curPlayPosition+",getMvListData().size()="+size);
                    loadNextPage();
                }
            }
        }
    }

    public void setMvList(List<MvBean> list) {
        mvListLiveData.setValue(list);
        setDataSize(list.size());
    }

    public void setCurPlayPosition(int curPlayPosition) {
        this.curPlayPosition = curPlayPosition;
    }

    public int getDataType() {
        if (null == dataSource) {
            // Returns -1 when no source is set yet.
            return -1;
        }
        return dataSource.type();
    }

    public int getPlayPosition() {
        // Returns 0 until a position has been set.
        return playPositionLiveData.getValue() == null ? 0 : playPositionLiveData.getValue();
    }

    public MvBean getMvBean(int position) {
        return CollectionUtils.getOrDefault(getMvList(), position, null);
    }

    public MutableLiveData<Integer> getPlayPositionLiveData() {
        return playPositionLiveData;
    }

    public IndexStrategy getStrategy(int sequenceType) {
        // Keys other than 1, 2 or 3 give null.
        return strategies.get(sequenceType);
    }

    public void observeMvList(LifecycleOwner lifecycleOwner, Observer observer) {
        mvListLiveData.observe(lifecycleOwner, observer);
    }

    public void setPlayPosition(int position) {
        XLog.i("setCurPlayPosition:" + position);

        // LiveData.setValue must run on the main thread. From other threads, postValue delivers
        // the value later on the main thread, so getPlayPosition may read the old value until
        // then.
        if (ThreadHelper.isMainThread()) {
            playPositionLiveData.setValue(position);
        } else {
            playPositionLiveData.postValue(position);
        }
    }

    public void observePlayPosition(LifecycleOwner lifecycleOwner, Observer<Integer> observer) {
        playPositionLiveData.observe(lifecycleOwner, observer);
    }

    public void appendMvList(List<MvBean> list) {
        // Adds to the current list object in place and sets it again so observers are notified.
        // When no list exists yet, a new one is created and set.
        List<MvBean> listTemp = getMvList();
        listTemp.addAll(list);
        mvListLiveData.setValue(listTemp);
        setDataSize(listTemp.size());
    }

    public void observePageState(LifecycleOwner lifecycleOwner, Observer<PageStateVm> observer) {
        pageStateLiveData.observe(lifecycleOwner, observer);
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public interface IndexStrategy {
        int nextIndex(int size, int current);

        int previousIndex(int size, int current);
    }

    /**
     * 顺序
     */
    public static class SequentialIndexStrategy implements IndexStrategy {

        @Override
        public int nextIndex(int endIndex, int current) {
            // Example with endIndex 4: current 4 wraps to 0, and current 2 gives 3.
            int next = current + 1;
            return next > endIndex ? 0 : next;
        }

        @Override
        public int previousIndex(int size, int current) {
            int previous = current - 1;
            // Below 0 it wraps to the value passed in, which pickNextIndex makes the last index:
            // current 0 with 4 gives 4.
            return previous >= 0 ? previous : size;
        }
    }

    /**
     * 随机
     */
    public static class RandomIndexStrategy implements IndexStrategy {

        public Random random = new Random();

        @Override
        public int nextIndex(int endIndex, int current) {
            // With a single item the redraw loop could never find an index other than 0, so 0 is
            // returned at once.
            if (endIndex == 0) {
                return 0;
            }
            int next;
            do {
                // Draws uniformly from 0 to endIndex inclusive and redraws until the result
                // differs from current. With endIndex 3 and current 1, the result is 0, 2 or 3.
                next = random.nextInt(endIndex + 1);
            } while (next == current);
            return next;
        }

        @Override
        public int previousIndex(int size, int current) {
            // Same draw as nextIndex, over 0 to size inclusive.
            if (size == 0) {
                return 0;
            }
            int previous;
            do {
                previous = random.nextInt(size + 1);
            } while (previous == current);
            return previous;
        }
    }

    /**
     * Repeat-one order: both directions return the current index.
     */
    public static class CurrentIndexStrategy implements IndexStrategy {

        @Override
        public int nextIndex(int size, int current) {
            return current;
        }

        @Override
        public int previousIndex(int size, int current) {
            return current;
        }
    }

    public void updateMvEnjoy(boolean isEnjoy) {
        final List<MvBean> datas = getMvList();
        final int currentPosition = getPlayPosition();
        // Changes the bean at the play position in place. mvListLiveData is not set again, so
        // observers are not notified.
        MvBean mvBean = CollectionUtils.getOrDefault(datas, currentPosition, null);
        if (mvBean != null) {
            mvBean.setMvEnjoy(isEnjoy ? "1" : "0");
            datas.set(currentPosition, mvBean);
        }
    }

    public void loadDataFromIntent(@NonNull Intent intent) {

        // The type extra chooses the data source. A missing type, or one equal to -1, shows a
        // toast and returns, leaving the previous source and list in place.
        if (intent.getIntExtra("type" , -1) == -1) {
            ToastHelper.showToastOnMainThread("数据错误");
            return ;
        }

        MvDataFactorys mvDataFactorys = new MvDataFactorys();
        DataSource2<MvBean> dataSource = mvDataFactorys.createDataSource(intent.getIntExtra("type" , -1));
        // The source restores its own state from all the intent's extras.
        dataSource.restoreState(intent.getExtras());
        this.dataSource = dataSource;
        // A new list pages again and has no next index computed yet.
        noMoreData = false;
        resetNextDataIndex();
        refreshMvList();
    }
}
