package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvStatusResponse;

import x.a.z_2;

/**
 * mv接口
 */
public interface MvApi {
    z_2<ChoiceProxyHttpResponse> fetchChoiceProxy();
    
    z_2<PlayListHttpResponse> fetchPlayListByPage(int page);
    
    z_2<BaseHttpResponse> fetchBaseResponse(String id);
    
    z_2<PlayListHttpResponse> fetchPlayListBySource(String source, int page);
    
    /**
     * The second argument is a String, not a page int as in the other fetchPlayList methods.
     */
    z_2<PlayListHttpResponse> fetchPlayListByKeyword(String keyword, String extra);
    
    /**
     * Five Strings in a fixed order: id, name, author, url, extra. A swap compiles without
     * complaint.
     */
    z_2<BaseHttpResponse> submitMv(String id, String name, String author, String url, String extra);
    
    /**
     * Void, so nothing is returned for the caller to observe.
     */
    void saveMvRecord(MvRecord record);
    
    z_2<PlayListHttpResponse> fetchPlayListAll();
    
    z_2<MvDetailInfoResponse> fetchMvDetail(String id);
    
    z_2<PlayListHttpResponse> fetchPlayListByArtist(String artist, int page);
    
    z_2<MvRelatedResponse> fetchMvRelated(String id);
    
    z_2<PlayListHttpResponse> fetchPlayListByTag(String tag, int page);
    
    z_2<MvStatusResponse> fetchMvStatus(String id);
}
