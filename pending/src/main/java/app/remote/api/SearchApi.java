package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;

import x.a.z_2;

/**
 * 搜索接口
 */
public interface SearchApi {
    z_2<RecommendationHttpResponse> fetchRecommendation();
    
    z_2<SearchMvHttpResponse> searchMv(String keyword, int page);
    
    /**
     * The type here is a String, not an int.
     */
    z_2<SearchVoiceHttpResponse> searchVoice(String keyword, String type);
    
    z_2<SearchTipHttpResponse> fetchSearchTips(String keyword);
    
    /**
     * Same response type as fetchSearchPlayListByType, but its second argument is an int page, not
     * a String type.
     */
    z_2<PlayListHttpResponse> fetchSearchPlayList(String keyword, int page);
    
    z_2<PlayListHttpResponse> fetchSearchPlayListByType(String keyword, String type);
}
