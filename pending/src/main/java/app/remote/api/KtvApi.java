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

import x.a.z_2;

/**
 * KTV接口
 */
public interface KtvApi {
    z_2<SingerTitleHttpResponse> fetchSingerTitles();
    
    /**
     * Takes one int like fetchAccompanyListByCategory, with the same response type, so mixing them
     * up still compiles.
     */
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyList(int type);
    
    /**
     * Same signature and response type as fetchOrderQrCode.
     */
    z_2<KtvH5OrderQRCodeResponse> fetchH5OrderQrCode(String query);
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListByQuery(String query, int page);
    
    /**
     * Takes two Strings before the page, unlike SingerApi.fetchSingerList, which takes one.
     */
    z_2<SingerListHttpResponse> fetchSingerList(String first, String second, int page);
    
    /**
     * The only void method here, so the return value carries no result or error to the caller.
     */
    void saveRecord(KtvRecord record);
    
    /**
     * Matches the fetchChoiceProxy method of the ChoiceProxyApi interfaces.
     */
    z_2<ChoiceProxyHttpResponse> fetchChoiceProxy();
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListPage(int page);
    
    z_2<BaseHttpResponse> fetchBaseResponse(String query);
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListBySinger(String singer, int page);
    
    z_2<KtvCatrgoryHttpResponse> fetchCategories();
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListByCategory(int category);
    
    z_2<KtvSearchResponse> searchKtv(String keyword);
    
    z_2<KtvSearchResponse> searchKtvPaged(String keyword, int page);
    
    z_2<KtvSearchRecommendResponse> fetchSearchRecommend();
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListByRank(int page);
    
    z_2<KtvH5OrderQRCodeResponse> fetchOrderQrCode(String query);
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListBySong(String song, int page);
    
    /**
     * fetchRankList and fetchRankListAll both take no arguments and share a response type.
     */
    z_2<KtvRankListHttpResponse> fetchRankList();
    
    /**
     * Signature identical to fetchAccInfoById.
     */
    z_2<KtvAccInfoResponse> fetchAccInfo(String id);
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListByArtist(String artist, int page);
    
    z_2<KtvRankListHttpResponse> fetchRankListAll();
    
    z_2<KtvAccInfoResponse> fetchAccInfoById(String id);
    
    z_2<KtvAccompanyListHttpResponse> fetchAccompanyListByTag(String tag, int page);
    
    z_2<BaseHttpResponse> fetchBaseStatus();
}
