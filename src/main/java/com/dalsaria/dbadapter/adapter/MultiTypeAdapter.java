package com.dalsaria.dbadapter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ui.adapter.core.base.ItemViewBinder;
import ui.adapter.core.base.TypePool;

/**
 * A RecyclerView adapter over a list of items of several classes: each item class is registered
 * with the binder that creates and binds its views, or with several binders and a selector that
 * picks one per item. The view type of an item is the index of its binder in the {@link TypePool}.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public List<?> items;
    @NonNull
    public TypePool typePool;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, new TypePool());
    }

    public MultiTypeAdapter(@NonNull List<?> items, int initialCapacity) {
        this(items, new TypePool(initialCapacity));
    }

    public MultiTypeAdapter(@NonNull List<?> items, @NonNull TypePool typePool) {
        this.items = items;
        this.typePool = typePool;
    }

    /**
     * Registers the one binder of an item class; a class registered before loses its binders.
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        typePool.unregister(clazz);
        register(clazz, binder, (position, t) -> 0);
    }

    void register(@NonNull Class<?> clazz, @NonNull ItemViewBinder<?, ?> binder, @NonNull TypePool.Linker<?> linker) {
        typePool.register(clazz, binder, linker);
        binder.adapter = this;
    }

    /**
     * Starts registering several binders for one item class: name them with {@link OneToManyFlow#to},
     * then give the selector that picks one per item.
     */
    @NonNull
    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> clazz) {
        typePool.unregister(clazz);
        return new OneToManyFlow<>(this, clazz);
    }

    @NonNull
    public <T> OneToManyFlow<T> registerMulti(@NonNull Class<? extends T> clazz) {
        return register(clazz);
    }

    @NonNull
    public <T> OneToManyFlow<T> registerMany(@NonNull Class<? extends T> clazz) {
        return register(clazz);
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    /**
     * The items as set, untyped so callers read them as the list they put in.
     */
    @SuppressWarnings("rawtypes")
    @NonNull
    public List getItems() {
        return items;
    }

    public void setTypePool(@NonNull TypePool typePool) {
        this.typePool = typePool;
    }

    @NonNull
    public TypePool getTypePool() {
        return typePool;
    }

    @Override
    public int getItemViewType(int position) {
        return indexInTypesOf(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getBinderByViewType(getItemViewType(position)).getItemId(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getBinderByViewType(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        getBinderOf(holder).bindViewHolder(holder, items.get(position), payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        getBinderOf(holder).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return getBinderOf(holder).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        getBinderOf(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        getBinderOf(holder).onViewDetachedFromWindow(holder);
    }

    /**
     * The view type of an item: the index of the binder its class (or a registered supertype)
     * and, for several binders, the selector give.
     */
    @SuppressWarnings("unchecked")
    public int indexInTypesOf(int position, @NonNull Object item) {
        int index = typePool.firstIndexOf(item.getClass());
        if (index == -1) {
            throw new IllegalStateException("Have you registered the " + item.getClass().getName() + " type and its binder?");
        }
        TypePool.Linker<Object> linker = (TypePool.Linker<Object>) typePool.getLinker(index);
        return index + linker.index(position, item);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ItemViewBinder<Object, RecyclerView.ViewHolder> getBinderOf(@NonNull RecyclerView.ViewHolder holder) {
        return getBinderByViewType(holder.getItemViewType());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ItemViewBinder<Object, RecyclerView.ViewHolder> getBinderByViewType(int viewType) {
        return (ItemViewBinder<Object, RecyclerView.ViewHolder>) typePool.getItemViewBinder(viewType);
    }
}
