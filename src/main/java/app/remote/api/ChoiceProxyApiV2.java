/*
 * Declares the same parameterless ChoiceProxyHttpResponse fetch as ChoiceProxyApiV1, as a separate
 * type.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import io.reactivex.Observable;

/**
 * 精选接口
 */
public interface ChoiceProxyApiV2 {
    Observable<ChoiceProxyHttpResponse> fetchChoiceProxy();
}
