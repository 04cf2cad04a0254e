package app.event.bus;

import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 一类事件在总线上的订阅：{@code RxBus.register(Class)} 返回它，{@code RxBus.post} 把该类事件发给它，
 * {@code RxBus.unregister(Class, RxBus2)} 结束它。本身就是这类事件的 Observable。
 */
public class RxBus2<T> extends Observable<T> {

    private static final String TAG = "RxBus2";

    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    /**
     * 总线发来的事件
     */
    public void onEvent(T event) {
        subject.onNext(event);
    }

    /**
     * 注销时结束订阅
     */
    public void release() {
        subject.onComplete();
    }

    public Observable<T> observe() {
        return subject;
    }

    public Observable<T> events() {
        return subject;
    }

    public Observable<T> observable() {
        return subject;
    }

    public Observable<T> toObservable() {
        return subject;
    }

    public Observable<T> getObservable() {
        return subject;
    }

    public Observable<T> stream() {
        return subject;
    }

    public Observable<T> getStream() {
        return subject;
    }

    public Flowable<T> asFlowable() {
        return subject.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 在 io 线程订阅
     */
    public Observable<T> subscribeOnDefault() {
        return subscribeOn(Schedulers.io());
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    /**
     * 事件的观察者：子类覆写 onEvent（或 onNext）处理事件；总线出错只记日志。
     */
    public class RxBusSubscriber<E> implements Observer<E>, Disposable {

        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(E e) {
            onEvent(e);
            onMvStateChanged(e);
            onCollectEvent(e);
            onCollectChanged(e);
        }

        public void onEvent(E e) {
        }

        public void onMvStateChanged(E e) {
        }

        public void onCollectEvent(E e) {
        }

        public void onCollectChanged(E e) {
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e(TAG, "event error", throwable);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void dispose() {
            if (disposable != null) {
                disposable.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposable != null && disposable.isDisposed();
        }
    }
}
