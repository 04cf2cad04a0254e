/*
 * Picks the HTTP base URL and push-socket URL the client talks to and tracks a switch to a
 * fallback API host. getBaseUrl tries, in order, a system property, the environment fixed by
 * setEnvironment, a stored alternate-host preference, the fallback flag and finally the primary
 * host. RetryPredicate flips the fallback flag through toggleFallback, and getBaseUrl flips it
 * back after two hours, so isFallbackHost, isAlternateHost and prefixBaseUrl can each trigger that
 * expiry.
 */
package app.net.api;

import android.text.TextUtils;

import app.core.AppCore;

public final class ServerHosts {
    public static final int ENV_PRIMARY = 1;
    public static final int ENV_ALTERNATE = 2;
    public static final int ENV_FALLBACK = 3;

    public static final String WS_FALLBACK = "ws://push-b.example";
    public static final String WS_HTTP_FALLBACK = "http://push-b.example";

    public static final String WS_PRIMARY = "ws://push-a.example/connect";

    public static final String WS_ALTERNATE = "ws://push-c.example/connect";

    public static final String HOST_PRIMARY = "api-a.example";
    public static final String API_PRIMARY = "http://" + HOST_PRIMARY;
    public static final String API_ALTERNATE = "http://api-c.example";

    public static final String HOST_FALLBACK = "api-b.example";
    public static final String API_FALLBACK = "http://" + HOST_FALLBACK;

    /**
     * Read together with fallbackSince; toggleFallback writes both while holding the class lock.
     */
    public static boolean fallbackActive;
    public static long fallbackSince;
    /**
     * Zero, the default, means no fixed environment; any value other than 1, 2 or 3 is handled the
     * same way as zero by getBaseUrl.
     */
    public static int environment;

    public static void setEnvironment(int env) {
        environment = env;
    }

    public static String getBaseUrl() {
        // set by tests and the start command to point the app at the stand-in backend (stubs/java/standin/backend)
        if (System.getProperty("standin.api") != null) return System.getProperty("standin.api");
        // Unknown values hit the default label, which falls through to case 0 and then on to the
        // checks below.
        switch (environment) {
            default:
            case 0:
                break;
            case ENV_PRIMARY:
                return API_PRIMARY;
            case ENV_ALTERNATE:
                return API_ALTERNATE;
            case ENV_FALLBACK:
                return API_FALLBACK;
        }
        if (AppCore.getInstance().getStorage().useAlternateHost()) {
            return API_ALTERNATE;
        }
        if (fallbackActive) {
            // the fallback host is given up again after two hours
            final long deltaSince = (System.currentTimeMillis() - fallbackSince);
            // 2 * 60 * 60 * 1000 is 7,200,000 ms. The test is repeated under the lock so that two
            // callers who both see an expired flag flip it only once, and the recursive call then
            // reads the new state.
            if (deltaSince > (2 * 60 * 60 * 1000)) {
                synchronized (ServerHosts.class) {
                    if (fallbackActive && (System.currentTimeMillis() - fallbackSince) > (2 * 60 * 60 * 1000)) {
                        toggleFallback();
                    }
                }
                return getBaseUrl();
            }
            return API_FALLBACK;
        }
        return API_PRIMARY;
    }

    public static String getWsUrl() {
        if (System.getProperty("standin.ws") != null) return System.getProperty("standin.ws");
        // Only ENV_ALTERNATE picks a different socket here; ENV_FALLBACK and any other nonzero
        // value give WS_PRIMARY, and the fallback flag is never read.
        switch (environment) {
            case 0:
                break;
            case ENV_ALTERNATE:
                return WS_ALTERNATE;
            default:
                return WS_PRIMARY;
        }
        if (AppCore.getInstance().getStorage().useAlternateHost()) {
            return WS_ALTERNATE;
        }
        return WS_PRIMARY;
    }

    public static boolean isFallbackHost() {
        return TextUtils.equals(getBaseUrl(), API_FALLBACK);
    }

    public static boolean isAlternateHost() {
        return TextUtils.equals(getBaseUrl(), API_ALTERNATE);
    }

    public static String prefixBaseUrl(final String partialUrl) {
        final String baseUrl = getBaseUrl();
        // A partial URL that already contains the current base is returned as is; otherwise
        // "/v1/user/info" becomes API_PRIMARY + "/v1/user/info" while the primary host is chosen.
        // A null argument throws NullPointerException.
        if (partialUrl.contains(baseUrl)) {
            return partialUrl;
        }
        return baseUrl + partialUrl;
    }

    public static synchronized void toggleFallback() {
        // Debug builds force the flag off and leave fallbackSince alone, so they never reach the
        // fallback host through this flag.
        if (AppCore.getInstance().isBuildConfigDebug()) {
            fallbackActive = false;
        } else {
            fallbackSince = System.currentTimeMillis();
            fallbackActive = !fallbackActive;
        }
    }
}
