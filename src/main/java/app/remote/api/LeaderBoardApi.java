/*
 * Declares two reads: the leaderboard proxy response, and a play list page chosen by String id and
 * int page.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import io.reactivex.Observable;

/**
 * 排行榜接口
 */
public interface LeaderBoardApi {
    Observable<LeaderBoardProxyHttpResponse> fetchLeaderBoard();
    
    Observable<PlayListHttpResponse> fetchPlayList(String id, int page);
}
