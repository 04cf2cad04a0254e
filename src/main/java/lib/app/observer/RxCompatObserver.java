package lib.app.observer;

import app.rx.HttpObserver;

/**
 * {@link HttpObserver} 的钩子；可带上发起请求的页面（只保存，供子类取用）
 */
public class RxCompatObserver<T> extends HttpObserver<T> {

    private final Object viewer;

    public RxCompatObserver() {
        this(null);
    }

    public RxCompatObserver(Object viewer) {
        this.viewer = viewer;
    }

    public Object getViewer() {
        return viewer;
    }
}
