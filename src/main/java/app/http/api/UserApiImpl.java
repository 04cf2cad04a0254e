/*
 * Sends the user, setting and play-record requests of UserInfoApi on AppCore's download store.
 * Each parsed reply is returned as an Observable subscribed on the getTimedCache() scheduler.
 * Every call posts. Some add timeout(10L) and a retry count from 1 to 3, while others leave both
 * unset. None convert to Single, so an empty reply completes without an item.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.remote.api.UserInfoApi;

import io.reactivex.Observable;

/**
 * describe   用户相关接口
 */
public class UserApiImpl implements UserInfoApi {

    /**
     * The four ints are sent as sing_quality, background_play, screensaver_start_time and
     * screensaver, with no range check in this class.
     */
    @Override
    public Observable<BaseHttpResponse> updateUserSettings(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/userSetting/saveUserSetting"))
                .post()
                .param("sing_quality", singQuality)
                .param("background_play", backgroundPlay)
                .param("screensaver_start_time", screensaverStartTime)
                .param("screensaver", screensaver)
                .execute(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends no parameters and sets no timeout or retry.
     */
    @Override
    public Observable<UserInfoHttpResponse> fetchUserInfoSelf() {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/user/info"))
                .post()
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts to the device-activation path with no parameters, with timeout(10L) and retry(3); only
     * fetchUserInfoByName shares that retry count.
     */
    @Override
    public Observable<BaseHttpResponse> logoutUser() {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v2/device/deviceActive"))
                .post()
                .timeout(10L)
                .retry(3)
                .execute(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<UserInfoSetHttpResponse> fetchUserSettings() {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/userSetting/getUserSetting"))
                .post()
                .execute(UserInfoSetHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends only page to the play-record list path, in the same shape as fetchPlayListByPage.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByUser(int page) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/play/playRecordList"))
                .post()
                .timeout(10L)
                .param("page", page)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByPage(int page) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/enjoy/myEnjoySongs"))
                .post()
                .timeout(10L)
                .param("page", page)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * This registerUser overload posts play_info to the record-creation path and returns a
     * BaseHttpResponse. The four-argument overload is a different request with a different reply
     * type.
     */
    @Override
    public Observable<BaseHttpResponse> registerUser(String playInfo) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/play/createRecord"))
                .post()
                .param("play_info", playInfo)
                .execute(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Pages through the songs of a self-made playlist by playlist_id and page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByKeyword(String playlistId, int page) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/playlist/getSelfPlayListSongs"))
                .post()
                .timeout(10L)
                .param("page", page)
                .param("playlist_id", playlistId)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<SingerListHttpResponse> fetchSingerListByUser(String id, int page) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v2/enjoySinger/myEnjoySinger"))
                .post()
                .param("page", page)
                .timeout(10L)
                .retry(1)
                .execute(SingerListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Forwards sourceType as source_type, together with playlist_id and page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListPaged(String playlistId, int sourceType, int page) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v2/userCollectPlaylist/getUserCollectPlaylistSongs"))
                .post()
                .timeout(10L)
                .param("page", page)
                .param("playlist_id", playlistId)
                .param("source_type", sourceType)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts out_uid, nickname, img and mobile as given. The reply is parsed as
     * UserInfoHttpResponse, the same type fetchUserInfoSelf returns.
     */
    @Override
    public Observable<UserInfoHttpResponse> registerUser(String outUid, String nickname, String img, String mobile) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v3/outUser/getOrCreateOutUser"))
                .post()
                .param("out_uid", outUid)
                .param("nickname", nickname)
                .param("img", img)
                .param("mobile", mobile)
                .timeout(10L)
                .retry(1)
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends only out_uid to the v6 login-status path, with timeout(10L) and retry(3).
     */
    @Override
    public Observable<UserInfoHttpResponse> fetchUserInfoByName(String outUid) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v6/user/opUserLoginStatus"))
                .post()
                .param("out_uid", outUid)
                .timeout(10L)
                .retry(3)
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

}
