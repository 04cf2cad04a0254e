/*
 * Callback receiving the full item list, the clicked position and the clicked item.
 */
package app.menu.bar;

import java.util.List;

public interface ItemClickListener<T> {
    void onItemClick(List<T> list, int position, T t);
}
