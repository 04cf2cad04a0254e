/*
 * Loads the leaderboard overview and the songs of one board. Each is a cold Observable that runs
 * on the getTimedCache scheduler once subscribed.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.LeaderBoardApi;

import io.reactivex.Observable;

/**
 * 榜单接口
 */
public class LeaderBoardRepository implements LeaderBoardApi {
    @Override
    public Observable<LeaderBoardProxyHttpResponse> fetchLeaderBoard() {
        // The overview is a parameterless GET with timeout(10).
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/top/getTopInfo")).get().timeout(10).toObservable(LeaderBoardProxyHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchPlayList(String id, int page) {
        // Board songs are posted with top_id and page. No timeout call is made on this builder,
        // unlike the overview request.
        return AppCore.getInstance()
                .getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v1/top/song"))
                .post()
                .addParam("top_id", id)
                .addParam("page", page)
                .toObservable(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
