package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;

import x.a.i0;
import x.a.z_2;

/**
 * 歌单相关接口
 */
public interface SongListApi {
    
    /**
     * List-style reads here return z_2. Writes and song details return i0.
     */
    z_2<SongListHttpResponse> fetchSongListRecent();
    
    z_2<SongListHttpResponse> fetchSongListAll();
    
    i0<BaseHttpResponse> clearSongList();
    
    i0<BaseHttpResponse> cancelCollect(String id);
    
    z_2<PlayListHttpResponse> fetchPlayListHot();
    
    z_2<PlayListHttpResponse> fetchPlayListTop();
    
    /**
     * Only an id is passed, with no name.
     */
    i0<CreateSongListHttpResponse> createSongList(String id);
    
    /**
     * The response is the base type, not a list type.
     */
    i0<BaseHttpResponse> fetchCollectedSongs(String id, int page);
    
    z_2<NewSongReleaseHttpResponse> fetchNewSongRelease();
    
    i0<BaseHttpResponse> collectSongList(String id);
    
    i0<SongHttpResponse> fetchSongDetailById(String id);
    
    z_2<PlayListHttpResponse> fetchSongListByArtist(String artist, int page);
    
    z_2<PlayListHttpResponse> fetchSongListByTag(String tag, int page);
    
    i0<SongHttpResponse> fetchSongDetailByTitle(String title);
    
    z_2<PlayListHttpResponse> fetchSongListByCategory(String category, int page);
    
    z_2<PlayListHttpResponse> fetchSongListByName(String name, String artist);
    
    /**
     * Same as addSongToList with a fourth String added; the int comes first in both.
     */
    i0<BaseHttpResponse> addSongToListWithExtra(int type, String first, String second, String third, String fourth);
    
    /**
     * Signature identical to renameSongList.
     */
    i0<BaseHttpResponse> updateSongList(String id, String name);
    
    i0<BaseHttpResponse> removeSongFromList(String id);
    
    i0<SongHttpResponse> fetchSongDetailPage(String id, int page);
    
    z_2<PlayListHttpResponse> fetchSongListPage(String id, int page);
    
    /**
     * Same as fetchSongDetailPage plus a boolean flag.
     */
    i0<SongHttpResponse> fetchSongDetail(String id, int page, boolean flag);
    
    i0<BaseHttpResponse> deleteSongList(String id);
    
    i0<BaseHttpResponse> renameSongList(String id, String name);
    
    i0<BaseHttpResponse> addSongToList(int type, String first, String second, String third);
}
