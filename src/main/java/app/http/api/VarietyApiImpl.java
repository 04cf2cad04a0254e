/*
 * Fetches the variety info as a ChoiceProxyHttpResponse Observable on AppCore's download store,
 * subscribed on the getTimedCache() scheduler.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.remote.api.ChoiceProxyApiV4;

import io.reactivex.Observable;

/**
 * describe   精选数据接口
 */
public class VarietyApiImpl implements ChoiceProxyApiV4 {
    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoiceProxy() {
        // Besides timeout(10L), this is the only request in these API classes that sets mode(1) on
        // the builder.
        return AppCore.getInstance()
                .getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/variety/getVarietyInfo"))
                .post()
                .timeout(10L)
                .mode(1)
                .execute(ChoiceProxyHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
