/*
 * Supplies defaults for DataSource2, plus a shared CompositeDisposable that subclasses add their
 * Rx subscriptions to so close can drop them together. load is final and always goes through
 * loadWithCallback with a null callback, so subclasses override loadWithCallback instead.
 */
package app.paging;

import android.os.Bundle;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDataSource<T> implements DataSource2<T> {
    public static final String SEPARATOR = "&&&&&&&&&&&&&&&&&&&&&";
    public final CompositeDisposable disposables = new CompositeDisposable();

    public boolean addDisposable(@NonNull Disposable disposable){
        return disposables.add(disposable);
    }
    /**
     * clear disposes every added subscription but keeps the container usable, so the source can
     * load again after close.
     */
    @Override
    public void close(){
        disposables.clear();
    }
    /**
     * Defaults: no id, type -1, no title and an empty subtitle.
     */
    @Override
    public String id(){
        return null;
    }

    @Override
    public int type(){
        return -1;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle(){
        return "";
    }

    @Override
    public abstract ItemSink<T> createSink();
    @Override
    public final void load(PageListener<T> listener){
        loadWithCallback(listener,null);
    }

    @Override
    public void loadWithCallback(PageListener<T> listener, ObjectListener callback) {

    }

    @Override
    public void refresh(PageListener<T> listener) {
    }



    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public void restoreState(Bundle bundle) {

    }

}
