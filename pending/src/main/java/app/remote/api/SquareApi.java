package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;

import x.a.z_2;

/**
 * 广场接口
 */
public interface SquareApi {
    /**
     * Type and page are both ints, so swapping them still compiles.
     */
    z_2<SquareListHttpResponse> fetchSquareList(int type, int page);
    
    /**
     * Only the base response type comes back.
     */
    z_2<BaseHttpResponse> fetchSquareBase(String id);
    
    z_2<PlayListHttpResponse> fetchSquarePlayList(String id, int page);
    
    z_2<PlaylistAllCategoryHttpResponse> fetchAllCategories();
    
    z_2<SquareTitleHttpResponse> fetchSquareTitle();
}
