package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import x.a.z_2;

/**
 * 排行榜接口
 */
public interface LeaderBoardApi {
    z_2<LeaderBoardProxyHttpResponse> fetchLeaderBoard();
    
    z_2<PlayListHttpResponse> fetchPlayList(String id, int page);
}
