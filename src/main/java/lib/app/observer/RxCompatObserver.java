package lib.app.observer;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.io.IOException;

import app.rx.HttpObserver;

/**
 * {@link HttpObserver} 的钩子；带上发起请求的页面时，子类没覆写 onErrorCompat 的错误显示在页面上
 * （网络异常为网络错误页，其余为带错误码的错误页）。
 */
public class RxCompatObserver<T> extends HttpObserver<T> {

    private final Object viewer;

    public RxCompatObserver() {
        this(null);
    }

    public RxCompatObserver(Object viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onErrorCompat(RxCompatException e) {
        if (viewer instanceof PageStateViewer) {
            if (e.getCause() instanceof IOException) {
                ((PageStateViewer) viewer).onRequestPageNetError();
            } else {
                ((PageStateViewer) viewer).onRequestPageError(e.getCode());
            }
        }
    }
}
