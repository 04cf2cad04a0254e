/*
 * Contract for a paged source: it loads pages into a PageListener, builds the ItemSink that
 * renders items, and supports keyword, state restore and close.
 */
package app.paging;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface DataSource2<T> {
    ItemSink<T> createSink();

    String getTitle();

    String getSubtitle();

    void load(PageListener<T> listener);
    void loadWithCallback(PageListener<T> listener, @Nullable ObjectListener callback);
    void refresh(PageListener<T> listener);

    void close();

    String id();

    void setKeyword(String keyword);

    void restoreState(Bundle bundle);

    int type();
}
