/*
 * A MutableLiveData whose mPending flag lets each setValue reach one observer callback, once. A
 * value nobody has consumed yet goes to the first observer that receives it, even one attached
 * later.
 */
package com.dalsaria.dbmusic.business.unpeeklivedata;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 具有防倒灌能力 事件订阅消费 LiveData，允许发送 null 值。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final static String TAG = "SingleLiveEvent";

    /**
     * 是否有尚未被消费的新值，每个新值只分发一次。
     */
    public final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // This only warns. With several observers, the first wrapper whose compareAndSet succeeds
        // gets the value and the rest see false.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }


    @Override
    public void setValue(T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void clear() {
        // Goes through this class's setValue, which sets pending, so observers receive null as an
        // event.
        setValue(null);
    }

}
