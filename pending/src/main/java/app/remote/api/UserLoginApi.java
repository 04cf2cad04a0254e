package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;

import java.util.HashMap;

import x.a.z_2;

/**
 * 手机号码登录操作接口
 */
public interface UserLoginApi {
    /**
     * Returns a bare Boolean, not a response object, as checkVip does.
     */
    z_2<Boolean> isLoggedIn();
    
    z_2<BaseHttpResponse> sendSmsCode(String phone);
    
    z_2<PhoneHttpResponse> loginByPhone(String phone, String code);
    
    z_2<PhoneHttpResponse> bindPhone(String phone, String code, String extra);
    
    /**
     * Four Strings in a fixed order, so swapped arguments still compile.
     */
    z_2<PhoneHttpResponse> registerPhone(String phone, String code, String password, String confirm);
    
    /**
     * Parameters go in as a map of String keys to String values.
     */
    z_2<UserInfoHttpResponse> fetchUserInfo(HashMap<String, String> map);
    
    z_2<LoginHttpResponse> fetchLoginInfo();
    
    z_2<PhoneHttpResponse> updatePhone(String oldPhone, String newPhone, String code);
    
    z_2<Boolean> checkVip();
    
    /**
     * fetchLoginState, fetchLoginStatus and fetchLoginToken all take nothing and return
     * LoginHttpResponse.
     */
    z_2<LoginHttpResponse> fetchLoginState();
    
    z_2<LoginHttpResponse> fetchLoginStatus();
    
    z_2<LoginHttpResponse> fetchLoginToken();
}
