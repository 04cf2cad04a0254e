/*
 * Holds a value that a ValueProvider computes on the first get. In sync mode, double-checked
 * locking on the volatile field lets only one thread run the provider, while unsynced mode may run
 * it more than once under concurrency. A null result is not kept, so the provider runs again on
 * the next get.
 */
package app.cache.util;

import androidx.annotation.NonNull;

public class LazyValue<T> {

    public boolean sync = true;
    public volatile T value;

    public ValueProvider<T> supplier;

    public LazyValue(@NonNull ValueProvider<T> supplier) {
        this(true, supplier);
    }

    public LazyValue(boolean sync, @NonNull ValueProvider<T> supplier) {
        this.sync = sync;
        this.supplier = supplier;
    }

    private T getUnsynced() {
        if (value == null) value = this.supplier.get();
        return value;
    }

    private T getSynchronized() {
        if (value == null) {
            synchronized (this) {
                if (value == null) value = supplier.get();
            }
        }

        return value;
    }

    public T get() {
        return sync ? getSynchronized() : getUnsynced();
    }
}
