/*
 * Declares user-account requests returning RxJava Observables: user info by name or for the
 * current user, reading and updating settings, registration, logout, and several paged play list
 * and singer list reads.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import io.reactivex.Observable;

/**
 * 用户信息接口
 */
public interface UserInfoApi {
    Observable<PlayListHttpResponse> fetchPlayListByPage(int page);
    
    /**
     * Takes four ints with nothing at the call site to tell them apart, so their order must match
     * what the implementation expects.
     */
    Observable<BaseHttpResponse> updateUserSettings(int first, int second, int third, int fourth);
    
    Observable<UserInfoHttpResponse> fetchUserInfoByName(String name);
    
    Observable<PlayListHttpResponse> fetchPlayListByKeyword(String keyword, int page);
    
    /**
     * The only read in this interface that takes an explicit pageSize as well as a page.
     */
    Observable<PlayListHttpResponse> fetchPlayListPaged(String id, int page, int pageSize);
    
    /**
     * registerUser is overloaded: this four-String form emits UserInfoHttpResponse, while the
     * one-String form below emits only BaseHttpResponse.
     */
    Observable<UserInfoHttpResponse> registerUser(String first, String second, String third, String fourth);
    
    Observable<UserInfoHttpResponse> fetchUserInfoSelf();
    
    Observable<PlayListHttpResponse> fetchPlayListByUser(int page);
    
    Observable<BaseHttpResponse> registerUser(String playInfo);
    
    Observable<SingerListHttpResponse> fetchSingerListByUser(String id, int page);
    
    Observable<BaseHttpResponse> logoutUser();
    
    Observable<UserInfoSetHttpResponse> fetchUserSettings();
}
