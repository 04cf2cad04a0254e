/*
 * Sends a topic and message pair to a statistics servlet whenever the StringPairCallback fires.
 * The request is sent at once and its outcome is only logged.
 */
package app.http.api;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.remote.api.StringPairCallback;
import app.rx.HttpObserver;

/**
 * 上报主题消息
 */
public class TopicReporter implements StringPairCallback {
    @Override
    public void onResult(String topic, String message) {
        XLog.i("jdoe report topic:" + topic + ",message:" + message);
        // Unlike the other endpoints in this package, the URL does not go through ServerHosts. The
        // host is read from a system property with a fixed fallback, and the servlet path is
        // appended to it. skipCommonParams and skipEncrypt turn off those builder steps, so the
        // request carries topic and message as given.
        AppCore.getInstance()
                .getRequestCreator()
                .create(System.getProperty("standin.api", "http://stats.example") + "/util-servlet/clientservice")
                .post()
                .skipCommonParams(true)
                .skipEncrypt(true)
                .addParam("topic", topic)
                .addParam("message", message)
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .subscribe(new HttpObserver<BaseHttpResponse>() {

                    // Success only logs the response; nothing is returned to the caller.
                    @Override
                    public void onSuccess(BaseHttpResponse response) {
                        XLog.i(" report suc:" + response);
                    }

                    // Failures reach HttpObserver as RxCompatException and are logged, not
                    // rethrown.
                    @Override
                    public void onError(RxCompatException throwable) {
                        XLog.e(" report error:" + throwable);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });
    }
}
