/*
 * Reports to the server that an account id came up empty, sending the id and a message it receives
 * through the StringPairListener callback. The request is sent at once and its reply is ignored.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.StringPairListener;
import app.rx.HttpObserver;

/**
 * 上报 acc_id 为空的错误
 */
public class AccountErrorReporter implements StringPairListener {

    @Override
    public void onResult(String s, String s2) {
        // Builds a POST to /v5/error/accIsNull with acc_id and msg, then subscribes right away, so
        // the request runs on the getTimedCache scheduler without any caller subscribing. Success
        // and subscription are both ignored and no Disposable is kept, and onComplete below does
        // nothing.
        AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v5/error/accIsNull"))
                .post()
                .addParam("acc_id", s)
                .addParam("msg", s2)
                .toObservable(PhoneHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .subscribe(new HttpObserver<PhoneHttpResponse>() {

                    @Override
                    public void onSuccess(PhoneHttpResponse phoneHttpResponse) {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });
    }

    @Override
    public void onComplete() {

    }
}
