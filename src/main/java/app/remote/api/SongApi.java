package app.remote.api;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

import io.reactivex.Single;

/**
 * 歌曲操作接口
 */
public interface SongApi {
    /**
     * Unlike most request interfaces here, results come as Single, not Observable.
     */
    Single<BaseHttpResponse> addSong(SongBean song);
    
    Single<BaseHttpResponse> removeSong(SongBean song);
    
    Single<BaseHttpResponse> addSongs(List<SongBean> songs);
}
