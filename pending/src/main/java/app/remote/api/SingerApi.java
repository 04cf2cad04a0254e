package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import x.a.z_2;

/**
 * 歌手接口
 */
public interface SingerApi {
    z_2<SingerTitleHttpResponse> fetchSingerTitles();
    
    z_2<SingerInfoHttpResponse> fetchSingerInfo(String id);
    
    /**
     * The type is a single String, while KtvApi.fetchSingerList takes two Strings.
     */
    z_2<SingerListHttpResponse> fetchSingerList(String type, int page);
    
    /**
     * Same arguments as fetchAlbumList, but the response type is AlbumHttpResponse, not
     * AlbumListHttpResponse.
     */
    z_2<AlbumHttpResponse> fetchAlbums(String id, int page);
    
    z_2<SingerListHttpResponse> fetchSingerListByGenre(String genre, int page);
    
    z_2<PlayListHttpResponse> fetchSingerPlayList(String id, int page);
    
    z_2<AlbumListHttpResponse> fetchAlbumList(String id, int page);
}
