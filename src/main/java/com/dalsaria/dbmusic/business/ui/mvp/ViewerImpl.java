/*
 * Adapts any LifecycleOwner into a Viewer by forwarding getLifecycle to that owner. It observes
 * the owner's lifecycle from construction and removes itself on ON_DESTROY.
 */
package com.dalsaria.dbmusic.business.ui.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class ViewerImpl implements Viewer, LifecycleObserver {

    public @NonNull
    LifecycleOwner owner;

    /**
     * The owner must be non-null, because its lifecycle is read immediately.
     */
    public ViewerImpl(LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle()
                .addObserver(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return owner.getLifecycle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        owner.getLifecycle()
                .removeObserver(this);
    }

}
