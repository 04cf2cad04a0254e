package app.main.router.request.chain;

/**
 * Rewrites a route url before it is looked up; returns the url unchanged when it does not apply.
 */
public interface UrlRewriter {

    String rewriteRoute(String key);
}
