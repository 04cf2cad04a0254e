/*
 * Receives each loaded page with the running page count, error codes and end-of-data signals.
 */
package app.paging;

import java.util.List;

public interface PageListener<T> {
    void onDataResult(List<T> data, int loadedPages);
    void onError(int code);
    void onNotNextData();
}
