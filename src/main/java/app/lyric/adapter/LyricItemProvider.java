/*
 * Supplies a row count, a view for each row position and the data behind a position.
 */
package app.lyric.adapter;

import app.widget.layout.LayoutElement;

public interface LyricItemProvider<T> {
    int getCount();
    LayoutElement createView(int position);
    T getItem(int poistion);
}
