/*
 * Fetches the live program list and the status of a single room through one Retrofit instance held
 * by a lazily created singleton. Both methods sign their parameter map with
 * UserRequestSigner.signParams(params, true) and send that same map as the body, so the signature
 * must match exactly what is sent.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.LiveStatus;
import com.zaltatro.ultimatetv.entity.ProgramList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class LiveApi {
    public static final String TAG = "h";
    public static volatile LiveApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    /**
     * Double-checked locking on a volatile field, so concurrent first calls end up sharing one
     * instance.
     */
    public static LiveApi getInstance() {
        if (instance == null) {
            synchronized (LiveApi.class) {
                if (instance == null) {
                    instance = new LiveApi();
                }
            }
        }
        return instance;
    }

    /**
     * Has no parameters; the empty map is signed and sent as it is.
     */
    public Observable<Response<ProgramList>> getProgramList() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return retrofit.create(LiveService.class).programListApi(signature, params);
    }

    /**
     * room_id is added before signing so the signature covers it; a null roomId is still stored as
     * an entry.
     */
    public Observable<Response<LiveStatus>> getLiveStatus(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        String signature = UserRequestSigner.signParams(params, true);
        return retrofit.create(LiveService.class).liveStatusApi(signature, params);
    }


    public interface LiveService {
        @POST("live/program/list")
        Observable<Response<ProgramList>> programListApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("live/room/status")
        Observable<Response<LiveStatus>> liveStatusApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);
    }
}
