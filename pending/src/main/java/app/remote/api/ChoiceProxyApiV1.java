package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import x.a.z_2;

/**
 * 精选接口
 */
public interface ChoiceProxyApiV1 {
    /**
     * Takes no arguments. KtvApi and MvApi declare the same method.
     */
    z_2<ChoiceProxyHttpResponse> fetchChoiceProxy();
}
