package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.main.router.request.RouterRegistry;
import app.main.router.request.chain.BaseController;
import app.music.router.result.RouterResult;
import app.router.core.target.RouteTarget;
import app.router.listener.RouteCallback;
import app.router.listener.RouteErrorListener;
import app.router.listener.RouteIntentListener;

/**
 * A route being built and started. start() rewrites the url, finds its page, puts the query
 * parameters into the intent (typed as the route declares them, others as strings), passes the
 * request through the interceptors in priority order and then starts the page on the main
 * thread, or hands the intent to the intent listener when one is set.
 */
public class RouteRequest extends app.main.router.request.RouteRequest {

    public RouteErrorListener errorListener;
    public RouteIntentListener intentListener;
    public RouteCallback callback;
    public boolean finishCurrent;
    public RouteTarget target;

    public RouteRequest(Context context, String url) {
        super(context, url);
    }

    public RouteRequest setErrorListener(RouteErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public RouteRequest setIntentListener(RouteIntentListener intentListener) {
        this.intentListener = intentListener;
        return this;
    }

    public RouteRequest setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public RouteRequest setCallback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    public RouteRequest finishCurrent() {
        this.finishCurrent = true;
        return this;
    }

    public void start() {
        RouterRegistry.loadModules();
        url = RouterRegistry.rewrite(url);
        if (context == null) {
            onFail(new IllegalArgumentException("router: no context for " + url));
            return;
        }
        target = RouterRegistry.find(url);
        if (target == null) {
            onFail(new RouteNotFoundException(url));
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, target.targetClass);
        putParams(Uri.parse(url), target.params);
        new Chain(RouterRegistry.getInterceptors(), 0).proceed(this);
    }

    public void putParams(Uri uri, HashMap<String, Class> types) {
        if (!uri.isHierarchical()) {
            return;
        }
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String value = uri.getQueryParameter(name);
            Class type = types == null ? null : types.get(name);
            putExtra(name, value, type);
        }
    }

    public void putExtra(String name, String value, Class type) {
        try {
            if (type == int.class || type == Integer.class) {
                intent.putExtra(name, Integer.parseInt(value));
            } else if (type == long.class || type == Long.class) {
                intent.putExtra(name, Long.parseLong(value));
            } else if (type == boolean.class || type == Boolean.class) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else if (type == float.class || type == Float.class) {
                intent.putExtra(name, Float.parseFloat(value));
            } else if (type == double.class || type == Double.class) {
                intent.putExtra(name, Double.parseDouble(value));
            } else {
                intent.putExtra(name, value);
            }
        } catch (NumberFormatException | NullPointerException e) {
            intent.putExtra(name, value);
        }
    }

    public void onFail(Throwable throwable) {
        if (errorListener != null) {
            errorListener.onError(this, throwable);
        }
    }

    /**
     * Every interceptor has passed the request: start the page.
     */
    public void onArrived() {
        RouterResult result = new RouterResult(url, target.targetClass, intent);
        if (intentListener != null) {
            intentListener.onIntent(this, intent);
            if (callback != null) {
                callback.onRouterGoAfter(result);
            }
            return;
        }
        Runnable launch = () -> {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (finishCurrent && context instanceof Activity) {
                ((Activity) context).finish();
            }
            if (callback != null) {
                callback.onRouterGoAfter(result);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            launch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(launch);
        }
    }

    public static class RouteNotFoundException extends RuntimeException {
        public RouteNotFoundException(String url) {
            super("no route for " + url);
        }
    }

    /**
     * The interceptor chain from one position on.
     */
    public class Chain implements app.main.router.request.chain.RouteCallback {
        public final List<BaseController> controllers;
        public final int index;

        public Chain(List<BaseController> controllers, int index) {
            this.controllers = controllers;
            this.index = index;
        }

        @Override
        public void proceed(app.main.router.request.RouteRequest request) {
            if (index < controllers.size()) {
                controllers.get(index).intercept(RouteRequest.this, new Chain(controllers, index + 1));
            } else {
                onArrived();
            }
        }

        @Override
        public void fail(Throwable throwable) {
            onFail(throwable);
        }
    }
}
