package app.music.router.interceptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.router.exception.LoginErrorException;
import com.dalsaria.dbmusic.common.helper.router.exception.LoginSuccessErrorException;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.utils.ToastUtils;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.ILoginCallBack;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.channel.ChannelManager;
import app.route.RouteTypes;
import app.main.router.request.RouteRequest;
import app.main.router.request.chain.BaseController;
import app.main.router.request.chain.RouteCallback;
import app.activity.ActivityTracker;
import app.base.util.BackgroundExecutor;
import app.util.call.ParamAction;

/**
 * 登录拦截器
 */
public class LoginRouterInterceptor extends RouteTypes implements BaseController {

    public static final String TAG = "LoginRouterInterceptor";
    /**
     * 需要登录的路由
     */
    public static List<String> LOGIN_REQUIRED_ROUTES = new ArrayList<String>() {
        {
            add("music://vip");
            add("music://userinfo");
            add("music://mylove");
            add("music://myhistory");
            add("music://mysonglist");
            add("music://playsecondlist");
            add("music://order");
            add("music://switchlogin");
            add("music://login");
            add("music://ktvplay");
            add("music://ktv-qr");
            add("music://ktv-wan-qr");
        }
    };

    /**
     * 处理登录：登录路由直接调起登录，其它路由先登录，成功后继续路由
     *
     * @param rrq      路由请求
     * @param callback 路由回调
     */
    private void handleLogin(RouteRequest rrq, RouteCallback callback) {
        Activity ctx = ViewHelper.getActivityFromContext(rrq.getContext());
        // Without an Activity nothing can be shown, so the route fails at once with a
        // ClassCastException.
        if (ctx == null) {
            callback.fail(new ClassCastException("context \u5fc5\u987b\u4e3a activity"));
            XLog.e("context \u5fc5\u987b\u4e3a activity");
            return;
        }

        if (isLoginRoute(rrq.getUrl())) {
            if (ctx.isFinishing()) {
                // activity 已结束时改用栈顶 activity
                ctx = ActivityTracker.getTopActivity();
            }

            Activity finalCtx = ctx;
            // The login UI is started inline on the main thread; from any other thread the call is
            // deferred through BackgroundExecutor.post instead.
            if (BackgroundExecutor.isMainThread()) {
                handlePrivateNetworkLogin(finalCtx, rrq, callback);
            } else {
                BackgroundExecutor.post(() -> handlePrivateNetworkLogin(finalCtx, rrq, callback));
            }

        } else {
            // For ordinary routes, a successful login continues the same request, and a failed one
            // ends it with LoginErrorException.
            AppManager.getInstance().getRefreshHandler()
                    .loginWithCallback(ctx, new ParamAction<Boolean>() {
                        @Override
                        public void call(Boolean param) {
                            if (param) {
                                callback.proceed(rrq);
                            } else {
                                callback.fail(new LoginErrorException());
                            }
                        }
                    });
        }
    }

    /**
     * 主要路由拦截：路由需要登录时处理登录，否则继续路由
     *
     * @param rrq      请求
     * @param callback 回调
     */
    @Override
    public void intercept(RouteRequest rrq, RouteCallback callback) {
        if (needsLogin(rrq, rrq.getUrl())) {
            handleLogin(rrq, callback);
        } else {
            callback.proceed(rrq);
        }
    }

    /**
     * Check if the route need user to login.
     *
     * @param rrq   request
     * @param route url route
     * @return true if route need to be login; false otherwise.
     */
    private boolean needsLogin(RouteRequest rrq, String route) {
        int pos = route.indexOf("?");
        if (pos != -1) {
            route = route.substring(0, pos);
        }

        if(TextUtils.equals(route, "music://playsecondlist")) {
            int type = rrq.getIntent().getIntExtra("type", -1);
            if ((type != 1 && type != 68)
                    || (MusicPermissions.isCurrentUserValid() && MusicPermissions.isKgLoggedIn())) {
                return false;
            }
        } else if(TextUtils.equals(route, "music://ktv-list")) {
            if (rrq.getIntent().getIntExtra("type", -1) != 103
                    || (MusicPermissions.isCurrentUserValid() && MusicPermissions.isKgLoggedIn())) {
                return false;
            }
        } else if(TextUtils.equals(route, "music://web")) {
            Intent intent = rrq.getIntent();
            if (intent == null
                    || !TextUtils.equals(intent.getStringExtra("login"), "1")
                    || MusicPermissions.isCurrentUserValid()) {
                return false;
            }
        } else if((!LOGIN_REQUIRED_ROUTES.contains(route) || TextUtils.equals(route, "music://vip")
                || MusicPermissions.isCurrentUserValid())
                && (TextUtils.equals(route, "music://vip")
                ? !ChannelManager.isVipLoginRequired() || MusicPermissions.isCurrentUserValid()
                : !isLoginRoute(rrq.getUrl()))) {
            return false;
        }
        return true;
    }

    /**
     * 执行登录：专网渠道走专网登录，否则调起登录页
     *
     * @param ctx activity
     * @param rrq url request
     * @param callback url callback
     */
    @SuppressLint("CheckResult")
    private void handlePrivateNetworkLogin(Activity ctx, RouteRequest rrq, RouteCallback callback) {
        // Private-network channels log in silently through the account service instead of showing
        // a login page.
        if (ChannelPayHelper.requestChannelIsPrivateNetwork(ChannelManager.currentChannel())) {
            AppCore.getInstance().getFileStore().getAccountService()
                    .loginPrivateNetwork()
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(logiStatus -> {
                        // A successful private network login ends this route with
                        // LoginSuccessErrorException; on false or on error a toast is shown
                        // and the route fails with LoginErrorException.
                        if (logiStatus) {
                            callback.fail(new LoginSuccessErrorException());
                        } else {
                            XLog.e("gotodo \u4e13\u7f51\u7528\u6237\u767b\u5f55\u5931\u8d25");
                            ToastUtils.showShort("\u767b\u5f55\u5931\u8d25\u4e86\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55");
                            callback.fail(new LoginErrorException());
                        }
                    }, error -> {
                        XLog.e("gotodo \u4e13\u7f51\u7528\u6237\u767b\u5f55error " + error);
                        ToastUtils.showShort("\u767b\u5f55\u4fe1\u606f\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55");
                        callback.fail(new LoginErrorException());
                    });

        } else {
            LoginDefaultConfig loginDefaultConfig = new LoginDefaultConfig.LoginBuilder()
                    .setPayCallback(new ILoginCallBack() {
                        @Override
                        public void onResult(int code, String data) {
                            // Result code 3 continues the original request. -1 ends it with
                            // LoginSuccessErrorException, and any other code ends it with
                            // LoginErrorException.
                            if (code == 3) {
                                callback.proceed(rrq);
                            } else if (code == -1) {
                                callback.fail(new LoginSuccessErrorException());
                            } else {
                                callback.fail(new LoginErrorException());
                            }
                        }
                    }).build();

            JumpBridgeManage.getInstance().login(ctx, loginDefaultConfig);
        }
    }

    /**
     * 检测路由是否为登录路由
     *
     * @param route 需要检测的路由
     * @return 是否为登录路由
     */
    private boolean isLoginRoute(String route) {
        int pos = route.indexOf("?");

        return TextUtils.equals(pos != -1 ? route.substring(0, pos) : route, "music://login");
    }

}
