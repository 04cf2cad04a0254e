package app.ui.anim;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.rxweaver.exception.RxCompatException;

import org.reactivestreams.Subscription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.event.bus.RxBus2;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线。post 的事件发给按事件类 register 的 {@link RxBus2}，也发给 subscribe 的分页式订阅者
 * （订阅者每处理完一个事件要 request(1) 才收到下一个，事件在此之前排队）。
 * getInstance/getDefault/get 是全应用共用的总线；需要自己一条总线的地方 new 一个。
 */
public class RxBus {

    private static volatile RxBus sDefault;

    private final Map<Class<?>, List<RxBus2<?>>> registered = new ConcurrentHashMap<>();
    private final FlowableProcessor<Object> processor = PublishProcessor.create().toSerialized();

    public RxBus() {
    }

    public static RxBus getInstance() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    public static RxBus get() {
        return getInstance();
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        for (Map.Entry<Class<?>, List<RxBus2<?>>> entry : registered.entrySet()) {
            if (entry.getKey().isInstance(event)) {
                for (RxBus2<?> bus : entry.getValue()) {
                    deliver(bus, event);
                }
            }
        }
        processor.onNext(event);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(RxBus2<T> bus, Object event) {
        bus.onEvent((T) event);
    }

    public synchronized <T> RxBus2<T> register(Class<T> eventType) {
        RxBus2<T> bus = new RxBus2<>();
        List<RxBus2<?>> list = registered.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<RxBus2<?>> old = ((ConcurrentHashMap<Class<?>, List<RxBus2<?>>>) registered).putIfAbsent(eventType, list);
            if (old != null) {
                list = old;
            }
        }
        list.add(bus);
        return bus;
    }

    public <T> RxBus2<T> toObservable(Class<T> eventType) {
        return register(eventType);
    }

    public synchronized void unregister(Class<?> eventType, RxBus2<?> bus) {
        if (eventType == null || bus == null) {
            return;
        }
        List<RxBus2<?>> list = registered.get(eventType);
        if (list != null && list.remove(bus)) {
            bus.release();
            if (list.isEmpty()) {
                registered.remove(eventType);
            }
        }
    }

    /**
     * 分页式订阅 bus 上的 RxEvent；返回的 Disposable 在主线程的下一轮交给 onSubscribe（订阅者在构造中订阅、
     * 之后才备好接收它的容器，如 KtvPlayerBusinessView 的 view model），关闭时取消
     */
    @SuppressWarnings("unchecked")
    public static <T> void subscribe(RxBus bus, ParamAction<Disposable> onSubscribe, BiAction<Subscription, RxEvent<T>> onEvent) {
        Disposable disposable = bus.subscribeEvents(RxEvent.class, (s, e) -> onEvent.accept(s, (RxEvent<T>) e), null);
        if (onSubscribe != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onSubscribe.call(disposable));
        }
    }

    /**
     * 同上，处理事件时抛出的异常交给 onError
     */
    @SuppressWarnings("unchecked")
    public static <T> Disposable subscribe(RxBus bus, ErrorCallback onError, BiAction<Subscription, RxEvent<T>> onEvent) {
        return bus.subscribeEvents(RxEvent.class, (s, e) -> onEvent.accept(s, (RxEvent<T>) e), onError);
    }

    public static <E> Disposable subscribe(RxBus bus, Class<E> eventType, EventCallback<E> callback) {
        return bus.subscribeEvents(eventType, callback::onEvent, null);
    }

    private <E> Disposable subscribeEvents(Class<E> eventType, BiAction<Subscription, E> onEvent, ErrorCallback onError) {
        PullSubscriber<E> subscriber = new PullSubscriber<>(onEvent, onError);
        processor.ofType(eventType).onBackpressureBuffer().subscribe(subscriber);
        return subscriber;
    }

    public interface EventCallback<E> {
        void onEvent(Subscription subscription, E event);
    }

    public interface ErrorCallback {
        void onError(RxCompatException e);
    }

    /**
     * 先取一个事件，之后由回调 request
     */
    private static final class PullSubscriber<E> implements FlowableSubscriber<E>, Disposable {
        private final AtomicReference<Subscription> upstream = new AtomicReference<>();
        private final BiAction<Subscription, E> onEvent;
        private final ErrorCallback onError;
        private volatile boolean disposed;

        PullSubscriber(BiAction<Subscription, E> onEvent, ErrorCallback onError) {
            this.onEvent = onEvent;
            this.onError = onError;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (disposed || !upstream.compareAndSet(null, s)) {
                s.cancel();
                return;
            }
            s.request(1);
        }

        @Override
        public void onNext(E e) {
            if (disposed) {
                return;
            }
            try {
                onEvent.accept(upstream.get(), e);
            } catch (RuntimeException ex) {
                if (onError == null) {
                    throw ex;
                }
                onError.onError(ex instanceof RxCompatException ? (RxCompatException) ex : new RxCompatException(ex));
            }
        }

        @Override
        public void onError(Throwable t) {
            if (onError != null) {
                onError.onError(t instanceof RxCompatException ? (RxCompatException) t : new RxCompatException(t));
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void dispose() {
            disposed = true;
            Subscription s = upstream.getAndSet(null);
            if (s != null) {
                s.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
