package app.main.router.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import app.main.router.request.chain.BaseController;
import app.main.router.request.chain.UrlRewriter;
import app.router.core.RouterMapping;
import app.router.core.config.BaseRouterConfig;
import app.router.core.target.RouteTarget;

/**
 * The router's tables: routes by uri, interceptors by priority (lowest first) and url rewriters.
 * The modules in ModuleRegistry register theirs in onInit.
 */
public class RouterRegistry {

    public static final HashMap<String, RouteTarget> routes = new HashMap<>();
    public static final HashMap<String, RouteTarget> patternRoutes = new HashMap<>();
    public static final TreeMap<Integer, BaseController> interceptors = new TreeMap<>();
    public static final List<UrlRewriter> rewriters = new ArrayList<>();
    public static volatile boolean modulesLoaded;

    public static synchronized void registerTable(BaseRouterConfig config) {
        RouterMapping mapping = config.createMapping();
        mapping.buildRoutes(routes);
        mapping.buildExtraRoutes(patternRoutes);
    }

    public static synchronized void registerInterceptor(int priority, BaseController controller) {
        interceptors.put(priority, controller);
    }

    public static synchronized void registerRewriter(UrlRewriter rewriter) {
        rewriters.add(rewriter);
    }

    /**
     * The modules register their tables and interceptors from ModuleRegistry's static block (its
     * register runs each module's onInit). Before the first route this makes sure that block has
     * run, naming the class so the router does not depend on the modules it routes to. Not
     * synchronized: the static block takes the registry's lock itself, maybe on another thread.
     */
    public static void loadModules() {
        if (modulesLoaded) {
            return;
        }
        try {
            Class.forName("app.module.ModuleRegistry", true, RouterRegistry.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // no modules in this build: only tables registered directly are routed
        } finally {
            modulesLoaded = true;
        }
    }

    public static synchronized String rewrite(String url) {
        for (UrlRewriter rewriter : rewriters) {
            url = rewriter.rewriteRoute(url);
        }
        return url;
    }

    public static synchronized List<BaseController> getInterceptors() {
        return new ArrayList<>(interceptors.values());
    }

    /**
     * The route for the url without its query: an exact entry first, then the first pattern entry
     * that matches. Null when none does.
     */
    public static synchronized RouteTarget find(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = stripQuery(url);
        RouteTarget target = routes.get(key);
        if (target == null && key.endsWith("/")) {
            target = routes.get(key.substring(0, key.length() - 1));
        }
        if (target == null) {
            for (Map.Entry<String, RouteTarget> entry : patternRoutes.entrySet()) {
                if (Pattern.matches(entry.getKey(), key)) {
                    return entry.getValue();
                }
            }
        }
        return target;
    }

    public static String stripQuery(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query != -1) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment != -1 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
