/*
 * Declares VIP requests returning RxJava Observables: an order by int type, an order lookup by
 * order id, three parameterless reads that each emit VipHttpResponse, a base response and a
 * renewal state.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;

import io.reactivex.Observable;

public interface VipApi {
    Observable<VipOrderResponse> fetchVipOrder(int type);
    
    Observable<OrderResponse> fetchOrder(String orderId);
    
    Observable<VipHttpResponse> fetchVipInfo();
    
    Observable<VipHttpResponse> fetchVipStatus();
    
    Observable<BaseHttpResponse> fetchBaseVip();
    
    Observable<VipHttpResponse> fetchVipDetail();
    
    Observable<RenewStateResponse> fetchRenewState();
}
