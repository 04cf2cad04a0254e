package com.dalsaria.dbadapter.adapter;

import androidx.annotation.NonNull;

import app.adapter.type.ItemTypeSelector;
import ui.adapter.core.base.ItemViewBinder;
import ui.adapter.core.base.TypePool;

/**
 * Registers one item class with several binders: {@link #to} names the binders, then
 * {@link #withSelector} registers them with the selector that picks one per item.
 */
public class OneToManyFlow<T> {

    @NonNull
    public final MultiTypeAdapter adapter;
    @NonNull
    public final Class<? extends T> clazz;
    public ItemViewBinder<? super T, ?>[] binders;

    OneToManyFlow(@NonNull MultiTypeAdapter adapter, @NonNull Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @SafeVarargs
    @NonNull
    public final OneToManyFlow<T> to(@NonNull ItemViewBinder<? super T, ?>... binders) {
        this.binders = binders;
        return this;
    }

    @SafeVarargs
    @NonNull
    public final OneToManyFlow<T> bind(@NonNull ItemViewBinder<? super T, ?>... binders) {
        return to(binders);
    }

    @SafeVarargs
    @NonNull
    public final OneToManyFlow<T> bindAdapters(@NonNull ItemViewBinder<? super T, ?>... binders) {
        return to(binders);
    }

    /**
     * Registers the binders; an item's binder is the one of the class the selector returns.
     */
    public void withSelector(@NonNull ItemTypeSelector<? super T> selector) {
        for (ItemViewBinder<? super T, ?> binder : binders) {
            adapter.register(clazz, binder, (TypePool.Linker<T>) (position, t) -> {
                Class<?> binderClass = selector.select(position, t);
                for (int i = 0; i < binders.length; i++) {
                    if (binders[i].getClass() == binderClass) {
                        return i;
                    }
                }
                throw new IndexOutOfBoundsException(binderClass.getName() + " is not among the binders registered for " + clazz.getName());
            });
        }
    }

    public void withTypeSelector(@NonNull ItemTypeSelector<? super T> selector) {
        withSelector(selector);
    }

    public void typeSelector(@NonNull ItemTypeSelector<? super T> selector) {
        withSelector(selector);
    }

    public void selectBy(@NonNull ItemTypeSelector<? super T> selector) {
        withSelector(selector);
    }
}
