package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;

import java.util.List;

import x.a.z_2;

/**
 * 微信接口
 */
public interface WxApi {
    /**
     * Takes a list of paths but returns a single String.
     */
    z_2<String> fetchWxPicUrls(List<String> paths);
    
    z_2<String> fetchWxQrCode(String query);
    
    /**
     * Returns the DataBean list directly, without a response wrapper.
     */
    z_2<List<WxPicResponse.DataBean>> fetchWxPicList();
    
    z_2<WxResponse> fetchWxInfo();
}
