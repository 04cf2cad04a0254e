/*
 * Base RxJava observer that hands each item to the subclass's onData and turns any failure into a
 * page-state call on the PageStateViewer. An exception thrown inside onData is routed to onError,
 * so it gets the same error display as a stream error. Subclasses can claim an error first by
 * overriding handleError.
 */
package app.ktv.observer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.NoPermissionException;
import com.dalsaria.dbmusic.model.error.ktv.RecordException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 页面状态观察者
 */
public abstract class PageStateObserver<T> implements Observer<T> {

    public final PageStateViewer viewer;

    public PageStateObserver(@NotNull PageStateViewer pageStateViewer) {
        this.viewer = pageStateViewer;
    }

    /**
     * 数据观察处理
     *
     * @param t 泛型
     */
    public abstract void onData(T t);

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        onSubscribed(d);
    }

    public final void onSubscribed(@NotNull Disposable d) {

    }

    @Override
    public final void onNext(T t) {
        try {
            onData(t);
        } catch (Throwable e) {
            onError(e);
        }
    }

    public final void onSuccess() {
    }


    /**
     * 异常处理
     * @param e e
     * @return 返回是否已被处理，
     */
    public boolean handleError(@Nullable RxCompatException e) {
        return false;
    }

    @Override
    public void onError(@NotNull Throwable e) {
        // The error is wrapped so handleError always receives an RxCompatException. If handleError
        // returns true, no viewer method is called, but the error is still logged below.
        RxCompatException exception = new RxCompatException(e);

        if (!handleError(exception)) {
            // Record and permission errors only end the request and show no page error.
            if (e instanceof RecordException || e instanceof NoPermissionException) {
                viewer.onRequestFinish();
                return;
            }
            if (e instanceof TokenExpiredException || e instanceof NotFoundUserException) {
                // A TokenExpiredException whose code is not 10041 just ends the request. Code
                // 10041 and NotFoundUserException instead show a page error carrying the
                // exception's own code.
                if (e instanceof TokenExpiredException && (((TokenExpiredException) e).getCode() != 10041)) {
                    viewer.onRequestFinish();
                    return;
                }
                viewer.onRequestPageError(((RxCompatException) e).getCode());
            } else if (e instanceof NetErrorException) {
                viewer.onRequestPageNetError();
            } else if (e instanceof RxCompatException) {
                viewer.onRequestPageError(((RxCompatException) e).getCode());
            } else {
                // Errors of any type not matched above are shown with the fixed code -10002.
                viewer.onRequestPageError(-10002);
            }
        }
        XLog.e(e);
    }

    @Override
    public void onComplete() {
        try {
            onSuccess();
        } catch (Throwable e) {
            // 忽略完成回调中的异常
        }
    }
}
