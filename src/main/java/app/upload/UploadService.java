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
    public static final String BUCKET_NAME = "ksongaud";
    public static final String ID_PREFIX = "a";
    public static volatile UploadService instance;
    public Retrofit storageRetrofit;
    public Retrofit apiRetrofit;

    public UploadService() {
        Map<Integer, String> baseUrlMap = PlayerSettings.getInstance().getHttpBaseUrlProxyMap();
        // key 201 selects the upload host from the proxy map
        this.apiRetrofit = SsoRetrofitFactory.createRetrofit(baseUrlMap.containsKey(Integer.valueOf(201)) ? baseUrlMap.get(Integer.valueOf(201)) : "http://upload-api.example");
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

    private void setStorageHost(String str) {
        this.storageRetrofit = SsoRetrofitFactory.createRetrofit("http://" + str);
    }

    public interface UploadEndpoints {
        @POST("/multipart/complete")
        Observable<Response<UploadCompleteResult>> completeUpload(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

        @GET("/multipart/query/partnumber")
        Observable<Response<UploadPartResult>> queryPartNumber(@QueryMap Map<String, Object> map);

        @GET("/multipart/query")
        Observable<Response<UploadState>> queryUploadState(@QueryMap Map<String, Object> map);

        @GET("/v2/authorization")
        Observable<Response<UploadAuth>> queryAuth(@QueryMap Map<String, Object> map);

        @POST("/multipart/initiate")
        Observable<Response<UploadInitResult>> initiateUpload(@HeaderMap Map<String, String> map, @QueryMap Map<String, Object> map2);

        @POST("/multipart/upload")
        Observable<Response<UploadPartResult>> uploadPart(@HeaderMap Map<String, Object> map, @QueryMap Map<String, Object> map2, @Body RequestBody body);
    }

    public Observable<Response<UploadAuth>> requestAuth(String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put("filename", str2);
        hashMap.put("method", "POST");
        hashMap.put("token", str);
        addCommonParams(hashMap);
        return apiRetrofit.create(UploadEndpoints.class).queryAuth(hashMap);
    }

    public Observable<Response<UploadInitResult>> initUpload(String str, String str2, final String str3) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("filename", str);
        map.put("extendname", str2);
        addCommonParams(map);
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("content-type", "audio/x-" + str2);
        map2.put("Authorization", str3);
        return apiRetrofit.create(UploadEndpoints.class).initiateUpload(map2, map).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                String externalHost = response.getData().getExternalHost();
                if (!TextUtils.isEmpty(externalHost)) {
                    UploadService.this.setStorageHost(externalHost);
                }
                response.getData().setAuthorization(str3);
            }
            return response;
        });
    }

    public Observable<Response<UploadPartResult>> queryPartNumber(String str, final String str2, final String str3) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("filename", str);
        hashMap.put("upload_id", str2);
        hashMap.put("is_audio", 1);
        addCommonParams(hashMap);
        return storageRetrofit.create(UploadEndpoints.class).queryPartNumber(hashMap).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                response.getData().setUploadId(str2);
                response.getData().setAuthorization(str3);
            }
            return response;
        });
    }

    public Observable<Response<UploadPartResult>> uploadPart(String str, int i, final String str2, final String str3, @NonNull byte[] bArr) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("filename", str);
        hashMap.put("partnumber", Integer.valueOf(i));
        hashMap.put("upload_id", str2);
        addCommonParams(hashMap);
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("Content-Length", Integer.valueOf(bArr.length));
        hashMap2.put("Authorization", str3);
        return storageRetrofit.create(UploadEndpoints.class).uploadPart(hashMap2, hashMap, RequestBody.create(MediaType.parse("multipart/form-data"), bArr)).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                response.getData().setUploadId(str2);
                response.getData().setAuthorization(str3);
            }
            return response;
        });
    }

    public Observable<Response<UploadCompleteResult>> completeUpload(String str, int i, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap();
        hashMap.put("filename", str);
        hashMap.put("partnumber", Integer.valueOf(i));
        hashMap.put("upload_id", str2);
        hashMap.put("md5", str3);
        hashMap.put("is_audio", 1);
        addCommonParams(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put("Authorization", str4);
        return storageRetrofit.create(UploadEndpoints.class).completeUpload(hashMap2, hashMap);
    }

    public Observable<Response<UploadState>> queryUploadState(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("filename", str);
        addCommonParams(hashMap);
        return apiRetrofit.create(UploadEndpoints.class).queryUploadState(hashMap);
    }

    private void addCommonParams(HashMap<String, Object> hashMap) {
        String str;
        if (UltimateTv.getInstance().getPlatform() == 0) {
            str = "YOUR_APP_ID_0";
        } else if (UltimateTv.getInstance().getPlatform() == 1) {
            str = "YOUR_APP_ID_1";
        } else if (UltimateTv.getInstance().getPlatform() == 2) {
            str = "YOUR_APP_ID_2";
        } else {
            str = UltimateTv.getInstance().getPlatform() == 3 ? "YOUR_APP_ID_3" : "YOUR_APP_ID_0";
        }
        String userId = UserSessionManager.getInstance().getCurrentUser() != null ? UserSessionManager.getInstance().getCurrentUser().getKugouUserId() : "0";
        hashMap.put("bucket", BUCKET_NAME);
        hashMap.put("userid", userId);
        hashMap.put("appid", str);
        hashMap.put("version", 92);
    }
}
