package app.core.remote;

import android.text.TextUtils;
import app.core.AppCore;
import app.data.repository.UserRepository;
import app.http.api.FavoriteSongRepository;
import app.http.api.GoodChooseRepository;
import app.http.api.KtvRepository;
import app.remote.api.KtvApi;
import app.http.api.LeaderBoardRepository;
import app.http.api.LoginApi;
import app.http.api.MusicLibraryApi;
import app.http.api.MvApi;
import app.http.api.ProgramApi;
import app.http.api.RandListenRepository;
import app.http.api.SearchApi;
import app.http.api.SettingsRepository;
import app.http.api.SingerApi;
import app.http.api.SongApiImpl;
import app.http.api.SquareApiImpl;
import app.http.api.TopicReporter;
import app.http.api.TransceiverApiImpl;
import app.http.api.UserApiImpl;
import app.http.api.VarietyApiImpl;
import app.http.api.VipApiImpl;
import app.http.api.WechatApiImpl;
import app.net.interceptor2.NoopCallback;
import app.net.interceptor2.ResponseLogger;
import app.net.interceptor2.RetryPredicate;
import app.remote.api.WxApi;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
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
import java.util.Map;
import netlib.http.client.request.HttpRequestBuilder;

/**
 * Builds each backend call with the common parameters (the signed-in user's token as "token", the device id as
 * "deviceeid") and
 * the network layer's handlers (RetryPredicate, ResponseLogger, NoopCallback), and answers each
 * getter with the app/http/api class that serves the same path.
 */
public class DataStoreImpl implements DataStore {

    public final FavoriteSongRepository favoriteSongRepository = new FavoriteSongRepository();
    public final GoodChooseRepository goodChooseRepository = new GoodChooseRepository();
    public final KtvRepository ktvRepository = new KtvRepository();
    public final LeaderBoardRepository leaderBoardRepository = new LeaderBoardRepository();
    public final LoginApi loginApi = new LoginApi();
    public final MusicLibraryApi musicLibraryApi = new MusicLibraryApi();
    public final MvApi mvApi = new MvApi();
    public final ProgramApi programApi = new ProgramApi();
    public final RandListenRepository randListenRepository = new RandListenRepository();
    public final SearchApi searchApi = new SearchApi();
    public final SettingsRepository settingsRepository = new SettingsRepository();
    public final SingerApi singerApi = new SingerApi();
    public final SongApiImpl songApiImpl = new SongApiImpl();
    public final SquareApiImpl squareApiImpl = new SquareApiImpl();
    public final TopicReporter topicReporter = new TopicReporter();
    public final TransceiverApiImpl transceiverApiImpl = new TransceiverApiImpl();
    public final UserApiImpl userApiImpl = new UserApiImpl();
    public final VarietyApiImpl varietyApiImpl = new VarietyApiImpl();
    public final VipApiImpl vipApiImpl = new VipApiImpl();
    public final WxApi wxApi = new WechatApiImpl();

    @Override
    public HttpRequestBuilder request(String url) {
        return new HttpRequestBuilder(url)
                .setCommonParams(commonParams())
                .setHandlers(new RetryPredicate(), new ResponseLogger(), new NoopCallback());
    }

    @Override
    public HttpRequestBuilder create(String url) {
        return request(url);
    }

    @Override
    public WxApi getWxApi() {
        return wxApi;
    }

    @Override
    public app.remote.api.UserLoginApi getLoginApi() {
        return loginApi;
    }

    /**
     * The token of the signed-in user, when there is one, and the device id ("deviceeid", the name the app's
     * own links use), which the device calls (activation, WeChat transfer, error logs) send no other way.
     */
    public Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        UserRepository users = AppCore.getInstance().getVipStore();
        UserBean user = users == null ? null : users.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            params.put("token", user.getToken());
        }
        params.put("deviceeid", app.core.DeviceInfo2.getInstance().getDeviceId());
        return params;
    }

    @Override
    public ActivationApi getActivationApi() {
        return new ActivationApi() {
            @Override
            public Observable<BaseHttpResponse> requestActivation() {
                return userApiImpl.logoutUser();
            }
        };
    }

    @Override
    public MenuApi menuApi() {
        return new MenuApi() {
            @Override
            public Observable<MainMenuHttpResponse> requestMainMenu() {
                return programApi.fetchMainMenu();
            }
        };
    }

    @Override
    public RemoteApi getRemoteApi() {
        return new RemoteApi() {
            @Override
            public Observable<SettingInfoResponse> fetchSettingInfo() {
                return settingsRepository.fetchSettingInfo();
            }

            @Override
            public Observable<ClientIpResponse> fetchClientIp() {
                return settingsRepository.fetchClientIp();
            }

            @Override
            public Observable<MvStateInfoResponse> fetchMvStateInfo() {
                return settingsRepository.fetchMvState();
            }
        };
    }

    @Override
    public AdApi getAdApi() {
        return new AdApi() {
            @Override
            public Observable<AdExitProxyHttpResponse> requestHomeAd() {
                return settingsRepository.fetchAdExitInfo();
            }

            @Override
            public Observable<AdExitProxyHttpResponse> requestExitAd() {
                return settingsRepository.fetchAdExitConfig();
            }

            @Override
            public Observable<AdExitProxyHttpResponse> requestBackupAd() {
                return settingsRepository.fetchAdExitStatus();
            }
        };
    }

    @Override
    public ScreensaverService getScreensaverService() {
        return new ScreensaverService() {
            @Override
            public Observable<ScreensaverTypeVideoResponse> requestScreensaverTypes() {
                return settingsRepository.fetchScreensaverVideo();
            }
        };
    }

    @Override
    public UploadApi getUploadApi() {
        return new UploadApi() {
            @Override
            public Observable<UploadHttpResponse> upload(String fileName, java.io.File file) {
                return settingsRepository.uploadFile(fileName, file);
            }
        };
    }

    @Override
    public ReportStore getUserStore() {
        return new ReportStore() {
            @Override
            public void report(String topic, String message) {
                topicReporter.onResult(topic, message);
            }
        };
    }

    @Override
    public ChoiceApi choiceApi() {
        return new ChoiceApi() {
            @Override
            public Observable<ChoiceProxyHttpResponse> requestGoodChooseInfo() {
                return goodChooseRepository.fetchChoiceProxy();
            }
        };
    }

    @Override
    public VarietyApi variety() {
        return new VarietyApi() {
            @Override
            public Observable<ChoiceProxyHttpResponse> requestVarietyInfo() {
                return varietyApiImpl.fetchChoiceProxy();
            }
        };
    }

    @Override
    public MusicLibraryHttpInterface getMusicLibraryHttpInterface() {
        return new MusicLibraryHttpInterface() {
            @Override
            public Observable<ChoiceProxyHttpResponse> requestMusicLibraryInfo() {
                return musicLibraryApi.fetchChoiceProxy();
            }
        };
    }

    @Override
    public ChoiceRequest mvLabInfo() {
        return new ChoiceRequest() {
            @Override
            public Observable<ChoiceProxyHttpResponse> request() {
                return mvApi.fetchChoiceProxy();
            }
        };
    }

    @Override
    public LeaderBoardHttpApi leaderBoardApi() {
        return new LeaderBoardHttpApi() {
            @Override
            public Observable<LeaderBoardProxyHttpResponse> requestLeaderBoard() {
                return leaderBoardRepository.fetchLeaderBoard();
            }
        };
    }

    @Override
    public SongPageApi rankApi() {
        return new SongPageApi() {
            @Override
            public Observable<PlayListHttpResponse> getSongs(String playlistId, int page) {
                return leaderBoardRepository.fetchPlayList(playlistId, page);
            }
        };
    }

    @Override
    public SongPageApi randomListenApi() {
        return new SongPageApi() {
            @Override
            public Observable<PlayListHttpResponse> getSongs(String playlistId, int page) {
                return randListenRepository.fetchPlayList(playlistId, page);
            }
        };
    }

    @Override
    public SquareHttp getSquareHttp() {
        return new SquareHttp() {
            @Override
            public Observable<PlaylistAllCategoryHttpResponse> requestPlaylistAllCategory() {
                return squareApiImpl.fetchAllCategories();
            }

            @Override
            public Observable<BaseHttpResponse> saveUserCategories(String navs) {
                return squareApiImpl.fetchSquareBase(navs);
            }
        };
    }

    @Override
    public SquareService getSquareService() {
        return new SquareService() {
            @Override
            public Observable<SquareListHttpResponse> getPlaylistByCategory(int categoryId, int page) {
                return squareApiImpl.fetchSquareList(categoryId, page);
            }

            @Override
            public Observable<SquareTitleHttpResponse> getUserPlaylistSquareNav() {
                return squareApiImpl.fetchSquareTitle();
            }
        };
    }

    @Override
    public RadioService getRadioService() {
        return new RadioService() {
            @Override
            public Observable<TransceiverTitleHttpResponse> getRadioNav() {
                return transceiverApiImpl.fetchTransceiverTitle();
            }

            @Override
            public Observable<TransceiverListHttpResponse> getRadioList(int groupId) {
                return transceiverApiImpl.fetchTransceiverList(groupId);
            }
        };
    }

    @Override
    public RadioApi getRadioApi() {
        return new RadioApi() {
            @Override
            public Observable<TransceiverInfoHttpResponse> getTransceiverInfo(String radioId) {
                return transceiverApiImpl.fetchTransceiverInfo(radioId);
            }
        };
    }

    @Override
    public SearchHttpApi getSearchApi() {
        return new SearchHttpApi() {
            @Override
            public Observable<RecommendationHttpResponse> getRecommendation() {
                return searchApi.fetchRecommendation();
            }

            @Override
            public Observable<PlayListHttpResponse> searchSongs(String keyword, int page) {
                return searchApi.fetchSearchPlayList(keyword, page);
            }

            @Override
            public Observable<SearchMvHttpResponse> searchMv(String keyword, int page) {
                return searchApi.searchMv(keyword, page);
            }

            @Override
            public Observable<SearchVoiceHttpResponse> searchVoice(String voiceText, String content) {
                return searchApi.searchVoice(voiceText, content);
            }

            @Override
            public Observable<PlayListHttpResponse> getSongsByIds(String songIds, String needVip) {
                return searchApi.fetchSearchPlayListByType(songIds, needVip);
            }
        };
    }

    @Override
    public SearchTipApi getThumbStore() {
        return new SearchTipApi() {
            @Override
            public Observable<SearchTipHttpResponse> searchTips(String keyword) {
                return searchApi.fetchSearchTips(keyword);
            }
        };
    }

    @Override
    public VipHttpApi getVipApi() {
        return new VipHttpApi() {
            @Override
            public Observable<VipHttpResponse> getKtvVip() {
                return vipApiImpl.fetchVipStatus();
            }

            @Override
            public Observable<VipHttpResponse> getMusicVip() {
                return vipApiImpl.fetchVipDetail();
            }

            @Override
            public Observable<VipHttpResponse> getUpgradePackage() {
                return vipApiImpl.fetchVipInfo();
            }

            @Override
            public Observable<OrderResponse> fetchOrder(String goodsId) {
                return vipApiImpl.fetchOrder(goodsId);
            }

            @Override
            public Observable<RenewStateResponse> requestRenewState() {
                return vipApiImpl.fetchRenewState();
            }

            @Override
            public Observable<VipOrderResponse> requestOrderList(int page) {
                return vipApiImpl.fetchVipOrder(page);
            }

            @Override
            public Observable<BaseHttpResponse> requestCommodity() {
                return vipApiImpl.fetchBaseVip();
            }
        };
    }

    @Override
    public KtvApi getKtvApi() {
        return ktvRepository;
    }

    @Override
    public SingerHttpApi getSingerApi() {
        return new SingerHttpApi() {
            @Override
            public Observable<SingerTitleHttpResponse> requestSingerTitles() {
                return singerApi.fetchSingerTitles();
            }

            @Override
            public Observable<PlayListHttpResponse> getSingerSongs(String singerId, int page) {
                return singerApi.fetchSingerPlayList(singerId, page);
            }

            @Override
            public Observable<AlbumHttpResponse> getAlbumSongs(String albumId, int page) {
                return singerApi.fetchAlbums(albumId, page);
            }

            @Override
            public Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse> requestSingerInfo(String singerId) {
                return singerApi.fetchSingerInfo(singerId);
            }

            @Override
            public Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse> requestSingerList(String type, int page) {
                return singerApi.fetchSingerList(type, page);
            }

            @Override
            public Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse> requestSingerListByFirst(String type, int page) {
                return singerApi.fetchSingerListByGenre(type, page);
            }

            @Override
            public Observable<com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse> requestCollectedSingers(String singerId, int page) {
                return userApiImpl.fetchSingerListByUser(singerId, page);
            }
        };
    }

    @Override
    public SingerAlbumApi getDatabase() {
        return new SingerAlbumApi() {
            @Override
            public Observable<AlbumListHttpResponse> getSingerAlbumList(String singerId, int page) {
                return singerApi.fetchAlbumList(singerId, page);
            }
        };
    }

    @Override
    public MvService getMvService() {
        return new MvService() {
            @Override
            public Observable<MvRelatedResponse> requestRelatedMv(String songName) {
                return mvApi.fetchMvRelated(songName);
            }
        };
    }

    @Override
    public MvHttpApi getMvApi() {
        return new MvHttpApi() {
            @Override
            public Observable<PlayListHttpResponse> requestCollectedMvs(int page) {
                return mvApi.fetchPlayListByPage(page);
            }

            @Override
            public Observable<MvDetailInfoResponse> requestMvDetail(String mvId) {
                return mvApi.fetchMvDetail(mvId);
            }

            @Override
            public Observable<PlayListHttpResponse> requestMvGroup(String source, String groupId) {
                return mvApi.fetchPlayListBySource(source, groupId);
            }

            @Override
            public Observable<PlayListHttpResponse> requestAllCategoryMvList(String categoryId, int page) {
                return mvApi.fetchPlayListByArtist(categoryId, page);
            }

            @Override
            public Observable<PlayListHttpResponse> requestTmeLiveMvList(String liveType, int page) {
                return mvApi.fetchPlayListByKeyword(liveType, page);
            }

            @Override
            public Observable<PlayListHttpResponse> requestSelfOperatedMvList(String playListId, int page) {
                return mvApi.fetchPlayListByTag(playListId, page);
            }

            @Override
            public Observable<BaseHttpResponse> unCollectMv(String mvId) {
                return mvApi.fetchBaseResponse(mvId);
            }

            @Override
            public Observable<BaseHttpResponse> collectMv(String mvId, String name, String pic, String singerId, String singerName) {
                return mvApi.submitMv(mvId, name, pic, singerId, singerName);
            }
        };
    }

    @Override
    public MvNavApi mvNavApi() {
        return new MvNavApi() {
            @Override
            public Observable<PlayListHttpResponse> requestMvNavs() {
                return mvApi.fetchPlayListAll();
            }
        };
    }

    @Override
    public PlayHistoryStore getHistoryStore() {
        return new PlayHistoryStore() {
            @Override
            public Observable<PlayListHttpResponse> getPlayHistory(int page) {
                return userApiImpl.fetchPlayListByUser(page);
            }
        };
    }

    @Override
    public PlayHistoryApi playHistoryApi() {
        return new PlayHistoryApi() {
            @Override
            public Observable<PlayListHttpResponse> getHistorySongs(int page) {
                return userApiImpl.fetchPlayListByUser(page);
            }
        };
    }

    @Override
    public HistoryApi getHistoryApi() {
        return new HistoryApi() {
            @Override
            public Observable<BaseHttpResponse> submitHistory(String playInfo) {
                return userApiImpl.registerUser(playInfo);
            }
        };
    }

    @Override
    public UserSongApi getUserSongApi() {
        return new UserSongApi() {
            @Override
            public Observable<PlayListHttpResponse> getFavoriteSongs(int page) {
                return userApiImpl.fetchPlayListByPage(page);
            }

            @Override
            public Observable<PlayListHttpResponse> getPlaylistSongs(String playlistId, int page) {
                return userApiImpl.fetchPlayListByKeyword(playlistId, page);
            }
        };
    }

    @Override
    public SettingApi getSettingApi() {
        return new SettingApi() {
            @Override
            public Observable<BaseHttpResponse> uploadSettings(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver) {
                return userApiImpl.updateUserSettings(singQuality, backgroundPlay, screensaverStartTime, screensaver);
            }
        };
    }

    @Override
    public PlaylistHttpApi getPlaylistApi() {
        return new PlaylistHttpApi() {
            @Override
            public Observable<PlayListHttpResponse> getDailyRecommend() {
                return songApiImpl.fetchPlayListHot();
            }

            @Override
            public Observable<PlayListHttpResponse> getGuessYouLike() {
                return songApiImpl.fetchPlayListTop();
            }

            @Override
            public Observable<PlayListHttpResponse> getSongGroup(String source, String groupId) {
                return songApiImpl.fetchSongListByKeyword(source, groupId);
            }

            @Override
            public Observable<PlayListHttpResponse> getPlaylistSongs(String playlistId, int page) {
                return squareApiImpl.fetchSquarePlayList(playlistId, page);
            }

            @Override
            public Observable<PlayListHttpResponse> getCustomPlaylistSongs(String playlistId, int page) {
                return songApiImpl.fetchCollectedSongs(playlistId, page);
            }
        };
    }

    @Override
    public NewSongApi getNewSongApi() {
        return new NewSongApi() {
            @Override
            public Observable<PlayListHttpResponse> getSongs(String topId, int page) {
                return songApiImpl.fetchSongListByTag(topId, page);
            }
        };
    }

    @Override
    public NewSongReleaseApi songRequest() {
        return new NewSongReleaseApi() {
            @Override
            public Observable<NewSongReleaseHttpResponse> requestNewSongRelease() {
                return songApiImpl.fetchNewSongRelease();
            }
        };
    }

    @Override
    public SongListHttpApi getSongListApi() {
        return new SongListHttpApi() {
            @Override
            public Observable<SongListHttpResponse> requestCollectSongList() {
                return songApiImpl.fetchSongListRecent();
            }

            @Override
            public Single<BaseHttpResponse> deleteSongList(String playlistId, String type) {
                return songApiImpl.cancelCollect(playlistId, type);
            }

            @Override
            public Observable<SongListHttpResponse> requestSongLists() {
                return songApiImpl.fetchSongListAll();
            }

            @Override
            public Single<com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse> requestCreateSongList(String name) {
                return songApiImpl.createSongList(name);
            }

            @Override
            public Observable<BaseHttpResponse> requestRenameSongList(String playlistId, String newName) {
                return songApiImpl.renameSongList(playlistId, newName).toObservable();
            }

            @Override
            public Observable<BaseHttpResponse> requestDeleteSongList(String playlistId) {
                return songApiImpl.deleteSongList(playlistId).toObservable();
            }

            @Override
            public Observable<BaseHttpResponse> addSongToSongList(int type, String songId, String playlistId, String singerId) {
                return songApiImpl.addSongToList(type, songId, playlistId, singerId).toObservable();
            }
        };
    }

    @Override
    public CollectApi getCollectApi() {
        return new CollectApi() {
            @Override
            public Single<BaseHttpResponse> collect(SongBean songBean) {
                return favoriteSongRepository.addSong(songBean);
            }

            @Override
            public Single<BaseHttpResponse> unCollect(SongBean songBean) {
                return favoriteSongRepository.removeSong(songBean);
            }

            @Override
            public Observable<PlayListHttpResponse> getCollectedPlaylistSongs(String playlistId, int sourceType, int page) {
                return userApiImpl.fetchPlayListPaged(playlistId, sourceType, page);
            }

            @Override
            public Single<BaseHttpResponse> collectSinger(String singerId) {
                return songApiImpl.fetchSongListByCategory(singerId);
            }

            @Override
            public Single<BaseHttpResponse> cancelCollectSinger(String singerId) {
                return songApiImpl.fetchSongListByName(singerId);
            }
        };
    }

    @Override
    public DeleteApi getDeleteApi() {
        return new DeleteApi() {
            @Override
            public Single<BaseHttpResponse> deleteSong(String songId) {
                return songApiImpl.removeSongFromList(songId);
            }

            @Override
            public Single<BaseHttpResponse> deleteListSong(int standby, String songId, String playlistId, String singerId, String songExtraId) {
                return songApiImpl.addSongToListWithExtra(standby, songId, playlistId, singerId, songExtraId);
            }
        };
    }

    @Override
    public SongInfoApi getSongApi() {
        return new SongInfoApi() {
            @Override
            public Single<SongHttpResponse> requestSongInfo(String songId) {
                return songApiImpl.fetchSongDetailById(songId);
            }

            @Override
            public Single<SongHttpResponse> requestSongInfo(String songId, int qualityType, boolean withLyric) {
                return songApiImpl.fetchSongDetail(songId, qualityType, withLyric);
            }
        };
    }

    @Override
    public SongInfoApi getSongInterface() {
        return new SongInfoApi() {
            @Override
            public Single<SongHttpResponse> requestSongInfo(String songId) {
                return songApiImpl.fetchSongDetailById(songId);
            }

            @Override
            public Single<SongHttpResponse> requestSongInfo(String songId, int qualityType, boolean withLyric) {
                return songApiImpl.fetchSongDetail(songId, qualityType, withLyric);
            }
        };
    }

    @Override
    public UserApi getUserApi() {
        return new UserApi() {
            @Override
            public Observable<UserInfoHttpResponse> requestUserInfo() {
                return userApiImpl.fetchUserInfoSelf();
            }

            @Override
            public Observable<UserInfoSetHttpResponse> requestUserSetting() {
                return userApiImpl.fetchUserSettings();
            }

            @Override
            public Observable<BaseHttpResponse> updateUserSetting(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver) {
                return userApiImpl.updateUserSettings(singQuality, backgroundPlay, screensaverStartTime, screensaver);
            }

            @Override
            public Observable<UserInfoHttpResponse> requestUserInfoByOpenId(String outUid) {
                return userApiImpl.fetchUserInfoByName(outUid);
            }

            @Override
            public Observable<BaseHttpResponse> requestVerificationCode(String phone) {
                return loginApi.sendSmsCode(phone);
            }

            @Override
            public Observable<UserInfoHttpResponse> requestClientUserAuth(java.util.HashMap<String, String> params) {
                return loginApi.fetchUserInfo(params);
            }

            @Override
            public Observable<PhoneHttpResponse> loginByCode(String phone, String code) {
                return loginApi.loginByPhone(phone, code);
            }

            @Override
            public Observable<PhoneHttpResponse> loginByCodeWithVid(String phone, String code, String vid) {
                return loginApi.updatePhone(phone, code, vid);
            }

            @Override
            public Observable<PhoneHttpResponse> loginByKugouUser(String kguid, String phone, String code) {
                return loginApi.bindPhone(kguid, phone, code);
            }

            @Override
            public Observable<PhoneHttpResponse> loginByKugouUserWithVid(String kuid, String phone, String code, String vid) {
                return loginApi.registerPhone(kuid, phone, code, vid);
            }

            @Override
            public Observable<LoginHttpResponse> checkUserInfo() {
                return loginApi.fetchLoginInfo();
            }
        };
    }

    @Override
    public PartnerPlaylistApi playlistApi() {
        return new PartnerPlaylistApi() {
            @Override
            public Observable<PlayListHttpResponse> getPlaylistSongs(String playlistId, int page) {
                return songApiImpl.fetchSongListPage(playlistId, page);
            }
        };
    }

    @Override
    public SongPageApi copyrightPlaylistApi() {
        return new SongPageApi() {
            @Override
            public Observable<PlayListHttpResponse> getSongs(String playlistId, int page) {
                return songApiImpl.fetchSongListByArtist(playlistId, page);
            }
        };
    }

    @Override
    public UserSettingApi getFavoriteApi() {
        return new UserSettingApi() {
            @Override
            public Observable<BaseHttpResponse> setFavorite(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver) {
                return userApiImpl.updateUserSettings(singQuality, backgroundPlay, screensaverStartTime, screensaver);
            }
        };
    }

    @Override
    public SaveSettingApi getSetApi() {
        return new SaveSettingApi() {
            @Override
            public Observable<BaseHttpResponse> saveSetting(int singQuality, int backgroundPlay, int screensaverStartTime, int screensaver) {
                return userApiImpl.updateUserSettings(singQuality, backgroundPlay, screensaverStartTime, screensaver);
            }
        };
    }

    @Override
    public DeviceApi getApi() {
        return new DeviceApi() {
            @Override
            public Observable<BaseHttpResponse> activate() {
                return userApiImpl.logoutUser();
            }
        };
    }

    @Override
    public Single<ChoiceProxyHttpResponse> fetchKtvList() {
        return ktvRepository.fetchChoiceProxy().firstOrError();
    }
}
