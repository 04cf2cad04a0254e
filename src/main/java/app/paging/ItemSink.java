/*
 * Renders one item with its click action and says whether more items remain.
 */
package app.paging;

import app.util.call.Action;

public interface ItemSink<T> {
    void render(T item, Action onClick);
    boolean hasMore();
}
