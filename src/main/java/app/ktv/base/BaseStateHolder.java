/*
 * Abstract paged data source that holds a public page index, an optional three-argument error
 * callback and a lazily created item sink. createSink hands out the stored fallback listener. On
 * the first call it creates a NullListener, and every later call returns that same instance unless
 * a setter replaces it.
 */
package app.ktv.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.paging.ItemSink;
import app.paging.PageDataSource;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public abstract class BaseStateHolder<T> extends PageDataSource<T> {
    public int pageIndex;
    @Nullable
    public Function3<? super String, ? super String, ? super Integer, Unit> errorHandler;
    @Nullable
    public NullListener<T> fallbackListener;

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Nullable
    public final Function3<String, String, Integer, Unit> getPageManager() {
        // Despite its name, getPageManager returns the errorHandler field. The cast only narrows
        // the wildcard type and is unchecked.
        return (Function3<String, String, Integer, Unit>) errorHandler;
    }

    public final void setErrorHandler(@Nullable Function3<? super String, ? super String, ? super Integer, Unit> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Nullable
    public final NullListener<T> getFallbackListener() {
        return fallbackListener;
    }

    public final void setFallbackListener(@Nullable NullListener<T> fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    @Override
    @NotNull
    public ItemSink<T> createSink() {
        if (fallbackListener == null) {
            fallbackListener = new NullListener<>();
        }
        return fallbackListener;
    }
}
