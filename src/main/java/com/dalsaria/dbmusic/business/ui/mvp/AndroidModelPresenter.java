/*
 * Gives an AndroidViewModel-based presenter a weakly held viewer and one shared pool of RxJava
 * subscriptions, and disposes every subscription in that pool when the ViewModel is cleared.
 * viewerRef starts as null, so setViewer must be called before getViewer.
 */
package com.dalsaria.dbmusic.business.ui.mvp;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AndroidModelPresenter<T extends Viewer> extends AndroidViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public WeakReference<T> viewerRef;

    public void setViewer(T viewer) {
        this.viewerRef = new WeakReference<>(viewer);
    }

    public AndroidModelPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * Throws NullPointerException in two cases: when setViewer was never called, and when the
     * viewer has been garbage collected.
     */
    public T getViewer() throws NullPointerException {
        if (viewerRef.get() == null) {
            throw new NullPointerException("viewer 为空");
        }
        return viewerRef.get();
    }

    public boolean addDisposable(@NonNull Disposable d) {
        return disposables.add(d);
    }

}
