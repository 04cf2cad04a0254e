/*
 * Wraps the playlist-square endpoints of SquareApi. Each method builds one request on AppCore's
 * download store with timeout(10L), parses the reply into its response class and subscribes on the
 * getTimedCache() scheduler. The results stay Observables with no default item, so an empty reply
 * completes without emitting.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.remote.api.SquareApi;

import io.reactivex.Observable;

public class SquareApiImpl implements SquareApi {

    /**
     * The id argument goes out as category_id and size as page, both as plain ints.
     */
    @Override
    public Observable<SquareListHttpResponse> fetchSquareList(int id, int size) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/playlistSquare/getPlaylistByCategory"))
                .post()
                .timeout(10L)
                .param("category_id", id)
                .param("page", size)
                .execute(SquareListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The only GET in this class; every other method posts.
     */
    @Override
    public Observable<PlaylistAllCategoryHttpResponse> fetchAllCategories() {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/playlistSquare/getAllPlaylistCategory"))
                .get()
                .timeout(10L)
                .execute(PlaylistAllCategoryHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<SquareTitleHttpResponse> fetchSquareTitle() {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/playlistSquare/getUserPlaylistSquareNav"))
                .post()
                .timeout(10L)
                .execute(SquareTitleHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Pages through one playlist's songs. The reply is parsed into PlayListHttpResponse, the same
     * type the song-list calls use.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSquarePlayList(String playlistId, int page) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/playlistSquare/getPlaylistSong"))
                .post()
                .timeout(10L)
                .param("playlist_id", playlistId)
                .param("page", page)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The navs string is sent unchanged as a single parameter to the save-nav path; this class
     * neither builds nor checks it.
     */
    @Override
    public Observable<BaseHttpResponse> fetchSquareBase(String navs) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/playlistSquare/saveUserPlaylistSquareNav"))
                .post()
                .timeout(10L)
                .param("navs", navs)
                .execute(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
