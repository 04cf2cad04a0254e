package app.remote.api;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import java.util.List;

import x.a.i0;

/**
 * 歌曲操作接口
 */
public interface SongApi {
    /**
     * Unlike most request interfaces here, results come as i0, not z_2.
     */
    i0<BaseHttpResponse> addSong(SongBean song);
    
    i0<BaseHttpResponse> removeSong(SongBean song);
    
    i0<BaseHttpResponse> addSongs(List<SongBean> songs);
}
