/*
 * A presenter that holds its viewer weakly and registers itself on the viewer's lifecycle. On
 * ON_DESTROY it unregisters itself and disposes every subscription added through addDisposable. If
 * the viewer has been collected, getViewer tries to rebuild one by reflection from the presenter's
 * generic type argument.
 */
package com.dalsaria.dbmusic.business.ui.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends Viewer> implements LifecycleObserver {

    public WeakReference<T> viewerRef;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A null viewer is stored as an empty reference and no lifecycle observer is added, so no
     * lifecycle will call onDestroy for this presenter.
     */
    public BasePresenter(T viewer) {
        this.viewerRef = new WeakReference<>(viewer);
        if (viewer != null) {
            viewer.getLifecycle().addObserver(this);
        }
    }

    public T getViewer() throws NullPointerException {
        if (viewerRef.get() == null) {
            // 视图已被回收时，按泛型参数反射创建一个替代实例
            Type type = getClass().getGenericSuperclass();
            // A ParameterizedType appears only when the direct superclass is BasePresenter with a
            // concrete argument, as in class P extends BasePresenter<SomeViewer>. Otherwise
            // nothing is created and null is returned. Creation needs an accessible no-argument
            // constructor. If it fails, the stack trace is printed and null is returned.
            if (type instanceof ParameterizedType) {
                Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                try {
                    viewerRef = new WeakReference<>((T) ((Class) typeArguments[0]).newInstance());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return viewerRef.get();
    }

    public boolean addDisposable(@NonNull Disposable d) {
        return disposables.add(d);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (viewerRef.get() != null) {
            viewerRef.get().getLifecycle().removeObserver(this);
        }
        if (disposables != null) {
            // Once disposed, the RxJava CompositeDisposable disposes anything passed to
            // addDisposable afterwards right away and returns false.
            disposables.dispose();
        }
    }

}
