/*
 * Declares square-area reads returning RxJava Observables: square lists by int type and page, a
 * title fetch, all play list categories, a base response by id, and a paged play list by String
 * id.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;

import io.reactivex.Observable;

/**
 * 广场接口
 */
public interface SquareApi {
    Observable<SquareListHttpResponse> fetchSquareList(int type, int page);
    
    Observable<BaseHttpResponse> fetchSquareBase(String id);
    
    Observable<PlayListHttpResponse> fetchSquarePlayList(String id, int page);
    
    Observable<PlaylistAllCategoryHttpResponse> fetchAllCategories();
    
    Observable<SquareTitleHttpResponse> fetchSquareTitle();
}
