/*
 * Wraps the login, phone and account endpoints as RxJava streams, with one method per endpoint.
 * Each method gets the download store from the AppCore singleton and builds a POST to a path
 * joined onto the base URL by ServerHosts.prefixBaseUrl. It adds form parameters and, in some
 * methods, a timeout, mode or cache time. Then parse turns the builder into an Observable of the
 * response class, and subscription moves onto the scheduler from
 * HttpRequestRegistry.getTimedCache(). The class has no fields, so calls share no state here and
 * need no fixed order.
 */
package app.http.api;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;

import java.util.HashMap;
import java.util.Map;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.remote.api.UserLoginApi;
import app.net.api.ServerHosts;
import netlib.http.client.request.HttpRequestBuilder;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class LoginApi implements UserLoginApi {
    /**
     * Sends the phone as the mobile parameter with timeout 10 and emits the whole
     * BaseHttpResponse, so the caller must check success itself.
     */
    @Override
    public Observable<BaseHttpResponse> sendSmsCode(String phone) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/login/getSms"))
                .post()
                .timeout(10)
                .param("mobile", phone)
                .parse(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The token goes out under the name code and openId under out_uid, so the server-side names
     * differ from the Java parameter names.
     */
    @Override
    public Observable<PhoneHttpResponse> updatePhone(String phone, String token, String openId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/login/deviceLogin"))
                .post()
                .param("code", token)
                .param("mobile", phone)
                .param("out_uid", openId)
                .parse(PhoneHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts to the login logout path with timeout 4 and mode 1. The map turns the parsed response
     * into isBizSucceed(false), so subscribers receive a Boolean rather than the response.
     */
    @Override
    public Observable<Boolean> checkVip() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/login/logout"))
                .post()
                .timeout(4)
                .setMode(1)
                .parse(BaseHttpResponse.class)
                .map(response -> response.isBizSucceed(false))
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts to isWechatBind with cache time 1000. Compare fetchLoginStatus, which posts to
     * wechatBind and sets no cache time.
     */
    @Override
    public Observable<LoginHttpResponse> fetchLoginState() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/user/isWechatBind"))
                .post()
                .setCacheTime(1000)
                .parse(LoginHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<LoginHttpResponse> fetchLoginStatus() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/user/wechatBind"))
                .post()
                .parse(LoginHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts to wechatUrl with no parameters, timeout 10 and mode 1.
     */
    @Override
    public Observable<LoginHttpResponse> fetchLoginToken() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/login/wechatUrl"))
                .post()
                .timeout(10)
                .setMode(1)
                .parse(LoginHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Every entry in params becomes a form field. A null map throws NullPointerException at
     * entrySet, and HashMap iteration gives the fields no fixed order.
     */
    @Override
    public Observable<UserInfoHttpResponse> fetchUserInfo(HashMap<String, String> params) {
        HttpRequestBuilder httpRequestBuilder = AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v6/user/clientUserAuth"))
                .post();
        // The loop ignores the value that param returns, so it relies on param adding each field
        // to this same builder.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // TextUtils.isEmpty is true for both null and "", so such values are sent as "0": the
            // map {a=null, b=""} sends a=0 and b=0.
            httpRequestBuilder.param(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue());
        }

        // Timeout and parse are applied only after the loop, once all fields from the map are in
        // place.
        return httpRequestBuilder
                .timeout(10)
                .parse(UserInfoHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts to checklogin with cache time 1000, the same setting fetchLoginState uses.
     */
    @Override
    public Observable<LoginHttpResponse> fetchLoginInfo() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/user/checklogin"))
                .post()
                .setCacheTime(1000)
                .parse(LoginHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<PhoneHttpResponse> loginByPhone(String phone, String token) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/user/getExchangeUserKuid"))
                .post()
                .param("code", token)
                .param("mobile", phone)
                .parse(PhoneHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Same form as loginByPhone, but posts to chooseUserExchangeKuid and also sends kguid.
     */
    @Override
    public Observable<PhoneHttpResponse> bindPhone(String kguid, String phone, String token) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/user/chooseUserExchangeKuid"))
                .post()
                .param("kguid", kguid)
                .param("code", token)
                .param("mobile", phone)
                .parse(PhoneHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts to unbindWx and, like checkVip, emits only isBizSucceed(false). It uses an anonymous
     * Function where checkVip uses a lambda, with the same result.
     */
    @Override
    public Observable<Boolean> isLoggedIn() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/user/unbindWx"))
                .post()
                .parse(BaseHttpResponse.class)
                .map(new Function<BaseHttpResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseHttpResponse baseHttpResponse) throws Exception {
                        return baseHttpResponse.isBizSucceed(false);
                    }
                })
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends kuid, the token as code, phone as mobile and openId as out_uid to chooseUserLogin.
     * Unlike sendSmsCode, it makes no timeout call.
     */
    @Override
    public Observable<PhoneHttpResponse> registerPhone(String kuid, String phone, String token, String openId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/login/chooseUserLogin"))
                .post()
                .param("code", token)
                .param("kuid", kuid)
                .param("mobile", phone)
                .param("out_uid", openId)
                .parse(PhoneHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());

    }
}
