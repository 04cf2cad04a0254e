/*
 * Fetches the good-choice section content as one POST to /v1/goodChoose/getGoodChooseInfo, parsed
 * as ChoiceProxyHttpResponse.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.ChoiceProxyApiV2;

import io.reactivex.Observable;

/**
 * 好选内容接口
 */
public class GoodChooseRepository implements ChoiceProxyApiV2 {

    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoiceProxy() {
        // No retryCount is set here, only timeout(10). The work runs on the getTimedCache
        // scheduler once a caller subscribes.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v1/goodChoose/getGoodChooseInfo")).post().timeout(10).toObservable(ChoiceProxyHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

}
