/*
 * Declares MV requests: play lists by page, by source and group id, by keyword, artist or tag, or
 * all at once, plus MV detail, related items and status by id, and a choice proxy fetch. All
 * return RxJava Observables except saveMvRecord, which is void like KtvApi.saveRecord.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvStatusResponse;

import io.reactivex.Observable;

/**
 * mv接口
 */
public interface MvApi {
    Observable<ChoiceProxyHttpResponse> fetchChoiceProxy();
    
    Observable<PlayListHttpResponse> fetchPlayListByPage(int page);
    
    Observable<BaseHttpResponse> fetchBaseResponse(String id);
    
    Observable<PlayListHttpResponse> fetchPlayListBySource(String source, String groupId);
    
    Observable<PlayListHttpResponse> fetchPlayListByKeyword(String keyword, int page);
    
    /**
     * All five arguments are Strings, so the compiler cannot catch a wrong argument order; only a
     * BaseHttpResponse comes back.
     */
    Observable<BaseHttpResponse> submitMv(String id, String name, String author, String url, String extra);
    
    /**
     * Takes an MvRecord and returns nothing, so no completion or error can be observed through
     * RxJava.
     */
    void saveMvRecord(MvRecord record);
    
    Observable<PlayListHttpResponse> fetchPlayListAll();
    
    Observable<MvDetailInfoResponse> fetchMvDetail(String id);
    
    Observable<PlayListHttpResponse> fetchPlayListByArtist(String artist, int page);
    
    Observable<MvRelatedResponse> fetchMvRelated(String id);
    
    Observable<PlayListHttpResponse> fetchPlayListByTag(String tag, int page);
    
    Observable<MvStatusResponse> fetchMvStatus(String id);
}
