package app.list.data.source;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of one list, read by position. A position outside the list gives null, so holders bound
 * to a stale position can skip the item.
 */
public class ListDataSource<T> {

    public final List<T> items = new ArrayList<>();

    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }
}
