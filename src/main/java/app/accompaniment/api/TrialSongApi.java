/*
 * Resolves a playable URL for a song, choosing between the song/url and song/trial endpoints.
 * getPlayableSongUrl first asks UserSessionManager whether the user is logged in. If not, it asks
 * UserApi whether the device is excused from login, and otherwise falls back to the trial query. A
 * successful trial result with data is flagged as a trial. A single lazily created instance holds
 * a Retrofit object built with SsoRetrofitFactory.createSsoRetrofit(true).
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import app.accompaniment.UserSessionManager;

public class TrialSongApi {
    public static final String TAG = "p";
    public static volatile TrialSongApi instance;
    public Retrofit retrofit;

    public TrialSongApi() {
        this.retrofit = SsoRetrofitFactory.createSsoRetrofit(true);
    }

    public static TrialSongApi getInstance() {
        if (instance == null) {
            synchronized (TrialSongApi.class) {
                if (instance == null) {
                    instance = new TrialSongApi();
                }
            }
        }
        return instance;
    }

    /**
     * The trial request carries two headers computed from the same map: signParams(params, true)
     * as signature and signTrial as signtrial.
     */
    private io.reactivex.Observable<Response<SongUrl>> queryTrialSongUrl(String songId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = UserRequestSigner.signParams(params, true);
        String signTrial = UserRequestSigner.signTrial(params);
        return this.retrofit.create(TrialApiService.class).queryTrialUrl(signature, signTrial, params);
    }

    public io.reactivex.Observable<Response<SongUrl>> getPlayableSongUrl(String songId) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "getSongUrl");
        }
        // Logged-in users and excused devices get the full URL; others get a trial URL marked as such.
        return UserSessionManager.getInstance().isLogin2() ? querySongUrl(songId) : UserApi.getInstance().checkDeviceExcuseLogin().flatMap(excused -> excused.booleanValue() ? getInstance().querySongUrl(songId) : getInstance().queryTrialSongUrl(songId).map(response -> {
            // Only a successful response with non-null data is flagged; failed or empty responses
            // pass through unchanged.
            if (response.isSuccess() && response.getData() != null) {
                ((SongUrl) response.getData()).setTrial(true);
            }
            return response;
        }));
    }

    /**
     * Signed with sign alone and sent without the signtrial header. getPlayableSongUrl uses this
     * for logged-in or excused devices.
     */
    public io.reactivex.Observable<Response<SongUrl>> querySongUrl(String songId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(TrialApiService.class).querySongUrlRemote(signature, params);
    }

    public interface TrialApiService {
        @POST("song/trial")
        io.reactivex.Observable<Response<SongUrl>> queryTrialUrl(@Header("signature") String signature, @Header("signtrial") String signTrial, @Body Map<String, Object> map);

        @POST("song/url")
        io.reactivex.Observable<Response<SongUrl>> querySongUrlRemote(@Header("signature") String signature, @Body Map<String, Object> map);
    }
}
