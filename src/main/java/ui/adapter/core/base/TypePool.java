package ui.adapter.core.base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered types of a MultiTypeAdapter: the view type of an entry is its index. An item
 * class registered with several binders has one entry per binder, all with the same linker.
 */
public class TypePool {

    /**
     * Gives the index, among the binders registered together for an item class, of the binder of
     * one item.
     */
    public interface Linker<T> {
        int index(int position, @NonNull T t);
    }

    public final List<Class<?>> classes;
    public final List<ItemViewBinder<?, ?>> binders;
    public final List<Linker<?>> linkers;

    public TypePool() {
        this(0);
    }

    public TypePool(int initialCapacity) {
        classes = new ArrayList<>(initialCapacity);
        binders = new ArrayList<>(initialCapacity);
        linkers = new ArrayList<>(initialCapacity);
    }

    public void register(@NonNull Class<?> clazz, @NonNull ItemViewBinder<?, ?> binder, @NonNull Linker<?> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    public boolean unregister(@NonNull Class<?> clazz) {
        boolean removed = false;
        int index;
        while ((index = classes.indexOf(clazz)) != -1) {
            classes.remove(index);
            binders.remove(index);
            linkers.remove(index);
            removed = true;
        }
        return removed;
    }

    public int size() {
        return classes.size();
    }

    /**
     * The first entry of the class itself, else of its nearest registered supertype, else -1.
     */
    public int firstIndexOf(@NonNull Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public Class<?> getClass(int index) {
        return classes.get(index);
    }

    @NonNull
    public ItemViewBinder<?, ?> getItemViewBinder(int index) {
        return binders.get(index);
    }

    @NonNull
    public Linker<?> getLinker(int index) {
        return linkers.get(index);
    }
}
