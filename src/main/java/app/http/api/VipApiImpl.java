/*
 * Fetches VIP goods lists, the user's order history, renewal state and new orders from the server.
 * Each method builds one request through the download store held by AppCore and returns an
 * Observable typed to its own response class. The methods share no state and can be called in any
 * order. Only fetchVipOrder and fetchOrder add a request parameter; the rest post with none.
 */
package app.http.api;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.remote.api.VipApi;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;

import io.reactivex.Observable;

/**
 * Every call here is a POST built from ServerHosts.prefixBaseUrl with a timeout of 10, subscribed
 * on HttpRequestRegistry.getTimedCache(), and returned as Observable.
 */
public class VipApiImpl implements VipApi{

    @Override
    public Observable<VipOrderResponse> fetchVipOrder(int pageCount) {
        // pageCount is sent as the page parameter exactly as given, with no range check here.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v1/order/getUserOrderList"))
                .post()
                .setTimeout(10L)
                .addParameter("page", pageCount)
                .observable(VipOrderResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<VipHttpResponse> fetchVipInfo() {
        // Parses into VipHttpResponse, the same type fetchVipStatus and fetchVipDetail use, so
        // callers can tell the three results apart only by which method produced them.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v4/goods/getKtvUpgradeGoods"))
                .post()
                .setTimeout(10L)
                .observable(VipHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }


    @Override
    public Observable<VipHttpResponse> fetchVipStatus() {
        // Has the same request shape as fetchVipInfo; only the path differs.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v4/goods/getKtvGoodsList"))
                .post()
                .setTimeout(10L)
                .observable(VipHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());

    }


    @Override
    public Observable<BaseHttpResponse> fetchBaseVip() {
        // The reply is read only as the generic BaseHttpResponse, so callers get no typed goods
        // data from this call.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("Commodity_list"))
                .post()
                .setTimeout(10L)
                .observable(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<VipHttpResponse> fetchVipDetail() {
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v4/goods/getListenGoodsList"))
                .post()
                .setTimeout(10L)
                .observable(VipHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }


    @Override
    public Observable<RenewStateResponse> fetchRenewState() {
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v1/order/getAliRenewCancelInfo"))
                .post()
                .setTimeout(10L)
                .observable(RenewStateResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }


    @Override
    public Observable<OrderResponse> fetchOrder(String goodsId) {
        // goodsId is sent as goods_id exactly as given, with no null or empty check here.
        return AppCore.getInstance().getDownloadStore()
                .create(ServerHosts.prefixBaseUrl("/v1/order/createChannelOrder"))
                .post()
                .setTimeout(10L)
                .addParameter("goods_id", goodsId)
                .observable(OrderResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
