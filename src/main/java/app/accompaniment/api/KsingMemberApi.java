/*
 * Fetches the KsingMember record from vip/ksing/info by sending an empty body signed with
 * UserRequestSigner.sign, through a lazily created singleton that holds one Retrofit instance.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KsingMember;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class KsingMemberApi {
    public static final String TAG = "f";
    public static volatile KsingMemberApi instance;
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    /**
     * Double-checked locking: the volatile field makes the unlocked check safe, and the locked
     * check stops a second construction.
     */
    public static KsingMemberApi getInstance() {
        if (instance == null) {
            synchronized (KsingMemberApi.class) {
                if (instance == null) {
                    instance = new KsingMemberApi();
                }
            }
        }
        return instance;
    }

    /**
     * Takes no input; the empty map is signed and then sent as the request body.
     */
    public Observable<Response<KsingMember>> getKsingMember() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return retrofit.create(KsingMemberService.class).ksingMemberApi(signature, params);
    }

    public interface KsingMemberService {
        @POST("vip/ksing/info")
        Observable<Response<KsingMember>> ksingMemberApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);
    }
}
