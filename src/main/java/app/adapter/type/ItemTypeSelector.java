package app.adapter.type;

import androidx.annotation.NonNull;

import ui.adapter.core.base.ItemViewBinder;

/**
 * Picks, for an item class registered with several binders, the binder class of one item.
 */
public interface ItemTypeSelector<T> {

    @NonNull
    Class<? extends ItemViewBinder<T, ?>> select(int position, @NonNull T t);
}
