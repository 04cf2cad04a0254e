/*
 * Talks to the WeChat message endpoints: it reads the device's image list and message info, and
 * tells the server which image ids are done. fetchWxQrCode wraps one id in a list and delegates to
 * fetchWxPicUrls. fetchWxPicUrls joins the ids into a single comma-separated parameter and maps
 * the reply down to its message text. Of the four requests, fetchWxPicList alone applies no
 * subscribeOn, and it turns a null data list into an empty one.
 */
package app.http.api;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.remote.api.WxApi;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class WechatApiImpl implements WxApi{

    /**
     * 微信 更新已读ids
     */
    @Override
    public Observable<String> fetchWxPicUrls(List<String> ids) {
        // Joins ids with commas and no trailing comma. For example, ["a","b","c"] gives "a,b,c"
        // and ["a"] gives "a". An empty list gives an empty string, and a null list throws on
        // size().
        StringBuilder bs = new StringBuilder();
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            if (i == (size - 1)) {
                bs.append(ids.get(i));
            } else {
                bs.append(ids.get(i));
                bs.append(",");
            }
        }
        // Sets one retry and no explicit timeout, unlike the fixed 10 used by fetchWxInfo.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v3/wechatMsg/alterDownSuc"))
                .post()
                .setRetryCount(1)
                .addParameter("img_ids", bs.toString())
                .observable(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .map(new Function<BaseHttpResponse, String>() {
                    @Override
                    public String apply(BaseHttpResponse baseHttpResponse) throws Exception {
                        // Only the server's message string reaches the caller; the rest of the
                        // response is dropped here.
                        return baseHttpResponse.getMessage();
                    }
                });
    }


    /**
     * 更新已读ids
     * @param filed 单个ID
     */
    @Override
    public Observable<String> fetchWxQrCode(String filed) {
        // Builds a one-element list through an anonymous ArrayList subclass, so the request
        // carries just filed, with no comma.
        return fetchWxPicUrls(new ArrayList<String>(1) {{
            add(filed);
        }});
    }

    /**
     * 微信 未读列表
     */
    @Override
    public Observable<List<WxPicResponse.DataBean>> fetchWxPicList() {
        // Uses timeout 9 and one retry, and adds no subscribeOn scheduler, unlike the other
        // requests in this class.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v3/wechatMsg/getDeviceWechatImg"))
                .post()
                .setTimeout(9L)
                .setRetryCount(1)
                .observable(WxPicResponse.class)
                .map(new Function<WxPicResponse, List<WxPicResponse.DataBean>>() {
                    @Override
                    public List<WxPicResponse.DataBean> apply(WxPicResponse wxPicResponse) throws Exception {
                        XLog.i("dev--->WxPresenter---> requestWxPic---> :requestWxPic " + wxPicResponse.getData());
                        // A null data field becomes a new empty list, so subscribers can iterate
                        // the result without a null check.
                        return wxPicResponse.getData() == null ? new ArrayList<WxPicResponse.DataBean>(0) : wxPicResponse.getData();
                    }
                });
    }


    /**
     * 微信 消息信息
     */
    @Override
    public Observable<WxResponse> fetchWxInfo() {
        return AppCore.getInstance().getDownloadStore()
        .create(ServerHosts.prefixBaseUrl("/v3/wechatMsg/getDeviceGetWechatMsgInfo"))
        .post()
        .setTimeout(10L)
        .observable(WxResponse.class)
        .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
