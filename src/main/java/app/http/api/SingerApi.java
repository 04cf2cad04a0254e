/*
 * Wraps the singer and album endpoints as RxJava streams: the singer navigation, singer lists, one
 * singer's info, songs and albums, and album contents. Each method builds its request from the
 * AppCore download store and a path joined by ServerHosts.prefixBaseUrl, and mixes GET and POST by
 * endpoint. It parses the reply into a response class and returns an Observable that subscribes on
 * the HttpRequestRegistry timed-cache scheduler. No state is kept, so the methods can be called in
 * any order.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;

import io.reactivex.Observable;

/**
 * The interface shares this class's simple name, so it is written with its full package path.
 */
public class SingerApi implements app.remote.api.SingerApi {
    /**
     * Uses GET with no parameters and timeout 10 to load the singer navigation.
     */
    @Override
    public Observable<SingerTitleHttpResponse> fetchSingerTitles() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v5/singer/nav"))
                .get()
                .timeout(10)
                .parse(SingerTitleHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts albumId as album_id with page, so album contents are read one page at a time.
     */
    @Override
    public Observable<AlbumHttpResponse> fetchAlbums(String albumId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/album/info"))
                .post()
                .timeout(10)
                .param("album_id", albumId)
                .param("page", page)
                .parse(AlbumHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET on getSingerListByFirst, sending gid under the name first_zimu along with page.
     */
    @Override
    public Observable<SingerListHttpResponse> fetchSingerListByGenre(String gid, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/singer/getSingerListByFirst"))
                .get()
                .timeout(10)
                .param("page", page)
                .param("first_zimu", gid)
                .parse(SingerListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts singerId as singer_id with page and parses the reply into the shared
     * PlayListHttpResponse type.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSingerPlayList(String singerId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/singer/song"))
                .post()
                .param("singer_id", singerId)
                .param("page", page)
                .timeout(10)
                .parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET and always adds sort=1, so callers cannot choose the album order.
     */
    @Override
    public Observable<AlbumListHttpResponse> fetchAlbumList(String singerId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/singer/album"))
                .get()
                .param("singer_id", singerId)
                .param("page", page)
                .timeout(10)
                .param("sort", 1)
                .parse(AlbumListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET on the singer list path, sending categoryId under the name gid along with page.
     */
    @Override
    public Observable<SingerListHttpResponse> fetchSingerList(String categoryId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/singer/list"))
                .get()
                .timeout(10)
                .param("page", page)
                .param("gid", categoryId)
                .parse(SingerListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts only singer_id, with no timeout call, unlike the other methods here.
     */
    @Override
    public Observable<SingerInfoHttpResponse> fetchSingerInfo(String singerId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/singer/info"))
                .post()
                .param("singer_id", singerId)
                .parse(SingerInfoHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
