/*
 * Loads the main menu program list with a GET to getProgramList, using timeout 10 and cache time
 * 1, parses it into MainMenuHttpResponse, and subscribes on the HttpRequestRegistry timed-cache
 * scheduler.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.remote.api.MainMenuApi;
import app.net.api.ServerHosts;

import io.reactivex.Observable;

public class ProgramApi implements MainMenuApi {
    @Override
    public Observable<MainMenuHttpResponse> fetchMainMenu() {
        return AppCore.getInstance()
                .getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v5/setting/getProgramList"))
                .get()
                .timeout(10)
                .setCacheTime(1)
                .parse(MainMenuHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
