/*
 * Delivers LiveData values to an observer only while its owner is at least STARTED. Values that
 * arrive earlier are queued and replayed in arrival order when the owner starts or resumes. Each
 * instance observes the LiveData forever and also observes the owner's lifecycle. On ON_DESTROY it
 * detaches from both and drops its queue and references.
 */
package com.dalsaria.dbmusic.business.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

import app.util.collection.CollectionUtils;

public class LiveEventObserver<T> implements LifecycleObserver, Observer<T> {

    public LiveData<T> liveData;

    public LifecycleOwner owner;

    public Observer<? super T> observer;

    public final List<PendingEvent<T>> pendingEvents = new ArrayList<>();

    public LiveEventObserver(LiveData<T> liveData, LifecycleOwner owner, Observer<? super T> observer) {
        this.liveData = liveData;
        this.owner = owner;
        this.observer = observer;
        owner.getLifecycle()
                .addObserver(this);
        // observeForever passes any value the LiveData already holds straight to onChanged, so a
        // value set before subscribing is also delivered or queued.
        this.liveData.observeForever(this);
    }

    private boolean isStarted() {
        return owner.getLifecycle()
                .getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        liveData.removeObserver(this);
        liveData = null;
        owner.getLifecycle()
                .removeObserver(this);
        owner = null;
        pendingEvents.clear();
        observer = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private void onEvent(LifecycleOwner owner, Lifecycle.Event event) {
        // Once onDestroy has set owner to null, this check always returns, so a later ON_ANY call
        // does nothing.
        if (owner != this.owner) return;

        // Both ON_START and ON_RESUME trigger a flush. The second one normally finds the list
        // already cleared.
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
            int size = pendingEvents.size();
            PendingEvent<T> pendingEvent;
            for (int i = 0; i < size; i++) {
                pendingEvent = CollectionUtils.getOrDefault(pendingEvents, i, null);
                if (pendingEvent != null) {
                    observer.onChanged(pendingEvent.value);
                }
            }
            pendingEvents.clear();
        }
    }

    @Override
    public void onChanged(@Nullable T t) {
        // RESUMED also passes, because isAtLeast compares lifecycle states in order.
        if (isStarted()) {
            observer.onChanged(t);
        } else {
            pendingEvents.add(new PendingEvent<>(t));
        }

    }


    /**
     * 订阅事件，和 LiveData.observe 的区别是：若在 Observer 未处于启动状态时发送消息，将会在 Observer 启动后通知到。
     */
    public static <T> void observeEvent(@NonNull LiveData<T> liveData, @NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // An owner that is already destroyed will never send ON_DESTROY again, so nothing is
        // registered for it. The new instance is not returned, so a caller cannot unsubscribe
        // before the owner is destroyed.
        if (owner.getLifecycle()
                .getCurrentState() == Lifecycle.State.DESTROYED)
            return;

        new LiveEventObserver<>(liveData, owner, observer);
    }

    public static class PendingEvent<T> {
        public T value;

        public PendingEvent(T value) {
            this.value = value;
        }
    }

}
