/*
 * Declares a static buyVip entry taking an app id, a VIP good, and success and error callbacks.
 */
package app.vip.order;

import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;

import app.util.call.ParamAction;

public class VipOrderApi {

    public static void buyVip(String appId, VipGoodBean bean, ParamAction<String> success, ParamAction<Exception> error) {
        // 空实现
    }
}
