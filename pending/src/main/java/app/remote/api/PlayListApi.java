package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import x.a.z_2;

/**
 * 歌单接口
 */
public interface PlayListApi {
    z_2<PlayListHttpResponse> fetchPlayList(String id, int page);
}
