/*
 * Fetches the music library info with one POST to getMusicLibraryInfo, using timeout 10 and cache
 * time 1, parses it into ChoiceProxyHttpResponse, and subscribes on the HttpRequestRegistry
 * timed-cache scheduler.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.remote.api.ChoiceProxyApiV3;
import app.net.api.ServerHosts;

import io.reactivex.Observable;

public class MusicLibraryApi implements ChoiceProxyApiV3 {

    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoiceProxy() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/musicLibrary/getMusicLibraryInfo"))
                .post()
                .timeout(10)
                .setCacheTime(1)
                .parse(ChoiceProxyHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
