/*
 * Receives a source's type number and the extra object from a page response.
 */
package app.paging;

public interface ObjectListener {
    void onObjectResult(int type, Object item);
}
