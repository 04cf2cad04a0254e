/*
 * A LiveData that delivers each value at most once per observing owner and does not replay the
 * current value to observers registered after it was set. Each owner is keyed by the identity hash
 * of its ViewModelStore. observerFlags records, per key, whether the latest value has been
 * consumed. setValue resets every flag, and the wrapping observers set them back.
 */
package com.dalsaria.dbmusic.business.unpeeklivedata;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 具有防倒灌能力 事件订阅消费 LiveData，默认发送 null 数据时，不允许订阅者收到回调。
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {

    public boolean allowNullValue;    // 是否允许发送 null 数据
    public final HashMap<Integer, Boolean> observerFlags = new HashMap<>();

    public void observe(@NonNull FragmentActivity owner, @NonNull Observer<? super T> observer) {
        observeInternal(System.identityHashCode(owner.getViewModelStore()), owner, observer);
    }

    @Override
    public void setValue(T value) {
        // Null is dropped unless allowNullValue is true, so a null set leaves both the flags and
        // the stored value untouched.
        if (value != null || allowNullValue) {
            for (Map.Entry<Integer, Boolean> entry : observerFlags.entrySet()) {
                entry.setValue(false);
            }
            super.setValue(value);
        }

    }

    public void observe(@NonNull Fragment owner, @NonNull Observer<? super T> observer) {
        LifecycleOwner lifecycleOwner = owner.getViewLifecycleOwner();
        // The key comes from the fragment's ViewModelStore, but the binding uses its view
        // lifecycle. getViewLifecycleOwner throws if the fragment has no view yet.
        observeInternal(System.identityHashCode(owner.getViewModelStore()), lifecycleOwner, observer);
    }

    private void observeInternal(@NonNull Integer code, @NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<? super T> observer) {
        // A new key starts as consumed, so a value set earlier is not delivered to it, while an
        // existing key keeps its state. Observers that share a key also share one flag. After a
        // setValue, the first wrapper to run sets the flag to true and the others skip the value.
        if (observerFlags.get(code) == null) observerFlags.put(code, true);
        super.observe(lifecycleOwner, t -> {
            if (!observerFlags.get(code)) {
                observerFlags.put(code, true);
                if (t != null || allowNullValue) observer.onChanged(t);
            }
        });
    }

    /**
     * Skips the flag reset, so only the stored value changes. An observer whose flag is still
     * false consumes the null, but receives it only if allowNullValue is set.
     */
    public void clear() {
        super.setValue(null);
    }
}
