/*
 * Wraps the settings, screensaver, advert, client info and error-log endpoints, each as a cold
 * Observable built from the shared request creator and run on the getTimedCache scheduler. Three
 * advert calls hit the same /v5/adver/getAdverInfo path and differ only in the type parameter: 1,
 * 3 and 2. Most calls use timeout(10), but the two error-log calls use timeout(30). One uploads a
 * log file as part of a request; the other posts a path string.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

import java.io.File;

import app.core.AppCore;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.ScreensaverApi;

import io.reactivex.Observable;

/**
 * 设置、广告及错误日志接口
 */
public class SettingsRepository implements ScreensaverApi {
    
    @Override
    public Observable<ScreensaverTypeVideoResponse> fetchScreensaverVideo() {
        // Sends the fixed type "2" as a GET parameter and parses the result as a video screensaver
        // response.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/lyricScreenSet/getLyricScreenSet")).get().timeout(10).addParam("type", "2").toObservable(ScreensaverTypeVideoResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<SettingInfoResponse> fetchSettingInfo() {
        // useCache(false) appears only on this request in this class, asking the builder not to
        // use its cache when fetching settings.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/setting/getSettingInfo")).get().timeout(10).useCache(false).toObservable(SettingInfoResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<AdExitProxyHttpResponse> fetchAdExitInfo() {
        // type "1" on the shared advert path; fetchAdExitStatus sends "3" and fetchAdExitConfig
        // sends "2".
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/adver/getAdverInfo")).get().timeout(10).addParam("type", "1").toObservable(AdExitProxyHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<ClientIpResponse> fetchClientIp() {
        // POST with no parameters to the common server info endpoint, parsed as ClientIpResponse.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v4/common/getCommenServerInfo")).post().timeout(10).toObservable(ClientIpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<AdExitProxyHttpResponse> fetchAdExitStatus() {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/adver/getAdverInfo")).get().timeout(10).addParam("type", "3").toObservable(AdExitProxyHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<MvStateInfoResponse> fetchMvState() {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/setting/mvVipStatus")).get().timeout(10).toObservable(MvStateInfoResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<AdExitProxyHttpResponse> fetchAdExitConfig() {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/adver/getAdverInfo")).get().timeout(10).addParam("type", "2").toObservable(AdExitProxyHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<UploadHttpResponse> uploadFile(String fileTxt, File file) {
        // Attaches file under the error_log field with the name fileTxt plus ".txt" and type
        // text/plain. For example, fileTxt "crash" is uploaded as "crash.txt".
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v4/data/uploadClientErrorLog"))
                .post()
                .addFile("error_log", fileTxt + ".txt", "text/plain", file)
                .timeout(30)
                .toObservable(UploadHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<BaseHttpResponse> fetchBaseResponse(String urlPath) {
        // Posts urlPath under the path key, with the same timeout(30) as the upload.
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v4/data/addClientErrorLogPath"))
                .post()
                .addParam("path", urlPath)
                .timeout(30)
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
