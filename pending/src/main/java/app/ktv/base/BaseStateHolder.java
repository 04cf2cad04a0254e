package app.ktv.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.paging.ItemSink;
import app.paging.PageDataSource;

import z.j1.b.q;
import z.w0;

/**
 * Has the same state as BaseStateSource but extends PageDataSource, and adds accessors for the
 * page index and the fallback listener.
 */
public abstract class BaseStateHolder<T> extends PageDataSource<T> {
    public int pageIndex;
    @Nullable
    public q<? super String, ? super String, ? super Integer, w0> errorHandler;
    @Nullable
    public NullListener<T> fallbackListener;

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Nullable
    public final q<String, String, Integer, w0> getPageManager() {
        // Returns errorHandler cast to the exact String, String, Integer parameter types.
        return (q<String, String, Integer, w0>) errorHandler;
    }

    public final void setErrorHandler(@Nullable q<? super String, ? super String, ? super Integer, w0> errorHandler) {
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
        // A listener set through setFallbackListener is returned as is. Setting it to null makes
        // the next call create a new NullListener.
        if (fallbackListener == null) {
            fallbackListener = new NullListener<>();
        }
        return fallbackListener;
    }
}
