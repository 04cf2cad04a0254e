package app.base.observer;

import com.dalsaria.rxweaver.exception.RxCompatException;

import app.rx.HttpObserver;
import io.reactivex.MaybeObserver;

/**
 * HttpObserver for a Maybe: the same hooks (onSubscribed, onResult, ...) plus onFailure with the
 * plain Throwable. An empty Maybe only completes.
 */
public class MaybeHttpObserver<T> extends HttpObserver<T> implements MaybeObserver<T> {

    @Override
    public void onError(RxCompatException e) {
        super.onError(e);
        onFailure((Throwable) e);
    }

    public void onFailure(Throwable e) {
    }
}
