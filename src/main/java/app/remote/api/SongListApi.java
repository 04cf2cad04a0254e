/*
 * Declares song-list requests, mixing RxJava Observable and Single. A Single emits one success
 * value or one error, so each Single method is a one-shot call whose single BaseHttpResponse,
 * SongHttpResponse or CreateSongListHttpResponse carries the outcome. Lists come back as
 * SongListHttpResponse or PlayListHttpResponse, and every song detail lookup yields
 * SongHttpResponse.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;

import io.reactivex.Single;
import io.reactivex.Observable;

/**
 * 歌单相关接口
 */
public interface SongListApi {
    
    /**
     * List-style reads here return Observable. Writes and song details return Single.
     */
    Observable<SongListHttpResponse> fetchSongListRecent();
    
    Observable<SongListHttpResponse> fetchSongListAll();
    
    Single<BaseHttpResponse> clearSongList();
    
    /**
     * Although named as a fetch, this returns Single<BaseHttpResponse> rather than a list
     * response; fetchSongListByName does the same.
     */
    Single<BaseHttpResponse> fetchSongListByCategory(String id);
    
    Observable<PlayListHttpResponse> fetchPlayListHot();
    
    Observable<PlayListHttpResponse> fetchPlayListTop();
    
    Single<CreateSongListHttpResponse> createSongList(String id);
    
    Single<BaseHttpResponse> collectSongList(String id, int type);
    
    Observable<NewSongReleaseHttpResponse> fetchNewSongRelease();
    
    Single<BaseHttpResponse> fetchSongListByName(String id);
    
    Single<SongHttpResponse> fetchSongDetailById(String id);
    
    Observable<PlayListHttpResponse> fetchSongListByArtist(String artist, int page);
    
    Observable<PlayListHttpResponse> fetchSongListByTag(String tag, int page);
    
    Single<SongHttpResponse> fetchSongDetailByTitle(String title);
    
    Observable<PlayListHttpResponse> fetchCollectedSongs(String id, int page);
    
    /**
     * The two arguments are a source and a group id, the same shape as
     * MvApi.fetchPlayListBySource.
     */
    Observable<PlayListHttpResponse> fetchSongListByKeyword(String source, String groupId);
    
    /**
     * Takes the same leading int and three Strings as addSongToList, plus a fourth String; all
     * arguments are positional.
     */
    Single<BaseHttpResponse> addSongToListWithExtra(int type, String first, String second, String third, String fourth);
    
    Single<BaseHttpResponse> cancelCollect(String id, String type);
    
    Single<BaseHttpResponse> removeSongFromList(String id);
    
    Single<SongHttpResponse> fetchSongDetailPage(String id, int page);
    
    Observable<PlayListHttpResponse> fetchSongListPage(String id, int page);
    
    /**
     * Adds a boolean flag to fetchSongDetailPage's id and page; all four detail lookups here
     * return Single<SongHttpResponse>.
     */
    Single<SongHttpResponse> fetchSongDetail(String id, int page, boolean flag);
    
    Single<BaseHttpResponse> deleteSongList(String id);
    
    Single<BaseHttpResponse> renameSongList(String id, String name);
    
    Single<BaseHttpResponse> addSongToList(int type, String first, String second, String third);
}
