/*
 * Item sink that drops every rendered item, ignores its callback and always reports that more
 * items remain.
 */
package app.ktv.base;

import org.jetbrains.annotations.Nullable;

import app.paging.ItemSink;
import app.util.call.Action;

public final class NullListener<T> implements ItemSink<T> {

    @Override
    public void render(T t, @Nullable Action callback) {
        // 空实现，不做任何处理
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
