/*
 * Declares search requests: recommendations, paged MV search, voice search, search tips, and play
 * list search by keyword either with a page number or with a String type. All return RxJava
 * Observables.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;

import io.reactivex.Observable;

/**
 * 搜索接口
 */
public interface SearchApi {
    Observable<RecommendationHttpResponse> fetchRecommendation();
    
    Observable<SearchMvHttpResponse> searchMv(String keyword, int page);
    
    /**
     * The second argument here is a String type, unlike the int page that the paged searches take.
     */
    Observable<SearchVoiceHttpResponse> searchVoice(String keyword, String type);
    
    Observable<SearchTipHttpResponse> fetchSearchTips(String keyword);
    
    Observable<PlayListHttpResponse> fetchSearchPlayList(String keyword, int page);
    
    Observable<PlayListHttpResponse> fetchSearchPlayListByType(String keyword, String type);
}
