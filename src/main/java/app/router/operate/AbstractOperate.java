package app.router.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import app.util.call.BiAction;
import app.common.AppContextHolder;

public abstract class AbstractOperate {
    public static final String HOST = "com.dalsaria.dbchangchang";
    public static final String FINISH_KEY = "finish";
    public static final String PAGE_EMPTY_KEY = "page_empty";
    public static final String PAGE_ERROR_KEY = "page_error";

    public static final String PAGE_ACTIVATION_KEY = "page_activation";

    /**
     * Next link in the chain, set with setNextOperate; null marks the end of the chain.
     */
    public AbstractOperate nextOperate;
    public String routeName;

    public void setNextOperate(AbstractOperate nextOperate) {
        this.nextOperate = nextOperate;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Each rejection below reports PAGE_ERROR_KEY through the callback when it is non-null, then
     * returns. The same callback is handed down the chain, so every link reports to one receiver.
     */
    public void handleUri(Context context, Uri uri, BiAction<String, Object> callback) {
        XLog.e("AbsOperate:" + (uri != null ? uri.toString() : ""));

        if (uri == null) {
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            XLog.e("AbsOperate: return, uri null");
            return;
        }

        if (!uri.toString().replace(" ", "")
                .toLowerCase().startsWith("music://")) {
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            XLog.e("AbsOperate: return, uri not startWith music");
            return;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            XLog.e("AbsOperate: return, host empty");
            return;
        }
        if (!TextUtils.equals(host, HOST)) {
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            XLog.e("AbsOperate: return, key_host not equal");
            return;
        }
        String path = uri.getPath();
        if (path == null || TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            XLog.e("AbsOperate: return, path empty");
            return;
        }

        // Every slash is removed, not just the leading one: "/foreign_router" becomes
        // "foreign_router" and "/a/b" becomes "ab".
        boolean result = handleRoute(context, path.replace("/", ""), uri, callback);
        boolean gotodo = result;
        if (gotodo) {
            XLog.e("AbsOperate: gotodo ");
            return;
        }
        // The next link repeats all the checks above before trying its own route, and this log
        // line runs only after the rest of the chain has returned.
        AbstractOperate abstractOperate = nextOperate;
        if (abstractOperate != null) {
            abstractOperate.handleUri(context, uri, callback);

            XLog.e("AbsOperate: abstractOperate.start again");
        } else {
            if (callback != null) {
                callback.accept(PAGE_ERROR_KEY, null);
            }
            XLog.e("AbsOperate: error");
        }
    }

    public void dispatchUri(Uri uri) {
        if (uri == null) {
            return;
        }

        if (!uri.toString()
                .toLowerCase().startsWith("music://")) {
            return;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (!TextUtils.equals(host, HOST)) {
            return;
        }
        String path = uri.getPath();
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A true result ends the walk. This is the only subclass hook that dispatchUri calls.
        boolean result = matchesRoute(path.replace("/", ""));
        if (result) {
            return;
        }

        AbstractOperate abstractOperate = nextOperate;
        if (abstractOperate != null) {
            // The next operate repeats the checks and continues the chain recursively.
            abstractOperate.dispatchUri(uri);
        }
    }

    /**
     * Sends a broadcast that carries only the action, through the context held by
     * AppContextHolder, so callers need no context of their own.
     */
    public static void sendBroadcastAction(String action) {
        Intent intent2 = new Intent();
        intent2.setAction(action);
        AppContextHolder.getContext().sendBroadcast(intent2);
    }

    public abstract boolean matchesRoute(String path);

    /**
     * Returns true when this link has taken the URI and the chain must stop.
     */
    public abstract boolean handleRoute(Context context, String path, Uri uri, BiAction<String, Object> callback);

}
