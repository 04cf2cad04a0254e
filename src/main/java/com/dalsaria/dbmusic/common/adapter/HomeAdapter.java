/*
 * Multi-type adapter for home cards that registers one binder per card model class and tracks
 * which adapter position matches the list currently playing. When items are set, a worker thread
 * scans them for IPlayingState entries whose play type is in playTypes and builds playIndexMap as
 * play type to position to play id. It then compares that map with the music store's current list
 * type and id to set playingPosition, and refreshes that row on the main thread. Play-status bus
 * events from the bound lifecycle owner either refresh the playing row or relocate it. Worker and
 * event steps share the adapter's monitor to guard playIndexMap, playingPosition and playId.
 */
package com.dalsaria.dbmusic.common.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.IPlayingState;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.rx.HttpObserver;
import app.util.call.Action;
import app.util.call.BiAction;
import app.home.item.ChoiceFiveRectangleRecommendItem;
import app.home.item.HomeFiveRoundItem;
import app.home.item.HomeFourRectangleItem;
import app.home.item.HomeKtvSingleItem;
import app.home.item.HomeLeaderRectangleItem;
import app.home.item.HomeSmallFiveRectangleItem;
import app.home.item.LeaderBoardItem;
import app.home.item.OneRectangleItem;
import app.home.item.SingleItem;
import app.home.item.ThreeRectangleItem;
import app.home.item.TwoRectangleItem;
import app.core.AppCore;
import u.a.e.h.dialog.home.FiveRectangleBinder;
import u.a.e.h.dialog.home.SmallPrefectureBinder;
import app.playback.jump.PlayerManager;
import app.main.module.core.rx.RxSchedulers;
import app.square.adapter.PlaylistItemAdapter;
import app.transceiver.adapter.TransceiverListItemAdapter;
import app.paging.DataSource2;
import app.activity.ActivityTracker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class HomeAdapter extends MultiTypeAdapter implements LifecycleObserver {

    /**
     * Play type codes whose items are tracked; collectPlayIndex ignores an IPlayingState item
     * whose type is not in this set.
     */
    public static final Set<Integer> playTypes = new ArraySet<>(6);

    static {
        playTypes.add(13);
        playTypes.add(3);
        playTypes.add(4);
        playTypes.add(5);
        playTypes.add(11);
        playTypes.add(2);
        playTypes.add(60);
    }

    //歌单ID对应位置Map
    public ArrayMap<Integer, ArrayMap<Integer, String>> playIndexMap = new ArrayMap<>();
    //播放列表类型
    public int playListType;
    //播放请求ID
    public String playId;
    //最后播放的Position
    public volatile int playingPosition = -1;
    //数据工厂
    public SongDataFactorys dataFactory;
    /**
     * Bounds the play-status bus subscription and is handed to FiveRectangleBinder and
     * SongDataFactorys; it stays null when neither the caller nor the current activity supplies an
     * owner.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * viewType, spanCount and the three source fields are only stored and returned here, not read
     * inside this class.
     */
    public int viewType;
    public int spanCount;
    public String sourceId;
    public String sourceTag;
    public String sourceName;

    /**
     * Falls back to the activity currently tracked when it is a LifecycleOwner; otherwise binds
     * null, which skips the bus subscription but still registers every binder.
     */
    public HomeAdapter() {
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity instanceof LifecycleOwner) {
            bindLifecycle((LifecycleOwner) currentActivity);
        } else {
            bindLifecycle(null);
        }
    }

    /**
     * A non-null owner passed in wins; only a null argument triggers the same current-activity
     * fallback as the no-argument constructor.
     */
    public HomeAdapter(LifecycleOwner lifecycleOwner) {
        super();
        if (lifecycleOwner == null) {
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) currentActivity;
            }
        }
        bindLifecycle(lifecycleOwner);
    }

    /**
     * Called once from each constructor; it is the only place binders are registered, so calling
     * it again would register them a second time.
     */
    private void bindLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            // The subscription is tied to the owner. With a null owner no play-status events
            // arrive, so the highlighted row is only set when items are submitted.
            RxBusHelper.bindPlayStatusChanged(lifecycleOwner, new BiAction<Integer, PlayStatusChangedEvent>() {
                @Override
                public void accept(Integer playStatusChanged, PlayStatusChangedEvent playStatusChangedEvent) {
                    // 1：播放状态变化；3：播放列表类型变化
                    if (playStatusChanged == 1) {
                        // The event's state decides whether the highlight is cleared or the
                        // current row is redrawn.
                        refreshOnStatusChange(playStatusChangedEvent.getState());
                    } else if (playStatusChanged == 3) {
                        // A list-type change triggers a full relocation on the worker thread.
                        locatePlayingItem(playStatusChangedEvent.getPlayListType());
                    }
                }
            });
        }
        register(HomeOneRectangleBean.HomeItemOneRectangle.class, new OneRectangleItem());
        register(HomeTwoRectangle.HomeItemTwoRectangle.class, new TwoRectangleItem());
        register(HomeThreeRectangle.HomeItemThreeRectangle.class, new ThreeRectangleItem());
        register(HomeFiveRound.HomeItemFiveRound.class, new HomeFiveRoundItem());
        // FiveRectangleBinder is the only binder that receives the lifecycle owner.
        register(HomeFiveRectangle.HomeItemFiveRectangle.class, new FiveRectangleBinder(lifecycleOwner));
        register(HomeSmallPrefecture.HomeItemFiveRectangle.class, new SmallPrefectureBinder());
        register(ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend.class, new ChoiceFiveRectangleRecommendItem());
        register(HomeLeaderBoardBean.HomeItemLeaderBoard.class, new LeaderBoardItem());
        register(HomeLeaderRectangle.HomeItemLeaderRectangle.class, new HomeLeaderRectangleItem());
        register(TransceiverBean.class, new TransceiverListItemAdapter());
        register(PlaylistBean.class, new PlaylistItemAdapter());
        register(HomeSingle.HomeItemSingle.class, new SingleItem());
        register(HomeKtvSingle.HomeItemSingle.class, new HomeKtvSingleItem());
        register(HomeSmallFiveRectangle.HomeItemSmallFiveRectangle.class, new HomeSmallFiveRectangleItem());
        register(HomeFourRectangle.HomeItemFourRectangle.class, new HomeFourRectangleItem());
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getViewType() {
        return viewType;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * For state 23 or 34 the highlight is cleared, but only when the player's list is empty. Any
     * other state redraws the current playing row if the active list type appears in playIndexMap.
     * Example: playingPosition 5, state 23, empty play list: the position becomes -1 and row 5 is
     * rebound. It is synchronized so it does not interleave with the worker steps that write the
     * same fields.
     */
    private synchronized void refreshOnStatusChange(final int playStatusChanged) {
        if (23 == playStatusChanged || 34 == playStatusChanged) {
            int position = getPlayingPosition();
            if (position != -1) {
                // While the player still holds songs, the existing highlight is kept.
                if (!PlayerManager.getInstance().getPlayList().isEmpty()) {
                    return;
                }
                // Reset happens before the notify, so a binder that reads getPlayingPosition
                // during the rebind sees -1.
                setPlayingPosition(-1);
                notifyItemChanged(position);
            }
        } else {
            int playTypeId = AppCore.getInstance().getMusicStore().getPlayListType();
            // If none of the current items belong to the active list type, there is no row to
            // redraw.
            if (!playIndexMap.containsKey(playTypeId)) {
                return;
            }
            if (playStatusChanged == 30) {
                if (playingPosition != -1) {
                    notifyItemChanged(playingPosition);
                }
            } else {
                if (playingPosition != -1) {
                    notifyItemChanged(playingPosition);
                }
            }
        }

    }


    /**
     * Clears the tracked positions and releases the factory's data. playingPosition and playId
     * keep their values, and the factory object is kept for reuse.
     */
    public synchronized void resetPlayState() {
        playIndexMap.clear();
        if (dataFactory != null) {
            dataFactory.releaseAll();
        }
    }

    /**
     * 根据playListType定位正在播放的item并刷新
     *
     * @param playListType
     */
    private void locatePlayingItem(final int playListType) {
        // Computes an [old, new] position pair under the adapter's monitor on the worker thread,
        // then notifies both rows on the main thread. Example: highlight at 2, and the new list
        // type's id is stored at position 7; the result is [2, 7], and rows 2 and 7 are rebound.
        Observable.just(playListType)
                .observeOn(RxSchedulers.work())
                .map(new Function<Integer, Integer[]>() {
                    @Override
                    public Integer[] apply(Integer integer) throws Exception {
                        synchronized (HomeAdapter.this) {
                            ArrayMap<Integer, String> innerPlayIndexMap = playIndexMap.get(playListType);
                            // No items of this list type are present, so the highlight is cleared
                            // and [old, -1] is returned. If nothing was highlighted, [-1, -1]
                            // notifies no row.
                            if (innerPlayIndexMap == null) {
                                int oldIndex = -1;
                                if (playingPosition != -1) {
                                    oldIndex = playingPosition;
                                    setPlayingPosition(-1);
                                }
                                return new Integer[]{oldIndex, getPlayingPosition()};
                            }
                            // Created lazily here and also in submitDataAndLocate, whichever runs
                            // first.
                            if (dataFactory == null) {
                                dataFactory = new SongDataFactorys(lifecycleOwner);
                            }
                            // Builds the data source for this list type, keyed by the music
                            // store's current list data; its id() is what the stored play ids are
                            // compared against.
                            DataSource2<SongBean> data = dataFactory.createData(playListType);
                            data.setKeyword(AppCore.getInstance().getMusicStore().getPlayListData());
                            playId = data.id();
                            int playingIndex = -1;
                            // If several positions hold the same play id, the last match in
                            // iteration order wins.
                            for (Map.Entry<Integer, String> integerStringEntry : innerPlayIndexMap.entrySet()) {
                                if (TextUtils.equals(integerStringEntry.getValue(), playId)) {
                                    playingIndex = integerStringEntry.getKey();
                                }
                            }
                            // The old value is read before it is overwritten, so the main thread
                            // can un-highlight that row.
                            int oldIndex = playingPosition;
                            setPlayingPosition(playingIndex);
                            return new Integer[]{oldIndex, getPlayingPosition()};
                        }
                    }
                })
                .observeOn(RxSchedulers.main())
                .subscribe(new HttpObserver<Integer[]>() {
                    @Override
                    public void handleSubscribe(Disposable d) {

                    }

                    @Override
                    public void handleNext(@NonNull Integer[] newOldIndex) {
                        // Old and new are each notified unless -1; when both are the same row, it
                        // is notified twice.
                        int oldIndex = newOldIndex[0];
                        int newIndex = newOldIndex[1];
                        if (oldIndex != -1) {
                            notifyItemChanged(oldIndex);
                        }
                        if (newIndex != -1) {
                            notifyItemChanged(newIndex);
                        }
                    }
                });
    }

    /**
     * The field is volatile and is written under the monitor by worker steps, but this setter
     * takes no lock itself.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public String getPlayId() {
        return playId;
    }

    public int getPlayListType() {
        return playListType;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Rebuilds the position map for a new item list and locates the playing row asynchronously;
     * action, when given, is called from handleComplete on the main thread.
     */
    public void submitDataAndLocate(@NonNull List<?> items, final Action action) {
        synchronized (this) {
            // A fresh map replaces the old one under the lock, so lookups made before the worker
            // scan finishes find no tracked positions.
            playIndexMap = new ArrayMap<>();
        }
        // The factory must exist before the map step below calls createData on it.
        if (dataFactory == null) {
            dataFactory = new SongDataFactorys(lifecycleOwner);
        }
        // The list captured here is scanned later on the worker thread; an empty list is filtered
        // out, so no row is notified.
        Observable.defer(() -> Observable.just(items))
                .filter(list -> list.size() != 0)
                .observeOn(RxSchedulers.work())
                .doOnNext(list -> {
                    synchronized (this) {
                        // Fills the map the field holds at scan time with every tracked item's
                        // position and play id.
                        collectPlayIndices(list, playIndexMap);
                    }
                })
                .filter(list -> {
                    synchronized (this) {
                        // If no item has a tracked play type, the stream stops here and skips the
                        // lookup.
                        return !playIndexMap.isEmpty();
                    }
                })
                .map(list -> {
                    synchronized (this) {
                        int playTypeId = AppCore.getInstance().getMusicStore().getPlayListType();
                        // A list type of 0, or one with no items in this list, yields -1;
                        // handleNext rejects negatives, so no row is refreshed.
                        if (playTypeId == 0 || !playIndexMap.containsKey(playTypeId)) {
                            return -1;
                        }
                        DataSource2<SongBean> data = dataFactory.createData(playTypeId);
                        data.setKeyword(AppCore.getInstance().getMusicStore().getPlayListData());
                        playId = data.id();
                        ArrayMap<Integer, String> innerPlayIndexMap = playIndexMap.get(playTypeId);
                        int position = -1;
                        if (innerPlayIndexMap != null) {
                            for (Map.Entry<Integer, String> integerStringEntry : innerPlayIndexMap.entrySet()) {
                                if (TextUtils.equals(integerStringEntry.getValue(), playId)) {
                                    position = integerStringEntry.getKey();
                                }
                            }
                        }
                        // Written directly under the same lock that guards the map, rather than
                        // through the unsynchronized setter.
                        playingPosition = position;
                        return position;
                    }
                })
                .observeOn(RxSchedulers.main())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void handleSubscribe(Disposable d) {

                    }

                    @Override
                    public void handleNext(@NonNull Integer position) {
                        // Checks against the current item count, so a position from a list that
                        // has since shrunk is not notified.
                        if (position >= 0 && position < getItemCount()) {
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void handleComplete() {
                        // setItems passes null, so only direct callers of submitDataAndLocate get
                        // a completion callback.
                        if (action != null) {
                            action.call();
                        }
                    }
                });
    }


    @Override
    public void setItems(@NonNull List<?> items) {
        // Items are installed first; location then runs asynchronously on the same list, so the
        // collected indexes match adapter positions.
        super.setItems(items);
        submitDataAndLocate(items, null);
    }

    /**
     * 收集本次提交给Adapter需要播放的数据
     *
     * @param items
     * @param map
     */
    private void collectPlayIndices(List<?> items, ArrayMap<Integer, ArrayMap<Integer, String>> map) {
        // The list index is used as the position key, which holds only because the same list was
        // given to super.setItems.
        for (int i = 0; i < items.size(); i++) {
            collectPlayIndex(i, (items.get(i)), map);
        }
    }

    /**
     * 收集具体item数据
     *
     * @param pos
     * @param item
     * @param map
     */
    private void collectPlayIndex(int pos, Object item, ArrayMap<Integer, ArrayMap<Integer, String>> map) {
        // Example: item at index 4 with play type 3 and play id a1 gives map {3: {4: a1}}; a later
        // item of type 3 at index 9 adds 9 to that same inner map.
        if (item instanceof IPlayingState) {
            IPlayingState playingState = (IPlayingState) item;
            int keyType = playingState.getPlayType();
            if (playTypes.contains(keyType)) {
                ArrayMap<Integer, String> positionPlayingIds = map.get(keyType);
                if (positionPlayingIds == null) {
                    positionPlayingIds = new ArrayMap<>();
                }
                positionPlayingIds.put(pos, playingState.getPlayId());
                // Putting the inner map back is needed only when it was newly created; for an
                // existing one it replaces the map with itself.
                map.put(keyType, positionPlayingIds);
            }
        }
    }
}
