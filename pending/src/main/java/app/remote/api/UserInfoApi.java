package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import x.a.z_2;

/**
 * 用户信息接口
 */
public interface UserInfoApi {
    z_2<PlayListHttpResponse> fetchPlayListByPage(int page);
    
    /**
     * Four ints in a fixed order, so a swap still compiles.
     */
    z_2<BaseHttpResponse> updateUserSettings(int first, int second, int third, int fourth);
    
    z_2<UserInfoHttpResponse> fetchUserInfoByName(String name);
    
    z_2<PlayListHttpResponse> fetchPlayListByKeyword(String keyword, int page);
    
    /**
     * The only paged method here that also takes an explicit page size.
     */
    z_2<PlayListHttpResponse> fetchPlayListPaged(String id, int page, int pageSize);
    
    /**
     * Four Strings in a fixed order, so swapped arguments compile silently.
     */
    z_2<UserInfoHttpResponse> registerUser(String first, String second, String third, String fourth);
    
    z_2<UserInfoHttpResponse> fetchUserInfoSelf();
    
    z_2<PlayListHttpResponse> fetchPlayListByUser(int page);
    
    z_2<BaseHttpResponse> fetchBaseStatus(String id);
    
    z_2<SingerListHttpResponse> fetchSingerListByUser(String id, int page);
    
    /**
     * Takes no arguments.
     */
    z_2<BaseHttpResponse> logoutUser();
    
    z_2<UserInfoSetHttpResponse> fetchUserSettings();
}
