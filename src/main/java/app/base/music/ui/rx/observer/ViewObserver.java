package app.base.music.ui.rx.observer;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 给页面取数据的观察者。数据交给子类的钩子；出错时先问子类的错误钩子（返回 true 表示已处理），
 * 没处理的错误显示在页面上：网络异常为网络错误页，其余为带错误码的错误页。
 */
public class ViewObserver<T> implements Observer<T>, SingleObserver<T> {

    private final Object viewer;

    public ViewObserver(Object viewer) {
        this.viewer = viewer;
    }


    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
        onSubscribed(d);
        onDisposable(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onSuccess(T t) {
        onNextCompat(t);
        onResult(t);
        onData(t);
        onDataResult(t);
        onResponse(t);
        onHandleSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        RxCompatException ex = e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e);
        boolean handled = onErrorCompat(ex);
        handled |= onErrorHandled(ex);
        handled |= handleError(ex);
        handled |= onFailure(ex);
        if (!handled && viewer instanceof PageStateViewer) {
            if (ex.getCause() instanceof IOException) {
                ((PageStateViewer) viewer).onRequestPageNetError();
            } else {
                ((PageStateViewer) viewer).onRequestPageError(ex.getCode());
            }
        }
    }

    @Override
    public void onComplete() {
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public void onSubscribed(Disposable d) {
    }

    public void onDisposable(Disposable d) {
    }

    public void onNextCompat(T t) {
    }

    public void onResult(T t) {
    }

    public void onData(T t) {
    }

    public void onDataResult(T t) {
    }

    public void onResponse(T t) {
    }

    public void onHandleSuccess(T t) {
    }

    /**
     * 返回 true 表示错误已处理，页面不再显示错误
     */
    public boolean onErrorCompat(RxCompatException e) {
        return false;
    }

    public boolean onErrorHandled(RxCompatException e) {
        return false;
    }

    public boolean handleError(RxCompatException e) {
        return false;
    }

    public boolean onFailure(RxCompatException e) {
        return false;
    }
}
