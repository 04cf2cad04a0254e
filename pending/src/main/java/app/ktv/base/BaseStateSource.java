package app.ktv.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.paging.BaseDataSource;
import app.paging.ItemSink;

import z.j1.b.q;
import z.w0;

/**
 * Paged source that keeps an error callback taking two strings and an int. pageIndex is public and
 * has no accessors here.
 */
public abstract class BaseStateSource<T> extends BaseDataSource<T> {
    public int pageIndex;
    @Nullable
    public q<? super String, ? super String, ? super Integer, w0> errorHandler;
    public NullListener<T> fallbackListener;

    public final void setErrorHandler(@Nullable q<? super String, ? super String, ? super Integer, w0> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Nullable
    public final q<String, String, Integer, w0> getErrorHandler() {
        return (q<String, String, Integer, w0>) errorHandler;
    }

    @Override
    @NotNull
    public ItemSink<T> createSink() {
        // The sink is created lazily once and the same instance is returned on every later call.
        if (fallbackListener == null) {
            fallbackListener = new NullListener<>();
        }
        return fallbackListener;
    }
}
