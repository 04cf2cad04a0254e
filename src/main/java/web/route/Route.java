/*
 * Supplies the URL pattern a route answers to through path.
 */
package web.route;

public interface Route {
    String path();
}
