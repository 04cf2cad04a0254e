package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import java.io.File;

import x.a.z_2;

/**
 * 屏保接口
 */
public interface ScreensaverApi {
    z_2<ScreensaverTypeVideoResponse> fetchScreensaverVideo();
    
    /**
     * The query is the only input, and only the base response type comes back.
     */
    z_2<BaseHttpResponse> fetchBaseResponse(String query);
    
    /**
     * The name is passed separately from the File, so both must be supplied.
     */
    z_2<UploadHttpResponse> uploadFile(String fileName, File file);
    
    z_2<SettingInfoResponse> fetchSettingInfo();
    
    z_2<AdExitProxyHttpResponse> fetchAdExitInfo();
    
    z_2<ClientIpResponse> fetchClientIp();
    
    /**
     * fetchAdExitInfo, fetchAdExitStatus and fetchAdExitConfig all return AdExitProxyHttpResponse,
     * so the type does not tell them apart.
     */
    z_2<AdExitProxyHttpResponse> fetchAdExitStatus();
    
    z_2<MvStateInfoResponse> fetchMvState();
    
    z_2<AdExitProxyHttpResponse> fetchAdExitConfig();
}
