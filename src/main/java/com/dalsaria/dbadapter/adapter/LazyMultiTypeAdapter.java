/*
 * For binders that implement LazyItemViewBinder, bindViewHolder always runs at bind time.
 * onLazyBind runs then only if the list is not scrolling or the holder cache is off. Bound holders
 * are recorded by position in holdersByPosition. When a scroll state change leaves everything
 * idle, a DeferredRunnable posted 100 ms later rechecks, calls onDelayedBind on each recorded
 * holder, then clears the map. When this RecyclerView scrolls horizontally inside a vertical one,
 * the attach listener also registers the scroll listener on that outer list.
 */
package com.dalsaria.dbadapter.adapter;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;

import java.util.List;

import ui.adapter.core.LazyItemViewBinder;
import ui.adapter.core.base.ItemViewBinder;
import ui.adapter.core.base.TypePool;

/**
 * 静止或者不在滚动状态下加载数据（前提是binder实现了{@link LazyItemViewBinder}），降低绑定新数据时卡顿感
 */
public class LazyMultiTypeAdapter extends MultiTypeAdapter {

    /**
     * Maps the adapter position at bind time to its holder, for items awaiting onDelayedBind. Null
     * means lazy binds run at once and no scroll listeners are installed.
     */
    public ArrayMap<Integer, RecyclerView.ViewHolder> holdersByPosition;
    public RecyclerView.OnScrollListener scrollListener;
    public View.OnAttachStateChangeListener attachStateListener;
    /**
     * Not the RecyclerView this adapter is attached to, but the enclosing vertical one found by
     * findParentRecyclerView, so its scrolling also defers loads.
     */
    public RecyclerView recyclerView;
    public DeferredRunnable deferredLoader;
    /**
     * Last state reported to scrollListener, which may be registered on both the inner and the
     * outer RecyclerView; a change on either one overwrites it.
     */
    public int scrollState;

    public LazyMultiTypeAdapter() {
    }

    public LazyMultiTypeAdapter(@NonNull List<?> items) {
        super(items);
    }

    public LazyMultiTypeAdapter(@NonNull List<?> items, int typePool) {
        super(items, typePool);
    }

    public LazyMultiTypeAdapter(@NonNull List<?> items, @NonNull TypePool typePool) {
        super(items, typePool);
        // Only this constructor enables the holder cache. With the others,
        // setHolderCacheEnabled(true) must run before attaching, because onAttachedToRecyclerView
        // installs listeners only when the map exists.
        setHasStableIds(true);
        setHolderCacheEnabled(true);

    }

    public void setHolderCacheEnabled(boolean holderCacheEnabled) {
        // Enabling creates a new map, dropping any holders already recorded.
        if (holderCacheEnabled) {
            holdersByPosition = new ArrayMap<>();
        } else {
            holdersByPosition = null;
        }
    }

    public View.OnAttachStateChangeListener getAttachStateListener() {
        if (attachStateListener == null) {
            attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                    if (v instanceof RecyclerView) {
                        // v is the RecyclerView this listener was added to; the result stays null
                        // unless v scrolls horizontally inside a vertical RecyclerView.
                        recyclerView = findParentRecyclerView(((RecyclerView) v));
                    }

                    if (recyclerView != null) {
                        // Removing first keeps the listener from being registered twice on
                        // repeated attaches.
                        recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView.addOnScrollListener(scrollListener);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (recyclerView != null) {
                        recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView = null;
                    }
                }
            };
        }
        return attachStateListener;
    }

    private boolean isScrolling() {
        // True while either the last reported state or the outer RecyclerView's state is not idle.
        return scrollState != RecyclerView.SCROLL_STATE_IDLE || (recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (holdersByPosition != null) {
            RecyclerView.OnScrollListener scrollListener = getScrollListener();
            View.OnAttachStateChangeListener attachStateListener = getAttachStateListener();

            // Remove-then-add keeps each listener registered once even if the adapter is attached
            // again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.removeOnAttachStateChangeListener(attachStateListener);
            recyclerView.addOnAttachStateChangeListener(attachStateListener);
        }
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView view, int newState) {
                    scrollState = newState;
                    postDeferredLoad(view);
                }
            };
        }
        return scrollListener;
    }

    /**
     * Does nothing while scrolling. Otherwise it cancels any pending run and posts a new one 100
     * ms later, so quick idle changes restart the delay. The runnable is built once and keeps the
     * RecyclerView from its first call for later re-posts.
     */
    private void postDeferredLoad(final RecyclerView recyclerView) {
        if (!isScrolling()) {
            recyclerView.removeCallbacks(deferredLoader);
            if (deferredLoader == null) {
                deferredLoader = new DeferredRunnable(new Callback() {
                    @Override
                    public void call() {
                        // Scrolling may have resumed during the delay. In that case
                        // postDeferredLoad posts nothing, and the next idle state change schedules
                        // the load again.
                        if (isScrolling()) {
                            postDeferredLoad(recyclerView);
                        } else {
                            bindPendingHolders();
                        }
                    }
                });
            }
            recyclerView.postDelayed(deferredLoader, 100);
        }
    }

    /**
     * Returns null unless view has a horizontally scrolling layout manager. Otherwise it returns
     * the nearest ancestor RecyclerView that cannot scroll horizontally, passing over horizontal
     * ones. Each ancestor RecyclerView must have a layout manager set.
     */
    private RecyclerView findParentRecyclerView(final RecyclerView view) {
        if (view.getLayoutManager() == null || !view.getLayoutManager().canScrollHorizontally()) {
            return null;
        }

        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                final RecyclerView recycler = (RecyclerView) parent;
                if (!recycler.getLayoutManager().canScrollHorizontally()) {
                    return recycler;
                }
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // position indexes getItems directly, with no header offset.
        Object item = getItems().get(position);
        ItemViewBinder tItemViewBinder = getBinderOf(holder);
        tItemViewBinder.bindViewHolder(holder, item, payloads);
        if (tItemViewBinder instanceof LazyItemViewBinder) {
            LazyItemViewBinder tLazyItemViewBinder = (LazyItemViewBinder) tItemViewBinder;
            if (holdersByPosition != null) {
                // The holder is recorded even when onLazyBind runs at once, so it also gets
                // onDelayedBind at the next idle load. Binders must use CommonViewHolder, because
                // the lazy calls cast to it.
                holdersByPosition.put(position, holder);
                // 不在滚动时立即加载，否则等滚动停止后再加载
                if (!isScrolling()) {
                    tLazyItemViewBinder.onLazyBind((CommonViewHolder) holder, item);
                }
            } else {
                tLazyItemViewBinder.onLazyBind((CommonViewHolder) holder, item);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder tItemViewBinder = getBinderOf(holder);
        tItemViewBinder.onViewRecycled(holder);
        if (tItemViewBinder instanceof LazyItemViewBinder) {
            if (holdersByPosition != null) {
                // Removed by holder, since the current position may differ from the bind-time key.
                for (int i = holdersByPosition.size() - 1; i > -1; i--) {
                    if (holdersByPosition.valueAt(i) == holder) {
                        holdersByPosition.removeAt(i);
                    }
                }
            }
        }
    }

    /**
     * Unhooks the listeners and any pending load from both this RecyclerView and the enclosing
     * one.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        recyclerView.removeCallbacks(deferredLoader);
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.removeCallbacks(deferredLoader);
            this.recyclerView = null;
        }
    }

    /**
     * Calls onDelayedBind with the item now at each recorded position, then empties the map.
     * Positions outside 0 to getItemCount() - 1 are skipped: a holder recorded at 5 is skipped
     * once the list shrinks to 5 items.
     */
    private void bindPendingHolders() {
        if (holdersByPosition != null) {
            for (int i = holdersByPosition.size() - 1; i > -1; i--) {
                RecyclerView.ViewHolder holder = holdersByPosition.valueAt(i);
                if (holder != null) {
                    ItemViewBinder tItemViewBinder = getBinderOf(holder);
                    if (tItemViewBinder instanceof LazyItemViewBinder) {
                        int position = holdersByPosition.keyAt(i);
                        if (position >= 0 && position < getItemCount()) {
                            @SuppressWarnings("unchecked") Object item = getItems().get(holdersByPosition.keyAt(i));
                            ((LazyItemViewBinder) tItemViewBinder).onDelayedBind((CommonViewHolder) holder, item);
                        }
                    }
                }
            }
            holdersByPosition.clear();
        }
    }


    /**
     * Runs callback if one is set; with a null callback, run does nothing.
     */
    public static class DeferredRunnable implements Runnable {
        public Callback callback;

        public DeferredRunnable(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.call();
            }
        }
    }

    public interface Callback {
        void call();
    }


}
