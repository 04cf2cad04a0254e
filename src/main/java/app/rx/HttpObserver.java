package app.rx;

import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Rx 观察者基类：把 Observer / SingleObserver 的回调转到 *Compat 钩子，错误统一包成 RxCompatException。
 * 子类只覆写需要的钩子；各钩子默认什么也不做。
 */
public class HttpObserver<T> implements Observer<T>, SingleObserver<T>, MaybeObserver<T>, Disposable {

    private Disposable disposable;

    /**
     * True while one result is handed between onNext and onSuccess, so that neither hands it back: an Observable's item
     * goes from onNext to onSuccess, a Single's (or Maybe's) result from onSuccess to onNext, and either way each
     * reaches the subclass's override once.
     */
    private boolean handing;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onSubscribeCompat(d);
        onSubscribed(d);
        onStart(d);
        onDisposable(d);
        handleSubscribe(d);
        onCompatSubscribe(d);
        onBegin(d);
    }

    @Override
    public void onNext(T t) {
        if (handing) {
            return;
        }
        handing = true;
        try {
            onSuccess(t);
        } finally {
            handing = false;
        }
    }

    /**
     * Single 的结果，也是 Observable 每个数据的钩子
     */
    @Override
    public void onSuccess(T t) {
        if (!handing) {
            handing = true;
            try {
                onNext(t);
            } finally {
                handing = false;
            }
        }
        onNextCompat(t);
        onResult(t);
        onResponse(t);
        onData(t);
        onCompatNext(t);
        onCompatSuccess(t);
        onSuccessCompat(t);
        handleNext(t);
        execute(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e));
    }

    public void onError(RxCompatException e) {
        onErrorCompat(e);
        onFailure(e);
        onCompatError(e);
        onFailed(e);
    }

    @Override
    public void onComplete() {
        onCompleteCompat();
        handleComplete();
        onFinish();
    }

    @Override
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public void onSubscribed(Disposable d) {
    }

    public void onStart(Disposable d) {
    }

    public void onDisposable(Disposable d) {
    }

    public void handleSubscribe(Disposable d) {
    }

    public void onCompatSubscribe(Disposable d) {
    }

    public void onBegin(Disposable d) {
    }

    public void onNextCompat(T t) {
    }

    public void onResult(T t) {
    }

    public void onResponse(T t) {
    }

    public void onData(T t) {
    }

    public void onCompatNext(T t) {
    }

    public void onCompatSuccess(T t) {
    }

    public void onSuccessCompat(T t) {
    }

    public void handleNext(T t) {
    }

    /**
     * 任务拿到数据后要做的事
     */
    public void execute(T t) {
    }

    public void onErrorCompat(RxCompatException e) {
    }

    public void onFailure(RxCompatException e) {
    }

    public void onCompatError(RxCompatException e) {
    }

    public void onFailed(RxCompatException e) {
    }

    public void onCompleteCompat() {
    }

    public void handleComplete() {
    }

    public void onFinish() {
    }
}
