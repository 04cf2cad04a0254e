/*
 * Turns an HTTP activation call into a value for a Single. The subscription is registered with the
 * presenter through addDisposable. A response that passes isBizSucceed(false) emits 10, and a
 * failed response or an error emits 30, so the emitter never receives onError.
 */
package u.a.e.h.welcome.activation;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.welcome.ui.ActivationPresenter;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.rx.HttpObserver;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

public class ActivationObserver extends HttpObserver<BaseHttpResponse> {
    public final ActivationPresenter presenter;
    public final SingleEmitter<Integer> emitter;
    public ActivationObserver(ActivationPresenter presenter, SingleEmitter<Integer> emitter){
        super();
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.addDisposable(disposable);
    }

    @Override
    public void onResponse(BaseHttpResponse baseHttpResponse) {
        if (baseHttpResponse.isBizSucceed(false)) {
            emitter.onSuccess(10);
        } else {
            emitter.onSuccess(30);
        }
    }

    /**
     * Errors are converted into a success value, so downstream sees only 10 or 30.
     */
    @Override
    public void onError(RxCompatException e) {
        emitter.onSuccess(30);
    }
}
