package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;

import x.a.z_2;

public interface VipApi {
    /**
     * Takes an int type. fetchOrder takes a String order id instead.
     */
    z_2<VipOrderResponse> fetchVipOrder(int type);
    
    z_2<OrderResponse> fetchOrder(String orderId);
    
    /**
     * fetchVipInfo, fetchVipStatus and fetchVipDetail all take nothing and return VipHttpResponse.
     */
    z_2<VipHttpResponse> fetchVipInfo();
    
    z_2<VipHttpResponse> fetchVipStatus();
    
    z_2<BaseHttpResponse> fetchBaseVip();
    
    z_2<VipHttpResponse> fetchVipDetail();
    
    z_2<RenewStateResponse> fetchRenewState();
}
