/*
 * Defers a Producer call until the first get and caches its result in a volatile field. With
 * threadSafe true, double-checked locking on this instance lets only one of several concurrent
 * first callers run the supplier; otherwise racing threads may each run it.
 */
package app.util.action;

import androidx.annotation.NonNull;

import app.util.call.Producer;

/**
 * 委托实现懒加载
 */
public class Lazy<T>{

    public Producer<T> supplier;
    public volatile T value;
    public boolean threadSafe = true;

    public Lazy(@NonNull final Producer<T> supplier){
        this(true,supplier);
    }

    public Lazy(boolean threadSafe,@NonNull final Producer<T> supplier){
        this.threadSafe = threadSafe;
        this.supplier = supplier;
    }

    private T getUnsynchronized(){
        T v = value;
        // A null result is never cached, so a supplier returning null is called again on every get
        // and isInitialized stays false.
        if(v == null){
            value = v = supplier.call();
        }
        return v;
    }

    private T getSynchronized(){
        T v = value;
        if(v == null){
            synchronized (this){
                v = value;
                if(v == null){
                    value = v = supplier.call();
                }
            }
        }
        return v;
    }

    public T get(){
        return threadSafe ? getSynchronized() : getUnsynchronized();
    }

    public boolean isInitialized(){
        return value != null;
    }
}
