/*
 * Declares phone-login requests: SMS code sending, phone login, binding, registration and update,
 * login reads, and two Boolean checks. Phone operations emit PhoneHttpResponse and the login reads
 * emit LoginHttpResponse, all through RxJava Observables.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * 手机号码登录操作接口
 */
public interface UserLoginApi {
    /**
     * Emits a plain Boolean rather than a response object, as checkVip does.
     */
    Observable<Boolean> isLoggedIn();
    
    Observable<BaseHttpResponse> sendSmsCode(String phone);
    
    Observable<PhoneHttpResponse> loginByPhone(String phone, String code);
    
    Observable<PhoneHttpResponse> bindPhone(String phone, String code, String extra);
    
    Observable<PhoneHttpResponse> registerPhone(String phone, String code, String password, String confirm);
    
    /**
     * Receives the request values as a HashMap of String pairs instead of fixed parameters.
     */
    Observable<UserInfoHttpResponse> fetchUserInfo(HashMap<String, String> map);
    
    Observable<LoginHttpResponse> fetchLoginInfo();
    
    Observable<PhoneHttpResponse> updatePhone(String oldPhone, String newPhone, String code);
    
    Observable<Boolean> checkVip();
    
    Observable<LoginHttpResponse> fetchLoginState();
    
    Observable<LoginHttpResponse> fetchLoginStatus();
    
    Observable<LoginHttpResponse> fetchLoginToken();
}
