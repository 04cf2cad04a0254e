/*
 * Link for the "foreign_router" route. The "path" query parameter is URL-decoded into JSON, parsed
 * with Gson into a JumpConfig, and launched through JumpLauncher in a new task. Once the path
 * matches, handleRoute returns true in every case, so failures end the chain here and reach the
 * caller only as PAGE_ERROR_KEY. FINISH_KEY follows the router jump, or a launched screen
 * returning result code 12 or 22.
 */
package app.router.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.JumpConfig;

import java.net.URLDecoder;
import java.util.Set;

import app.jump.JumpLauncher;
import app.jump.handler.JumpCallback;
import app.jump.handler.JumpRequest;
import app.ui.util.ToastHelper;
import app.cache.GsonHolder;
import app.util.call.BiAction;
import app.music.router.result.RouterResult;

public class RouterOperate extends AbstractOperate {
    public static final String LOG_TAG = "AbsOperate";

    public RouterOperate() {
        super();
        setRouteName("foreign_router");
    }

    @Override
    public boolean matchesRoute(String path) {
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleRoute(final Context context, String path, final Uri uri, final BiAction<String, Object> callback) {
        XLog.e(LOG_TAG + ": MusicRouterOperate gotodo " + uri);
        if (!TextUtils.equals(path, routeName)) {
            return false;
        }
        //判断是否存在参数
        Set<String> names = uri.getQueryParameterNames();
        // A URI with no query parameters at all is still treated as handled, but is reported as a
        // page error.
        if (names == null || names.isEmpty()) {
            XLog.w(LOG_TAG + "-----" + "没有参数");
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            return true;
        }

        String param = uri.getQueryParameter("path");
        if (TextUtils.isEmpty(param)) {
            XLog.w(LOG_TAG + "-----" + "没有指定的参数path");
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            return true;
        }
        try {
            // Decodes a second time on top of getQueryParameter's own decoding. An invalid percent
            // escape throws into the catch below.
            String decode = URLDecoder.decode(param, "utf-8");
            XLog.w(LOG_TAG + "-----" + decode);
            JumpConfig jumpConfig = GsonHolder.getPlainGson().fromJson(decode, JumpConfig.class);
            JumpRequest jumpRequest = JumpRequest.from(context).setConfig(jumpConfig);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task and clears the
            // activities already in it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("GO", 1);
            jumpRequest.setIntent(intent);
            jumpRequest.setCallback(new JumpCallback() {
                @Override
                public boolean onRouterGoAfter(RouterResult routerResult) {
                    if (callback != null) {
                        callback.accept(FINISH_KEY, null);
                    }
                    return false;
                }
            });
            jumpRequest.setListener((requestCode, resultCode, data) -> {
                XLog.i("onActivityResult:" + resultCode);
                if (resultCode == 12
                        || resultCode == 22
                ) {
                    if (callback != null) {
                        callback.accept(FINISH_KEY, null);
                    }
                }
            });
            JumpLauncher.launchRequest(jumpRequest);
        } catch (Exception e) {
            ToastHelper.showToastOnMainThread("数据解析异常");
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
        }
        return true;
    }
}
