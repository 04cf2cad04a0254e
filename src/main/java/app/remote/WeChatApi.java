package app.remote;

import app.accompaniment.api.SsoRetrofitFactory;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The mini-program code image of the KTV applet (KtvWxaQRCodeView), fetched with the applet token
 * through the vendor gateway. The body is the image, or a JSON error ("errmsg").
 */
public class WeChatApi {
    public static volatile WeChatApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    public static WeChatApi getInstance() {
        if (instance == null) {
            synchronized (WeChatApi.class) {
                if (instance == null) {
                    instance = new WeChatApi();
                }
            }
        }
        return instance;
    }

    public Observable<Response<ResponseBody>> getWxaCode(String accessToken, String scene) {
        Map<String, Object> body = new HashMap<>();
        body.put("scene", scene);
        return retrofit.create(WxaService.class).getWxaCode(accessToken, body);
    }

    public interface WxaService {
        @POST("wxa/getwxacodeunlimit")
        Observable<Response<ResponseBody>> getWxaCode(@Query("access_token") String accessToken, @Body Map<String, Object> body);
    }
}
