package ui.adapter.core.base;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The items of a section (headers or footers) that a wrapper adapter shows around its data items.
 */
public abstract class SectionList {

    @NonNull
    public final List<Object> items = new ArrayList<>();

    /**
     * Adds one item; a collection adds each of its items.
     */
    public void add(Object item) {
        if (item instanceof Collection) {
            items.addAll((Collection<?>) item);
        } else {
            items.add(item);
        }
    }

    public int getCount() {
        return items.size();
    }

    @NonNull
    public List<Object> getItems() {
        return items;
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    /**
     * Whether the adapter position falls in this section of a list of itemCount positions.
     */
    public abstract boolean isInRange(int itemCount, int position);
}
