package ui.adapter.core;

import com.dalsaria.dbadapter.CommonViewHolder;

/**
 * A binder of a LazyMultiTypeAdapter that loads the heavy part of an item (such as images) apart
 * from the bind: {@link #onLazyBind} at bind time when the list is not scrolling, and
 * {@link #onDelayedBind} once the list comes to rest.
 */
public interface LazyItemViewBinder<T> {

    void onLazyBind(CommonViewHolder holder, T item);

    void onDelayedBind(CommonViewHolder holder, T item);
}
