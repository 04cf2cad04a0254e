/*
 * Shows rows of song pairs and keeps each side's ordered label in step with the songs stored in
 * the local database. setItems rebuilds an index from accompaniment id to the row positions that
 * hold it, sets every label from the database, then hands the list to the base adapter.
 * subscribeToEvents reacts to ordered-list events: type 1 clears and type 3 sets labels only on
 * indexed rows with partial payload updates, while type 2 reruns setItems over the current items.
 * The index is valid only for the list last passed to setItems, so the label methods rely on that
 * call having run first.
 */
package com.dalsaria.dbmusic.ktv.ui.search.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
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

import app.ktv.AppContainer;
import app.ktv.search.model.SongPair;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;

/**
 * 伴奏列表，按已点状态标记每一项
 */
public class KtvAccompanyListAdapter extends MultiTypeAdapter {


    /**
     * Payloads for notifyItemChanged, so a bound row can update just its left or right label
     * instead of fully rebinding; NO_* go with a cleared label, ADD_* with a set one.
     */
    public static final String NO_POINTED_RIGHT_TAG = "KEY_NO_POINTED_RIGHT_TAG";
    public static final String NO_POINTED_LEFT_TAG = "KEY_NO_POINTED_LEFT_TAG";
    public static final String ADD_POINTED_LEFT_TAG = "KEY_ADD_POINTED_LEFT_TAG";
    public static final String ADD_POINTED_RIGHT_TAG = "KEY_ADD_POINTED_RIGHT_TAG";


    /**
     * Held weakly, so the adapter does not keep the grid from being collected; refresh reads the
     * selection from it and restores it afterwards.
     */
    public WeakReference<BaseGridView> gridViewRef;
    // accId -> 该伴奏所在的条目位置
    public LinkedHashMap<String, List<Integer>> positionsByAccId = new LinkedHashMap<>();

    public KtvAccompanyListAdapter(BaseGridView gridView) {
        this.gridViewRef = new WeakReference<>(gridView);
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        // Ids of every database song that has an accompaniment, read once per call, so labels
        // reflect the database at that moment.
        Set<String> newOrderedAccompanyIdSet = AppContainer.getInstance().getModelManager().getAllKtvSongByDb().stream().filter(s -> s.getAccompaniment() != null).map(s -> s.getAccompaniment().accId).collect(Collectors.toSet());
        // Emptied first because positions refer to the new list; old entries would send label
        // updates to the wrong rows.
        positionsByAccId.clear();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof SongPair) {
                // Each side adds the row index under its own accId, in row order. For example
                // accId "a" in rows 0 and 5 gives [0, 5]. If "a" sits on both sides of row 3, the
                // result is [3, 3], so the label methods visit that row twice.
                if (((SongPair) item).getFirst() != null
                        && ((SongPair) item).getFirst().getAccompaniment() != null) {
                    String accId = ((SongPair) item).getFirst().getAccompaniment().accId;
                    List<Integer> positionList = positionsByAccId.get(accId);
                    positionList = positionList == null ? new ArrayList<>() : positionList;
                    positionList.add(i);
                    positionsByAccId.put(accId, positionList);
                }
                if (((SongPair) item).getSecond() != null
                        && ((SongPair) item).getSecond().getAccompaniment() != null) {
                    String accId = ((SongPair) item).getSecond().getAccompaniment().accId;
                    List<Integer> positionList = positionsByAccId.get(accId);
                    positionList = positionList == null ? new ArrayList<>() : positionList;
                    positionList.add(i);
                    positionsByAccId.put(accId, positionList);
                }

                // Labels are written onto the item objects themselves, so the caller's entries are
                // changed. Items that are not SongPair are neither indexed nor labelled.
                if (((SongPair) item).getFirst() != null
                        && ((SongPair) item).getFirst().getAccompaniment() != null) {
                    ((SongPair) item).getFirst().setClickedLabel(newOrderedAccompanyIdSet.contains(((SongPair) item).getFirst().getAccompaniment().getAccId()));
                }
                if (((SongPair) item).getSecond() != null
                        && ((SongPair) item).getSecond().getAccompaniment() != null) {
                    ((SongPair) item).getSecond().setClickedLabel(newOrderedAccompanyIdSet.contains(((SongPair) item).getSecond().getAccompaniment().getAccId()));
                }
            }
        }


        // The base adapter receives the list only after all labels are set, so the first bind
        // already shows them.
        super.setItems(items);
    }


    /**
     * Labels follow ordered-list changes only after this is called; the subscription is tied to
     * lifecycleOwner through the helper.
     */
    public void subscribeToEvents(LifecycleOwner lifecycleOwner) {
        KtvRxBusHelper.subscribeOrderedListWithLifecycle(lifecycleOwner, new ParamAction<KtvOrderedListEvent>() {
            @Override
            public void call(KtvOrderedListEvent ktvOrderedListEvent) {
                // 1：取消已点标记，2：整体刷新，3：添加已点标记
                if (ktvOrderedListEvent.getType() == 1) {
                    clearPointedLabels(ktvOrderedListEvent.getKtvSongBean());
                } else if (ktvOrderedListEvent.getType() == 2) {
                    refresh();
                } else if (ktvOrderedListEvent.getType() == 3) {
                    setPointedLabels(ktvOrderedListEvent.getKtvSongBean());
                } else {
                    // Any other type is read and ignored.
                    ktvOrderedListEvent.getType();
                }
            }
        });
    }

    /**
     * Re-derives every label from the database by feeding the current list back through setItems,
     * then rebinds all rows. The selected position is taken before and restored with focus
     * afterwards. If the grid is gone, offset stays -1 and no restore happens; the same holds when
     * getSelectedPosition itself returns -1.
     */
    private void refresh() {
        int offset = -1;
        if (gridViewRef != null && gridViewRef.get() != null) {
            offset = gridViewRef.get().getSelectedPosition();
        }

        List<?> items = getItems();
        // Same list instance as before; this only rebuilds the index and labels.
        setItems(items);
        // No payload is given, so every row rebinds with its new label.
        notifyItemRangeChanged(0, items.size());

        if (offset != -1) {
            gridViewRef.get().setSelectedPosition(offset);
            ViewHelper.requestFocusDeep(gridViewRef.get());
        }
    }

    /**
     * Sets the label on each side whose accId matches the song and notifies with the matching
     * side's payload. It returns early when the song has no accompaniment, when its accId was not
     * indexed, or when the index list is empty.
     */
    private void setPointedLabels(KtvSongBean ktvSongBean) {
        if (ktvSongBean.getAccompaniment() == null) {
            return;
        }
        List<Integer> positionList = positionsByAccId.get(ktvSongBean.getAccompaniment().accId);
        if (positionList == null) {
            return;
        }

        int count = positionList.size();
        if (count == 0) {
            return;
        }

        List<?> list = getItems();
        for (int i = 0; i < count; i++) {
            int position = positionList.get(i);
            // A stored position past the end of the current list yields null and is skipped
            // instead of throwing.
            Object item = CollectionUtils.getOrDefault(list, position, null);
            if (item instanceof SongPair) {
                // Checked again because the index only says that some side of the row matches; the
                // other side may hold a different id.
                if (((SongPair) item).getFirst() != null && ((SongPair) item).getFirst().getAccompaniment() != null
                        && TextUtils.equals(((SongPair) item).getFirst().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ((SongPair) item).getFirst().setClickedLabel(true);
                    notifyItemChanged(position, ADD_POINTED_LEFT_TAG);
                }
                if (((SongPair) item).getSecond() != null && ((SongPair) item).getSecond().getAccompaniment() != null
                        && TextUtils.equals(((SongPair) item).getSecond().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ((SongPair) item).getSecond().setClickedLabel(true);
                    notifyItemChanged(position, ADD_POINTED_RIGHT_TAG);
                }
            }
        }
    }

    /**
     * Mirror of setPointedLabels: it clears matching labels and notifies with the NO_* payloads.
     * It has the same early returns.
     */
    private void clearPointedLabels(KtvSongBean ktvSongBean) {
        if (ktvSongBean.getAccompaniment() == null) {
            return;
        }
        List<Integer> positionList = positionsByAccId.get(ktvSongBean.getAccompaniment().accId);
        if (positionList == null) {
            return;
        }

        int count = positionList.size();
        if (count == 0) {
            return;
        }

        List<?> list = getItems();
        for (int i = 0; i < count; i++) {
            int position = positionList.get(i);
            Object item = CollectionUtils.getOrDefault(list, position, null);
            if (item instanceof SongPair) {
                if (((SongPair) item).getFirst() != null && ((SongPair) item).getFirst().getAccompaniment() != null
                        && TextUtils.equals(((SongPair) item).getFirst().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ((SongPair) item).getFirst().setClickedLabel(false);
                    notifyItemChanged(position, NO_POINTED_LEFT_TAG);
                }
                if (((SongPair) item).getSecond() != null && ((SongPair) item).getSecond().getAccompaniment() != null
                        && TextUtils.equals(((SongPair) item).getSecond().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ((SongPair) item).getSecond().setClickedLabel(false);
                    notifyItemChanged(position, NO_POINTED_RIGHT_TAG);
                }
            }
        }
    }
}
