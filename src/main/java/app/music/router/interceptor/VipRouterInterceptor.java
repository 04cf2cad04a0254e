package app.music.router.interceptor;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.router.exception.VipErrorException;
import com.dalsaria.dbmusic.common.helper.router.exception.VipSuccessErrorException;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import app.channel.ChannelManager;
import app.route.RouteTypes;
import app.main.router.request.RouteRequest;
import app.main.router.request.chain.BaseController;
import app.main.router.request.chain.RouteCallback;
import app.activity.ActivityTracker;
import app.base.util.BackgroundExecutor;

/**
 * VIP 页面路由拦截
 */
public class VipRouterInterceptor extends RouteTypes implements BaseController {

    /**
     * 处理 VIP
     *
     * @param rrq      路由请求
     * @param callback 路由回调
     */
    private void handleVipRoute(RouteRequest rrq, RouteCallback callback) {
        if (isVipRoute(rrq.getUrl()) && isVipRequired(rrq)) {
            Activity ctx = ViewHelper.getActivityFromContext(rrq.getContext());
            // Without an Activity the pay page cannot open, so the route fails at once with a
            // ClassCastException.
            if (ctx == null) {
                callback.fail(new ClassCastException("context \u5fc5\u987b\u4e3a activity"));
                return;
            }
            // A finishing Activity is swapped for the top tracked one so the pay page has a live
            // host.
            if (ctx.isFinishing()) {
                ctx = ActivityTracker.getTopActivity();
            }

            final Activity finalCtx = ctx;
            // Same threading split as the login interceptor: run inline on the main thread,
            // otherwise defer through BackgroundExecutor.post.
            if (BackgroundExecutor.isMainThread()) {
                startVipPay(finalCtx, rrq, callback);
            } else {
                BackgroundExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        startVipPay(finalCtx, rrq, callback);
                    }
                });
            }

        } else {
            callback.proceed(rrq);
        }

    }

    /**
     * 主要路由拦截
     */
    @Override
    public void intercept(RouteRequest rrq, RouteCallback callback) {
        handleVipRoute(rrq, callback);
    }

    /**
     * 启动 VIP 支付
     *
     * @param ctx      context
     * @param rrq      路由请求
     * @param callback 回调
     */
    private void startVipPay(Activity ctx, RouteRequest rrq, RouteCallback callback) {
        PayDefaultConfig payDefaultConfig = new PayDefaultConfig.PayBuilder()
                .setPayCallback(new IPayCallback() {
                    @Override
                    public void onResult(int code, String data) {
                        // Code 3 continues the original request. -1 fails with
                        // VipSuccessErrorException, and any other code fails with
                        // VipErrorException.
                        if (code == 3) {
                            callback.proceed(rrq);
                        } else if (code == -1) {
                            callback.fail(new VipSuccessErrorException());
                        } else {
                            callback.fail(new VipErrorException());
                        }
                    }
                }).build();

        JumpBridgeManage.getInstance().payRouter(ctx, payDefaultConfig);
    }

    /**
     * 检测路由是否为权限路由（仅带参数的 music://vip）
     *
     * @param route 需要检测的路由
     * @return 是否为权限路由
     */
    private boolean isVipRoute(String route) {
        int pos = route.indexOf("?");
        String uri = pos > -1 ? route.substring(0, pos) : "";
        if (TextUtils.equals(uri, "music://vip")) {
            return true;
        }
        return false;
    }

    /**
     * 在对应渠道且 url 含 vip=1 时不拦截
     *
     * @param rrq 路由请求
     * @return 是否需要拦截
     */
    private boolean isVipRequired(RouteRequest rrq){
        String url = rrq.getUrl();
        // contains is a plain substring test, so any url text containing vip=1, such as vip=10,
        // also skips the pay flow on a VIP order channel.
        if (ChannelManager.isVipOrderChannel() && url.contains("vip=1")){
            return false;
        }
        return true;
    }
}
