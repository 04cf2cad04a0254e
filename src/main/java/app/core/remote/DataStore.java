package app.core.remote;

import app.remote.api.KtvApi;
import app.remote.api.WxApi;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoSetHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.io.File;
import java.util.HashMap;
import netlib.http.client.request.HttpRequestBuilder;

/**
 * The app's backend as the screens and sources ask for it: request/create start a call to any
 * path (see HttpRequestBuilder), and each getter hands out the calls of one area by the names its
 * callers use; DataStoreImpl sends them through the app/http/api classes.
 */
public interface DataStore {

    HttpRequestBuilder request(String url);

    HttpRequestBuilder create(String url);

    WxApi getWxApi();

    app.remote.api.UserLoginApi getLoginApi();

    Single<ChoiceProxyHttpResponse> fetchKtvList();

    ActivationApi getActivationApi();

    MenuApi menuApi();

    RemoteApi getRemoteApi();

    AdApi getAdApi();

    ScreensaverService getScreensaverService();

    UploadApi getUploadApi();

    ReportStore getUserStore();

    ChoiceApi choiceApi();

    VarietyApi variety();

    MusicLibraryHttpInterface getMusicLibraryHttpInterface();

    ChoiceRequest mvLabInfo();

    LeaderBoardHttpApi leaderBoardApi();

    SongPageApi rankApi();

    SongPageApi randomListenApi();

    SquareHttp getSquareHttp();

    SquareService getSquareService();

    RadioService getRadioService();

    RadioApi getRadioApi();

    SearchHttpApi getSearchApi();

    SearchTipApi getThumbStore();

    VipHttpApi getVipApi();

    SingerHttpApi getSingerApi();

    KtvApi getKtvApi();

    SingerAlbumApi getDatabase();

    MvService getMvService();

    MvHttpApi getMvApi();

    MvNavApi mvNavApi();

    PlayHistoryStore getHistoryStore();

    PlayHistoryApi playHistoryApi();

    HistoryApi getHistoryApi();

    UserSongApi getUserSongApi();

    SettingApi getSettingApi();

    PlaylistHttpApi getPlaylistApi();

    NewSongApi getNewSongApi();

    NewSongReleaseApi songRequest();

    SongListHttpApi getSongListApi();

    CollectApi getCollectApi();

    DeleteApi getDeleteApi();

    SongInfoApi getSongApi();

    SongInfoApi getSongInterface();

    UserApi getUserApi();

    PartnerPlaylistApi playlistApi();

    SongPageApi copyrightPlaylistApi();

    UserSettingApi getFavoriteApi();

    SaveSettingApi getSetApi();

    DeviceApi getApi();

    interface ActivationApi {
        Observable<BaseHttpResponse> requestActivation();
    }

    interface MenuApi {
        Observable<MainMenuHttpResponse> requestMainMenu();
    }

    interface RemoteApi {
        Observable<SettingInfoResponse> fetchSettingInfo();
        Observable<ClientIpResponse> fetchClientIp();
        Observable<MvStateInfoResponse> fetchMvStateInfo();
    }

    interface AdApi {
        Observable<AdExitProxyHttpResponse> requestHomeAd();
        Observable<AdExitProxyHttpResponse> requestExitAd();
        Observable<AdExitProxyHttpResponse> requestBackupAd();
    }

    interface ScreensaverService {
        Observable<ScreensaverTypeVideoResponse> requestScreensaverTypes();
    }

    interface UploadApi {
        Observable<UploadHttpResponse> upload(String fileName, java.io.File file);
    }

    interface ReportStore {
        void report(String topic, String message);
    }

    interface ChoiceApi {
        Observable<ChoiceProxyHttpResponse> requestGoodChooseInfo();
    }

    interface VarietyApi {
        Observable<ChoiceProxyHttpResponse> requestVarietyInfo();
    }

    interface MusicLibraryHttpInterface {
        Observable<ChoiceProxyHttpResponse> requestMusicLibraryInfo();
    }

    interface ChoiceRequest {
        Observable<ChoiceProxyHttpResponse> request();
    }

    interface LeaderBoardHttpApi {
        Observable<LeaderBoardProxyHttpResponse> requestLeaderBoard();
    }

    interface SongPageApi {
        Observable<PlayListHttpResponse> getSongs(String playlistId, int page);
    }

    interface SquareHttp {
        Observable<PlaylistAllCategoryHttpResponse> requestPlaylistAllCategory();
        Observable<BaseHttpResponse> saveUserCategories(String navs);
    }

    interface SquareService {
        Observable<SquareListHttpResponse> getPlaylistByCategory(int categoryId, int page);
        Observable<SquareTitleHttpResponse> getUserPlaylistSquareNav();
    }

    interface RadioService {
        Observable<TransceiverTitleHttpResponse> getRadioNav();
        Observable<TransceiverListHttpResponse> getRadioList(int groupId);
    }

    interface RadioApi {
        Observable<TransceiverInfoHttpResponse> getTransceiverInfo(String radioId);
    }

    interface SearchHttpApi {
        Observable<RecommendationHttpResponse> getRecommendation();
        Observable<PlayListHttpResponse> searchSongs(String keyword, int page);
        Observable<SearchMvHttpResponse> searchMv(String keyword, int page);
        Observable<SearchVoiceHttpResponse> searchVoice(String voiceText, String content);
        Observable<PlayListHttpResponse> getSongsByIds(String songIds, String needVip);
    }

    interface SearchTipApi {
        Observable<SearchTipHttpResponse> searchTips(String keyword);
    }

    interface VipHttpApi {
        Observable<VipHttpResponse> getKtvVip();
        Observable<VipHttpResponse> getMusicVip();
        Observable<VipHttpResponse> getUpgradePackage();
        Observable<OrderResponse> fetchOrder(String goodsId);
        Observable<RenewStateResponse> requestRenewState();
        Observable<VipOrderResponse> requestOrderList(int page);
        Observable<BaseHttpResponse> requestCommodity();
    }

    interface SingerHttpApi {
        Observable<SingerTitleHttpResponse> requestSingerTitles();
        Observable<PlayListHttpResponse> getSingerSongs(String singerId, int page);
        Observable<AlbumHttpResponse> getAlbumSongs(String albumId, int page);
        Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse> requestSingerInfo(String singerId);
        Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse> requestSingerList(String type, int page);
        Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse> requestSingerListByFirst(String type, int page);
        Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse> requestCollectedSingers(String singerId, int page);
    }

    interface SingerAlbumApi {
        Observable<AlbumListHttpResponse> getSingerAlbumList(String singerId, int page);
    }

    interface MvService {
        Observable<MvRelatedResponse> requestRelatedMv(String songName);
    }

    interface MvHttpApi {
        Observable<PlayListHttpResponse> requestCollectedMvs(int page);
        Observable<MvDetailInfoResponse> requestMvDetail(String mvId);
        Observable<PlayListHttpResponse> requestMvGroup(String source, String groupId);
        Observable<PlayListHttpResponse> requestAllCategoryMvList(String categoryId, int page);
        Observable<PlayListHttpResponse> requestTmeLiveMvList(String liveType, int page);
        Observable<PlayListHttpResponse> requestSelfOperatedMvList(String playListId, int page);
        Observable<BaseHttpResponse> unCollectMv(String mvId);
        Observable<BaseHttpResponse> collectMv(String mvId, String name, String pic, String singerId, String singerName);
    }

    interface MvNavApi {
        Observable<PlayListHttpResponse> requestMvNavs();
    }

    interface PlayHistoryStore {
        Observable<PlayListHttpResponse> getPlayHistory(int page);
    }

    interface PlayHistoryApi {
        Observable<PlayListHttpResponse> getHistorySongs(int page);
    }

    interface HistoryApi {
        Observable<BaseHttpResponse> submitHistory(String playInfo);
    }

    interface UserSongApi {
        Observable<PlayListHttpResponse> getFavoriteSongs(int page);
        Observable<PlayListHttpResponse> getPlaylistSongs(String playlistId, int page);
    }

    interface SettingApi {
        Observable<BaseHttpResponse> uploadSettings(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver);
    }

    interface PlaylistHttpApi {
        Observable<PlayListHttpResponse> getDailyRecommend();
        Observable<PlayListHttpResponse> getGuessYouLike();
        Observable<PlayListHttpResponse> getSongGroup(String source, String groupId);
        Observable<PlayListHttpResponse> getPlaylistSongs(String playlistId, int page);
        Observable<PlayListHttpResponse> getCustomPlaylistSongs(String playlistId, int page);
    }

    interface NewSongApi {
        Observable<PlayListHttpResponse> getSongs(String topId, int page);
    }

    interface NewSongReleaseApi {
        Observable<NewSongReleaseHttpResponse> requestNewSongRelease();
    }

    interface SongListHttpApi {
        Observable<SongListHttpResponse> requestCollectSongList();
        Single<BaseHttpResponse> deleteSongList(String playlistId, String type);
        Observable<SongListHttpResponse> requestSongLists();
        Single<com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse> requestCreateSongList(String name);
        Observable<BaseHttpResponse> requestRenameSongList(String playlistId, String newName);
        Observable<BaseHttpResponse> requestDeleteSongList(String playlistId);
        Observable<BaseHttpResponse> addSongToSongList(int type, String songId, String playlistId, String singerId);
    }

    interface CollectApi {
        Single<BaseHttpResponse> collect(SongBean songBean);
        Single<BaseHttpResponse> unCollect(SongBean songBean);
        Observable<PlayListHttpResponse> getCollectedPlaylistSongs(String playlistId, int sourceType, int page);
        Single<BaseHttpResponse> collectSinger(String singerId);
        Single<BaseHttpResponse> cancelCollectSinger(String singerId);
    }

    interface DeleteApi {
        Single<BaseHttpResponse> deleteSong(String songId);
        Single<BaseHttpResponse> deleteListSong(int standby, String songId, String playlistId, String singerId, String songExtraId);
    }

    interface SongInfoApi {
        Single<SongHttpResponse> requestSongInfo(String songId);
        Single<SongHttpResponse> requestSongInfo(String songId, int qualityType, boolean withLyric);
    }

    interface UserApi {
        Observable<UserInfoHttpResponse> requestUserInfo();
        Observable<UserInfoSetHttpResponse> requestUserSetting();
        Observable<BaseHttpResponse> updateUserSetting(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver);
        Observable<UserInfoHttpResponse> requestUserInfoByOpenId(String outUid);
        Observable<BaseHttpResponse> requestVerificationCode(String phone);
        Observable<UserInfoHttpResponse> requestClientUserAuth(java.util.HashMap<String, String> params);
        Observable<PhoneHttpResponse> loginByCode(String phone, String code);
        Observable<PhoneHttpResponse> loginByCodeWithVid(String phone, String code, String vid);
        Observable<PhoneHttpResponse> loginByKugouUser(String kguid, String phone, String code);
        Observable<PhoneHttpResponse> loginByKugouUserWithVid(String kuid, String phone, String code, String vid);
        Observable<LoginHttpResponse> checkUserInfo();
    }

    interface PartnerPlaylistApi {
        Observable<PlayListHttpResponse> getPlaylistSongs(String playlistId, int page);
    }

    interface UserSettingApi {
        Observable<BaseHttpResponse> setFavorite(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver);
    }

    interface SaveSettingApi {
        Observable<BaseHttpResponse> saveSetting(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver);
    }

    interface DeviceApi {
        Observable<BaseHttpResponse> activate();
    }
}
