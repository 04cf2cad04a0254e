/*
 * Wraps the HTTP calls for a multipart audio upload as RxJava Observables built with Retrofit.
 * Authorization, initiation and state queries go through apiRetrofit. A successful initiation can
 * name an external host, which replaces storageRetrofit, and the part-number query, part upload
 * and completion calls go through that storage client. Every call adds the shared bucket, user id,
 * app id and version through addCommonParams. The initiation, part-number and part-upload calls
 * map their response so it carries the authorization, and the last two also carry the upload id.
 */
package app.upload;

import app.accompaniment.UserSessionManager;
import app.accompaniment.api.SsoRetrofitFactory;
import app.player.prefs.PlayerSettings;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.upload.entity.UploadAuth;
import com.zaltatro.ultimatetv.upload.entity.UploadCompleteResult;
import com.zaltatro.ultimatetv.upload.entity.UploadInitResult;
import com.zaltatro.ultimatetv.upload.entity.UploadPartResult;
import com.zaltatro.ultimatetv.upload.entity.UploadState;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public class UploadService {
    /**
     * Sent as the bucket query parameter on every request.
     */
    public static final String BUCKET_NAME = "ksongaud";
    public static final String ID_PREFIX = "a";
    /**
     * volatile, so the double-checked getInstance cannot publish a reference to an instance whose
     * construction other threads cannot yet see.
     */
    public static volatile UploadService instance;
    public Retrofit storageRetrofit;
    public Retrofit apiRetrofit;

    public UploadService() {
        // The proxy map is read only here, when the instance is built. Later changes to it do not
        // reach apiRetrofit.
        Map<Integer, String> baseUrlMap = PlayerSettings.getInstance().getHttpBaseUrlProxyMap();
        // BASEURL_PROXY_KEY_KG_BBSULBIG (201) selects the upload host from the proxy map
        this.apiRetrofit = SsoRetrofitFactory.createRetrofit(baseUrlMap.containsKey(UltimateTv.Config.BASEURL_PROXY_KEY_KG_BBSULBIG) ? baseUrlMap.get(UltimateTv.Config.BASEURL_PROXY_KEY_KG_BBSULBIG) : "http://upload-api.example");
    }

    public static UploadService getInstance() {
        if (instance == null) {
            synchronized (UploadService.class) {
                if (instance == null) {
                    instance = new UploadService();
                }
            }
        }
        return instance;
    }

    /**
     * Called from initUpload's response mapping. It replaces any earlier storage client, so all
     * later storage calls use the most recently returned host.
     */
    private void setStorageHost(String host) {
        this.storageRetrofit = SsoRetrofitFactory.createRetrofit("http://" + host);
    }

    /**
     * The leading slash on each path makes it resolve against the host root of whichever Retrofit
     * instance creates the proxy.
     */
    public interface UploadEndpoints {
        @POST("/multipart/complete")
        Observable<Response<UploadCompleteResult>> completeUpload(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

        @GET("/multipart/query/partnumber")
        Observable<Response<UploadPartResult>> queryPartNumber(@QueryMap Map<String, Object> query);

        @GET("/multipart/query")
        Observable<Response<UploadState>> queryUploadState(@QueryMap Map<String, Object> query);

        @GET("/v2/authorization")
        Observable<Response<UploadAuth>> queryAuth(@QueryMap Map<String, Object> query);

        @POST("/multipart/initiate")
        Observable<Response<UploadInitResult>> initiateUpload(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

        @POST("/multipart/upload")
        Observable<Response<UploadPartResult>> uploadPart(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query, @Body RequestBody body);
    }

    public Observable<Response<UploadAuth>> requestAuth(String token, String fileName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", fileName);
        params.put("method", "POST");
        params.put("token", token);
        addCommonParams(params);
        return apiRetrofit.create(UploadEndpoints.class).queryAuth(params);
    }

    /**
     * The content-type header is built from the extension; for example, extension mp3 gives
     * audio/x-mp3.
     */
    public Observable<Response<UploadInitResult>> initUpload(String fileName, String extension, final String authorization) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", fileName);
        params.put("extendname", extension);
        addCommonParams(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "audio/x-" + extension);
        headers.put("Authorization", authorization);
        // On a successful response with data, a non-empty external host switches storageRetrofit
        // to that host, and the authorization is stored on the result. Any other response passes
        // through unchanged.
        return apiRetrofit.create(UploadEndpoints.class).initiateUpload(headers, params).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                String externalHost = response.getData().getExternalHost();
                if (!TextUtils.isEmpty(externalHost)) {
                    UploadService.this.setStorageHost(externalHost);
                }
                response.getData().setAuthorization(authorization);
            }
            return response;
        });
    }

    /**
     * Requires storageRetrofit, which stays null until an initUpload response has supplied an
     * external host.
     */
    public Observable<Response<UploadPartResult>> queryPartNumber(String fileName, final String uploadId, final String authorization) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", fileName);
        params.put("upload_id", uploadId);
        params.put("is_audio", 1);
        addCommonParams(params);
        // Stamps uploadId and authorization onto successful data so the part result carries
        // everything the next request needs.
        return storageRetrofit.create(UploadEndpoints.class).queryPartNumber(params).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                response.getData().setUploadId(uploadId);
                response.getData().setAuthorization(authorization);
            }
            return response;
        });
    }

    public Observable<Response<UploadPartResult>> uploadPart(String fileName, int partNumber, final String uploadId, final String authorization, @NonNull byte[] data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", fileName);
        params.put("partnumber", partNumber);
        params.put("upload_id", uploadId);
        addCommonParams(params);
        HashMap<String, Object> headers = new HashMap<>();
        // Retrofit converts header values to text, so the array length becomes the Content-Length
        // string.
        headers.put("Content-Length", data.length);
        headers.put("Authorization", authorization);
        // The whole byte array is sent as one request body labelled multipart/form-data. No
        // form-part boundaries are added here.
        return storageRetrofit.create(UploadEndpoints.class).uploadPart(headers, params, RequestBody.create(MediaType.parse("multipart/form-data"), data)).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                response.getData().setUploadId(uploadId);
                response.getData().setAuthorization(authorization);
            }
            return response;
        });
    }

    /**
     * Unlike the part calls, the response is returned unmodified, so callers read the upload id
     * and authorization from their own arguments.
     */
    public Observable<Response<UploadCompleteResult>> completeUpload(String fileName, int partNumber, String uploadId, String md5, String authorization) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", fileName);
        params.put("partnumber", partNumber);
        params.put("upload_id", uploadId);
        params.put("md5", md5);
        params.put("is_audio", 1);
        addCommonParams(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        return storageRetrofit.create(UploadEndpoints.class).completeUpload(headers, params);
    }

    /**
     * Goes through apiRetrofit, so it can be called before or without initUpload.
     */
    public Observable<Response<UploadState>> queryUploadState(String fileName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", fileName);
        addCommonParams(params);
        return apiRetrofit.create(UploadEndpoints.class).queryUploadState(params);
    }

    /**
     * The same four keys are added to every request, after the caller's own keys. None of the
     * callers here use those names, so nothing is overwritten.
     */
    private void addCommonParams(HashMap<String, Object> params) {
        String appId;
        // Platform constants for TV, CAR, VBOX and TV_OPERATOR each select their own app id. Any
        // other platform falls back to the same id as TV.
        if (UltimateTv.getInstance().getPlatform() == UltimateTv.PLATFORM_TV) {
            appId = "YOUR_APP_ID_0";
        } else if (UltimateTv.getInstance().getPlatform() == UltimateTv.PLATFORM_CAR) {
            appId = "YOUR_APP_ID_1";
        } else if (UltimateTv.getInstance().getPlatform() == UltimateTv.PLATFORM_VBOX) {
            appId = "YOUR_APP_ID_2";
        } else {
            appId = UltimateTv.getInstance().getPlatform() == UltimateTv.PLATFORM_TV_OPERATOR ? "YOUR_APP_ID_3" : "YOUR_APP_ID_0";
        }
        // When getCurrentUser returns null, the user id is sent as the string "0".
        String userId = UserSessionManager.getInstance().getCurrentUser() != null ? UserSessionManager.getInstance().getCurrentUser().getKugouUserId() : "0";
        params.put("bucket", BUCKET_NAME);
        params.put("userid", userId);
        params.put("appid", appId);
        params.put("version", 92);
    }
}
