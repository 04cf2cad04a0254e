/*
 * Declares singer reads returning RxJava Observables: a title list, info by id, singer lists by
 * type or by genre, and per-id paged albums, album lists and play lists.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import io.reactivex.Observable;

/**
 * 歌手接口
 */
public interface SingerApi {
    Observable<SingerTitleHttpResponse> fetchSingerTitles();
    
    Observable<SingerInfoHttpResponse> fetchSingerInfo(String id);
    
    /**
     * The type filter is a single String here, while KtvApi.fetchSingerList takes two Strings plus
     * a page.
     */
    Observable<SingerListHttpResponse> fetchSingerList(String type, int page);
    
    /**
     * Takes the same id and page as fetchAlbumList but returns AlbumHttpResponse instead of
     * AlbumListHttpResponse.
     */
    Observable<AlbumHttpResponse> fetchAlbums(String id, int page);
    
    Observable<SingerListHttpResponse> fetchSingerListByGenre(String genre, int page);
    
    Observable<PlayListHttpResponse> fetchSingerPlayList(String id, int page);
    
    Observable<AlbumListHttpResponse> fetchAlbumList(String id, int page);
}
