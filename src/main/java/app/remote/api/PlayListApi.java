/*
 * Declares one read of a play list page, chosen by String id and int page.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import io.reactivex.Observable;

/**
 * 歌单接口
 */
public interface PlayListApi {
    Observable<PlayListHttpResponse> fetchPlayList(String id, int page);
}
