/*
 * Supplies the children's section content as a lazy RxJava stream: one POST to
 * /v3/children/getChildrenInfo, parsed as ChoiceProxyHttpResponse.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.ChoiceProxyApiV1;

import io.reactivex.Observable;

/**
 * 儿童专区内容接口
 */
public class ChildrenInfoRepository implements ChoiceProxyApiV1 {

    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoiceProxy() {
        // Nothing is sent until a caller subscribes; the request gets timeout(10) and
        // retryCount(1) and runs on the getTimedCache scheduler.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v3/children/getChildrenInfo")).post().timeout(10).retryCount(1).toObservable(ChoiceProxyHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

}
