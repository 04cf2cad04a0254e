/*
 * Start and destroy callbacks, which WanConnector uses to connect and tear down.
 */
package app.wan;

public interface Lifecycle2 {
    void onStart();
    void destroy();
}
