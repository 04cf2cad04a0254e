/*
 * Builds the accompaniment, MV, opus, token, device and monitoring requests as Retrofit calls that
 * return RxJava Observables. Each request method creates a fresh parameter map, computes the
 * signature from that map, and passes both to the matching MusicService2 endpoint, so the
 * signature covers exactly the fields in the body. Three Retrofit instances are built when the
 * singleton is first constructed. The two monitor reports go through retrofitSecondary and
 * retrofitTertiary and are signed with BasicRequestSigner, while every other call uses
 * retrofitPrimary and UserRequestSigner.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.DeviceStatus;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.entity.LyricContent;
import com.zaltatro.ultimatetv.entity.MvUrl;
import com.zaltatro.ultimatetv.entity.OpusUpload;
import com.zaltatro.ultimatetv.entity.OpusUrl;
import com.zaltatro.ultimatetv.entity.PitchContent;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.entity.RefreshToken;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class MusicApi {
    public static final String TAG = "b";
    public static volatile MusicApi instance;
    /**
     * Used by every request here except the two monitor reports.
     */
    public Retrofit retrofitPrimary = SsoRetrofitFactory.createSsoRetrofit(true);
    /**
     * Used only by reportPlayData, for monitor/listen.
     */
    public Retrofit retrofitSecondary = ListenRetrofitFactory.createListenRetrofit(true);

    /**
     * Used only by reportMonitorData, for monitor/delay.
     */
    public Retrofit retrofitTertiary = DelayRetrofitFactory.createDelayRetrofit(true);

    /**
     * Double-checked locking on a volatile field; constructing the instance builds all three
     * Retrofit clients, so the first caller pays that cost.
     */
    public static MusicApi getInstance() {
        if (instance == null) {
            synchronized (MusicApi.class) {
                if (instance == null) {
                    instance = new MusicApi();
                }
            }
        }
        return instance;
    }

    /**
     * The accompaniment methods up to getHqAccUrl all share one shape: a single accompany_id
     * field, signed with sign and sent to a different accompany path.
     */
    public Observable<Response<LyricContent>> getLyric(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).lyricApi(signature, params);
    }

    public Observable<Response<AccUrl>> getAccUrl(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).accUrlApi(signature, params);
    }

    public Observable<Response<PitchContent>> getPitchContent(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.sign(params);

        return retrofitPrimary.create(MusicService2.class).songPitchApi(signature, params);
    }

    public Observable<Response<AccUrl>> getFreeSongAccUrl(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.sign(params);

        return retrofitPrimary.create(MusicService2.class).freeSongAccUrlApi(signature, params);
    }

    public Observable<Response<AccUrl>> getHqAccUrl(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).hqAccUrlApi(signature, params);
    }

    /**
     * free_token is added before signing, so the token is covered by the signature along with the
     * id; any field put into the map after the sign call would not be.
     */
    public Observable<Response<AccUrl>> getFreeAccUrl(String accompanyId, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        params.put("free_token", token);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).freeAccUrlApi(signature, params);
    }

    /**
     * The whole array goes in as the single data entry, and an empty array is still sent; the map
     * is signed by BasicRequestSigner rather than the user signer.
     */
    public Observable<Response<Object>> reportPlayData(PlayData[] data) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        String signature = BasicRequestSigner.sign(params);
        return retrofitSecondary.create(MusicService2.class).listenApi(signature, params);
    }

    /**
     * client_ver and platform are fixed values added before signing, so they are part of the
     * signed body; the "92" here matches the version string used in
     * ShareUrls.buildShareRedirectUrl.
     */
    public Observable<Response<Object>> reportMonitorData(InterfaceCallData[] data) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("client_ver", "92");
        params.put("platform", "Android");
        String signature = BasicRequestSigner.sign(params);
        return retrofitTertiary.create(MusicService2.class).monitorDelayApi(signature, params);
    }

    /**
     * All nine fields, including duration as an int and the three score values as strings, go into
     * the map before signing; a null argument becomes an entry with a null value, and how that
     * entry appears in the body is left to the Retrofit converter.
     */
    public Observable<Response<OpusUpload>> uploadOpus(String opusName, String opusHash, String opusDesc, String accompanyId, int duration,
                                                       String krcId, String score, String averageScore, String grade) {
        Map<String, Object> params = new HashMap<>();
        params.put("opus_name", opusName);
        params.put("opus_hash", opusHash);
        params.put("opus_desc", opusDesc);
        params.put("accompany_id", accompanyId);
        params.put("duration", duration);
        params.put("krc_id", krcId);
        params.put("score", score);
        params.put("average_score", averageScore);
        params.put("grade", grade);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).opusUploadApi(signature, params);
    }

    public Observable<Response<OpusUrl>> getOpusUrl(String opusId) {
        Map<String, Object> params = new HashMap<>();
        params.put("opus_id", opusId);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).opusUrlApi(signature, params);
    }

    public Observable<Response<MvUrl>> getMvUrl(String mvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mv_id", mvId);
        String signature = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).mvUrlApi(signature, params);
    }

    /**
     * Both headers come from the same map: signature from signParams(params, true) and signtrial
     * from signTrial. Both are computed before the call, so the map must not change between
     * signing and sending.
     */
    public Observable<Response<MvUrl>> getMvTrialUrl(String mvId) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("mv_id", mvId);
        String signature2 = UserRequestSigner.signParams(params1, true);
        String signTrial = UserRequestSigner.signTrial(params1);
        return retrofitPrimary.create(MusicService2.class).mvTrialApi(signature2, signTrial, params1);
    }

    /**
     * Uses the same two-header scheme as getMvTrialUrl, but the signature comes from sign() and
     * the body is empty.
     */
    public Observable<Response<RefreshToken>> refreshToken() {
        Map<String, Object> params1 = new HashMap<>();
        String signature2 = UserRequestSigner.sign(params1);
        String signTrial = UserRequestSigner.signTrial(params1);
        return retrofitPrimary.create(MusicService2.class).refreshTokenApi(signature2, signTrial, params1);

    }

    /**
     * Takes no input; only the signed empty map is sent.
     */
    public Observable<Response<DeviceStatus>> getDeviceStatus() {
        Map<String, Object> params = new HashMap<>();
        String signature2 = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).deviceStatusApi(signature2, params);
    }

    /**
     * Returns the raw Response type, so callers get no typed data from activation.
     */
    public Observable<Response> activateDevice() {
        Map<String, Object> params = new HashMap<>();
        String signature2 = UserRequestSigner.sign(params);
        return retrofitPrimary.create(MusicService2.class).deviceActivationApi(signature2, params);
    }


    /**
     * Each method POSTs the given map as the request body and the signature in the "signature"
     * header. Paths are resolved against the base URL of whichever Retrofit instance created the
     * proxy.
     */
    public interface MusicService2 {
        @POST("accompany/lyric")
        Observable<Response<LyricContent>> lyricApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/url")
        Observable<Response<AccUrl>> accUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/songpitch")
        Observable<Response<PitchContent>> songPitchApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/free/song/url")
        Observable<Response<AccUrl>> freeSongAccUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/hq/url")
        Observable<Response<AccUrl>> hqAccUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/free/url")
        Observable<Response<AccUrl>> freeAccUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("monitor/listen")
        Observable<Response<Object>> listenApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


        @POST("monitor/delay")
        Observable<Response<Object>> monitorDelayApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/opus/upload")
        Observable<Response<OpusUpload>> opusUploadApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("accompany/opus/url")
        Observable<Response<OpusUrl>> opusUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("mv/url")
        Observable<Response<MvUrl>> mvUrlApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        /**
         * Only mvTrialApi and refreshTokenApi in this interface also take a signtrial header.
         */
        @POST("mv/trial")
        Observable<Response<MvUrl>> mvTrialApi(
                @Header("signature") String signature,
                @Header("signtrial") String signtrial,
                @Body Map<String, Object> params);

        @POST("user/refresh/token")
        Observable<Response<RefreshToken>> refreshTokenApi(
                @Header("signature") String signature,
                @Header("signtrial") String signtrial,
                @Body Map<String, Object> params);

        @POST("device/status")
        Observable<Response<DeviceStatus>> deviceStatusApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);

        @POST("device/activation")
        Observable<Response> deviceActivationApi(
                @Header("signature") String signature,
                @Body Map<String, Object> params);


    }
}
