/*
 * Declares one fetch that emits a ChoiceProxyHttpResponse through an RxJava Observable.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import io.reactivex.Observable;

/**
 * 精选接口
 */
public interface ChoiceProxyApiV1 {
    Observable<ChoiceProxyHttpResponse> fetchChoiceProxy();
}
