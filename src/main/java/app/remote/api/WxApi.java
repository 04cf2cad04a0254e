package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;

import java.util.List;

import io.reactivex.Observable;

/**
 * 微信接口
 */
public interface WxApi {
    /**
     * Declares WeChat-related reads: two emit plain Strings, one emits a list of
     * WxPicResponse.DataBean items, and one emits a WxResponse. fetchWxPicUrls takes a list of
     * paths but emits String values.
     */
    Observable<String> fetchWxPicUrls(List<String> paths);
    
    Observable<String> fetchWxQrCode(String query);
    
    Observable<List<WxPicResponse.DataBean>> fetchWxPicList();
    
    Observable<WxResponse> fetchWxInfo();
}
