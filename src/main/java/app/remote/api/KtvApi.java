/*
 * Declares the KTV-area requests: singer titles and lists, accompaniment lists narrowed in many
 * different ways, categories, search with recommendations, rank lists, accompaniment info, order
 * QR codes and base status calls. Every method returns an RxJava Observable of one response type
 * except saveRecord. Most accompaniment queries share KtvAccompanyListHttpResponse as their
 * result, so one list handler can serve all of them.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvH5OrderQRCodeResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvRankListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchRecommendResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import io.reactivex.Observable;

/**
 * KTV接口
 */
public interface KtvApi {
    Observable<SingerTitleHttpResponse> fetchSingerTitles();
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyList(int type);
    
    /**
     * Takes the same String query and returns the same response type as fetchOrderQrCode further
     * down.
     */
    Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCode(String query);
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByQuery(String query, int page);
    
    Observable<SingerListHttpResponse> fetchSingerList(String first, String second, int page);
    
    /**
     * The only void method here: a KtvRecord goes in, and no result or error comes back through a
     * stream.
     */
    void saveRecord(KtvRecord record);
    
    /**
     * Same signature as the fetch in the ChoiceProxyApi interfaces and in MvApi, emitting a
     * ChoiceProxyHttpResponse.
     */
    Observable<ChoiceProxyHttpResponse> fetchChoiceProxy();
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListPage(int page);
    
    Observable<BaseHttpResponse> fetchBaseResponse(String query);
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListBySinger(String singer, int page);
    
    Observable<KtvCatrgoryHttpResponse> fetchCategories();
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByCategory(int category);
    
    Observable<KtvSearchResponse> searchKtv(String keyword);
    
    Observable<KtvSearchResponse> searchKtvPaged(String keyword, int page);
    
    Observable<KtvSearchRecommendResponse> fetchSearchRecommend();
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByRank(int page);
    
    Observable<KtvH5OrderQRCodeResponse> fetchOrderQrCode(String query);
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListBySong(String song, int page);
    
    /**
     * Parameterless, like fetchRankListAll, and both emit KtvRankListHttpResponse, so callers tell
     * them apart only by which method they call.
     */
    Observable<KtvRankListHttpResponse> fetchRankList();
    
    /**
     * Takes the same String id and returns the same response type as fetchAccInfoById.
     */
    Observable<KtvAccInfoResponse> fetchAccInfo(String id);
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByArtist(String artist, int page);
    
    Observable<KtvRankListHttpResponse> fetchRankListAll();
    
    Observable<KtvAccInfoResponse> fetchAccInfoById(String id);
    
    Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByTag(String tag, int page);
    
    Observable<BaseHttpResponse> fetchBaseStatus();
}
