/*
 * Fetches the playback URL of a live room, using createSsoRetrofit(true) rather than the default
 * factory that LiveApi uses. It signs the room_id map with UserRequestSigner.sign.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.LiveUrl;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class LiveUrlApi {
    public static final String TAG = "i";
    public static volatile LiveUrlApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createSsoRetrofit(true);

    /**
     * Double-checked locking on a volatile field; the Retrofit client is created when the instance
     * is constructed.
     */
    public static LiveUrlApi getInstance() {
        if (instance == null) {
            synchronized (LiveUrlApi.class) {
                if (instance == null) {
                    instance = new LiveUrlApi();
                }
            }
        }
        return instance;
    }

    /**
     * The room id is put in the map before signing, so the signature and the body carry the same
     * fields.
     */
    public Observable<Response<LiveUrl>> getLiveUrl(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(LiveUrlService.class).liveUrlApi(signature, params);
    }

    public interface LiveUrlService {
        @POST("live/room/url")
        Observable<Response<LiveUrl>> liveUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);
    }
}
