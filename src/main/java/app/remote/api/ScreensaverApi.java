/*
 * Declares screensaver-area requests returning RxJava Observables: a screensaver video, settings,
 * client IP, MV state, a base response, a file upload and three reads that each emit an
 * AdExitProxyHttpResponse.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import java.io.File;

import io.reactivex.Observable;

/**
 * 屏保接口
 */
public interface ScreensaverApi {
    Observable<ScreensaverTypeVideoResponse> fetchScreensaverVideo();
    
    Observable<BaseHttpResponse> fetchBaseResponse(String query);
    
    /**
     * Takes the file name as its own String, separate from the File object itself.
     */
    Observable<UploadHttpResponse> uploadFile(String fileName, File file);
    
    Observable<SettingInfoResponse> fetchSettingInfo();
    
    /**
     * fetchAdExitInfo, fetchAdExitStatus and fetchAdExitConfig share one response type and take no
     * arguments, so callers tell them apart only by the method called.
     */
    Observable<AdExitProxyHttpResponse> fetchAdExitInfo();
    
    Observable<ClientIpResponse> fetchClientIp();
    
    Observable<AdExitProxyHttpResponse> fetchAdExitStatus();
    
    Observable<MvStateInfoResponse> fetchMvState();
    
    Observable<AdExitProxyHttpResponse> fetchAdExitConfig();
}
