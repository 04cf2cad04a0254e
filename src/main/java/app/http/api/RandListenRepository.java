/*
 * Fetches one page of songs from a random-listen song list as a PlayListHttpResponse.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.PlayListApi;

import io.reactivex.Observable;

/**
 * 随心听歌曲列表接口
 */
public class RandListenRepository implements PlayListApi {

    @Override
    public Observable<PlayListHttpResponse> fetchPlayList(String listId, int page) {
        // listId is posted under song_list_id together with page and timeout(10). Nothing is sent
        // until a subscriber arrives.
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v2/randListen/getRandListenSongs"))
                .post()
                .addParam("song_list_id", listId)
                .addParam("page", page)
                .timeout(10)
                .toObservable(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
