/*
 * Adapter for an accompaniment grid that sets a clicked label on each KtvSongBean whose accId
 * appears among the songs returned by getAllKtvSongByDb. setItems rebuilds accIdPositions, which
 * maps each accId to every adapter position holding it, and sets the labels. After bindLifecycle,
 * ordered-list events use that map to update only the affected positions with a payload, or they
 * re-run setItems on the current items. A pending callback fires once after the next setItems has
 * finished.
 */
package com.dalsaria.dbmusic.ktv.ui.player.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.ktv.AppContainer;
import app.cache2.HttpRequestRegistry;
import app.util.call.Action;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import androidx.leanback.widget.BaseGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccompanyListAdapter extends MultiTypeAdapter {

    /**
     * These are passed as notifyItemChanged payloads for label-only updates: NO_POINTED_KEY when a
     * label is cleared, ADD_POINTED_KEY when it is set.
     */
    public static final String NO_POINTED_KEY = "KEY_NO_POINTED_TAG";
    public static final String ADD_POINTED_KEY = "KEY_ADD_POINTED_TAG";

    /**
     * Held weakly so the adapter does not keep the grid alive. Selection handling runs only when
     * get() has returned a view.
     */
    protected WeakReference<BaseGridView> gridView;
    /**
     * Returned by subscribeOrderedListWithLifecycle and kept so unregisterOrderedList can
     * unregister before the owner is destroyed.
     */
    private RxBus2<KtvOrderedListEvent> orderedListSubscription;

    /**
     * 记录伴奏对应的gridView中的位置，用来局部刷新用
     */
    private LinkedHashMap<String, List<Integer>> accIdPositions = new LinkedHashMap<>();

    /**
     * 列表同步完成后需要的回调
     */
    private Action pendingCallback;

    public AccompanyListAdapter(BaseGridView gridView) {
        this.gridView = new WeakReference<>(gridView);
    }

    /**
     * 通过绑定 LifecycleOwner（当前持有Recyclerview的 Activity或者Fragment）的生命周期来 注册 更细点歌单消息
     *
     * @param owner LifecycleOwner（当前持有Recyclerview的 Activity或者Fragment）
     */
    public void bindLifecycle(LifecycleOwner owner) {
        orderedListSubscription = KtvRxBusHelper.subscribeOrderedListWithLifecycle(
                owner,
                new ParamAction<KtvOrderedListEvent>() {
                    @Override
                    public void call(KtvOrderedListEvent event) {
                        // Type 1 clears a label, type 2 rebuilds from the current items, and types
                        // 3 and 5 set a label. Type 4 and any other value are ignored.
                        if (event.getType() == 1) {
                            unmarkPointed(event.getKtvSongBean());
                        } else if (event.getType() == 2) {
                            refreshKeepingSelection();
                        } else if (event.getType() == 3) {
                            markAdded(event.getKtvSongBean());
                        } else if (event.getType() == 4) {
                            // 不处理
                        } else if (event.getType() == 5) {
                            markAdded(event.getKtvSongBean());
                        }
                    }
                });
    }

    /**
     * 反注册 点歌单消息
     */
    public void unregisterOrderedList() {
        if (orderedListSubscription != null) {
            // Does nothing before bindLifecycle. The lifecycle binding still unregisters this same
            // instance on ON_DESTROY.
            RxBus.getDefault().unregister(KtvOrderedListEvent.class, orderedListSubscription);
        }
    }

    /**
     * 无选中状态的标题样式
     *
     * @param songBean 伴奏
     */
    private void unmarkPointed(KtvSongBean songBean) {
        if (songBean.getAccompaniment() == null) {
            return;
        }
        String accId = songBean.getAccompaniment().accId;

        //如果该歌曲在点唱中播放页就不取消标灰了
        //注意，这里和上面的逻辑不能改变，当其中有一个满足条件后就不变灰了
        boolean forAccIdPlaying = AppContainer.getInstance().getModelManager().getAllKtvSongByDb().stream().filter(s -> s.getAccompaniment() != null).map(s -> s.getAccompaniment().accId).collect(Collectors.toSet()).contains(accId);
        if (forAccIdPlaying) {
            return;
        }
        // Only positions recorded by the last setItems are touched. An accId absent from the grid
        // gives null, and nothing changes.
        List<Integer> positionsList = accIdPositions.get(accId);
        if (positionsList == null) {
            return;
        }
        int positionsListSize = positionsList.size();
        if (positionsListSize == 0) {
            return;
        }

        List<?> data = getItems();
        for (int i = 0; i < positionsListSize; i++) {
            Integer position = positionsList.get(i);
            // A position that yields null from getOrDefault, or an item that is not a song, is
            // skipped by the instanceof check.
            Object temp = CollectionUtils.getOrDefault(data, position, null);
            if (temp instanceof KtvSongBean) {
                KtvSongBean ktvSongBean = (KtvSongBean) temp;
                ktvSongBean.setClickedLabel(false);
                notifyItemChanged(position, NO_POINTED_KEY);
            }
        }
    }

    /**
     * 标记为选中状态
     *
     * @param songBean 伴奏
     */
    private void markAdded(KtvSongBean songBean) {
        // Unlike unmarkPointed, there is no database check: the label is set at every recorded
        // position of this accId.
        if (songBean.getAccompaniment() == null) {
            return;
        }
        String accId = songBean.getAccompaniment().accId;

        List<Integer> positionsList = accIdPositions.get(accId);
        if (positionsList == null) {
            return;
        }
        int positionsListSize = positionsList.size();
        if (positionsListSize == 0) {
            return;
        }

        List<?> data = getItems();

        int selectedPosition = -1;
        if (gridView != null && gridView.get() != null) {
            selectedPosition = gridView.get().getSelectedPosition();
        }
        for (int i = 0; i < positionsListSize; i++) {
            Integer position = positionsList.get(i);
            Object temp = CollectionUtils.getOrDefault(data, position, null);
            if (temp instanceof KtvSongBean) {
                KtvSongBean ktvSongBean = (KtvSongBean) temp;
                ktvSongBean.setClickedLabel(true);
                notifyItemChanged(position, ADD_POINTED_KEY);
            }
        }
    }

    /**
     * 刷新列表，并且尽量保持刷新前的选中位置
     */
    private void refreshKeepingSelection() {
        //记录当前页面的选中位置
        int selectedPosition = -1;
        // The selection is captured before the rebuild so it can be restored afterwards. It stays
        // -1 when the grid is gone.
        if (gridView != null && gridView.get() != null) {
            selectedPosition = gridView.get().getSelectedPosition();
        }
        List<?> list = getItems();
        // Passing the current items back through setItems recomputes accIdPositions and every
        // clicked label from the latest getAllKtvSongByDb.
        setItems(list);
        notifyItemRangeChanged(0, list.size());
        if (selectedPosition != -1) {
            gridView.get().setSelectedPosition(selectedPosition);
            ViewHelper.requestFocusDeep(gridView.get());
        }
    }

    /**
     * The index and labels are built before super.setItems, so the stored list already carries
     * them. pendingCallback then runs on the scheduler returned by getPlaylistCache, after that
     * work is done.
     */
    @Override
    public void setItems(@NonNull final List<?> c) {
        // getAccIds() is evaluated here on the calling thread. The rebuild below also runs on the
        // calling thread, so the index and labels are ready when setItems returns.
        Observable.just(AppContainer.getInstance().getModelManager().getAllKtvSongByDb().stream().filter(s -> s.getAccompaniment() != null).map(s -> s.getAccompaniment().accId).collect(Collectors.toSet()))
                .subscribeOn(Schedulers.trampoline())
                .doOnNext(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> accIds) {
                        // Cleared first so positions from the previous list don't survive; each
                        // call rebuilds the whole map.
                        accIdPositions.clear();
                        int size = c.size();
                        for (int i = 0; i < size; i++) {
                            Object temp = c.get(i);
                            if (temp instanceof KtvSongBean) {
                                KtvSongBean ktvSongBean = (KtvSongBean) temp;
                                String accId = ktvSongBean.getAccompaniment() != null ? ktvSongBean.getAccompaniment().accId : null;
                                // Songs without an accompaniment share the null key. Example:
                                // items [A(acc x), B(no acc), C(acc x)] give {x=[0, 2], null=[1]},
                                // so a later event for x updates positions 0 and 2.
                                List<Integer> positionsList = accIdPositions.get(accId);
                                if (positionsList == null) {
                                    positionsList = new ArrayList<>();
                                }
                                Integer position = i;
                                positionsList.add(position);
                                accIdPositions.put(accId, positionsList);

                                if (ktvSongBean.getAccompaniment() != null) {
                                    // Membership in the set taken at the start of setItems decides
                                    // the label. A song whose accId is not in the set, or that has
                                    // no accompaniment, is left unlabelled.
                                    boolean containsMatchedAccId = accIds.contains(ktvSongBean.getAccompaniment().getAccId());
                                    if (containsMatchedAccId) {
                                        XLog.i("contains:" + containsMatchedAccId + "-->acc:" + ktvSongBean.getAccompaniment().toString());
                                    }
                                    ktvSongBean.setClickedLabel(containsMatchedAccId);
                                } else {
                                    ktvSongBean.setClickedLabel(false);
                                }
                            }
                        }
                        // Called inside doOnNext, so the base adapter receives the list only after
                        // every label is set.
                        AccompanyListAdapter.super.setItems(c);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> strings) throws Exception {
                        // Cleared after it runs, so a callback fires only once, for the first
                        // setItems that completes after it was set.
                        if (pendingCallback != null) {
                            pendingCallback.call();
                            pendingCallback = null;
                        }
                    }
                });
    }

    /**
     * Runs after the next setItems completes, including one triggered by a type 2 ordered-list
     * event. Setting a new callback before then replaces the earlier one.
     */
    public void setPendingCallback(Action pendingCallback) {
        this.pendingCallback = pendingCallback;
    }

    /**
     * Has no effect: labels change only through ordered-list events and setItems.
     */
    public void onSongUpdated(KtvSongBean songBean) {
        // 空实现
    }
}
