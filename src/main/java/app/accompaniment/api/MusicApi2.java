/*
 * Builds signed POST requests for a music catalogue service and returns each one as an RxJava
 * Observable. Each public method fills a new HashMap with request fields and gets a signature
 * string from UserRequestSigner. It then passes both to a Retrofit-generated ApiService proxy,
 * which sends the signature as a header and the map as the body. Responses from paged or
 * song-bearing endpoints are chained through SourceMappers transformers. These receive the
 * requested page, a fixed label per call, and sometimes the id of the source list. A single lazily
 * created shared instance holds the Retrofit object that every call uses.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses;
import com.zaltatro.ultimatetv.entity.FavSongResponses;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryList;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.RadioList;
import com.zaltatro.ultimatetv.entity.RecommendedPlaylistList;
import com.zaltatro.ultimatetv.entity.ResourceGroupList;
import com.zaltatro.ultimatetv.entity.ResourceList;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;
import com.zaltatro.ultimatetv.entity.Slot;
import com.zaltatro.ultimatetv.entity.SongBehavior;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.entity.SpecialAreaList;
import com.zaltatro.ultimatetv.entity.TopListGroupList;
import com.zaltatro.ultimatetv.entity.VoiceSearchResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import app.accompaniment.data.SourceMappers;

public class MusicApi2 {
    public static final String TAG = "o";
    /**
     * Volatile so that a thread which sees a non-null value in the unsynchronized first check of
     * getInstance also sees a fully constructed object. Within this class it is written only
     * inside the synchronized block.
     */
    public static volatile MusicApi2 instance;
    /**
     * Shared by every request method below; set once by the constructor and not reassigned
     * anywhere in this class.
     */
    public Retrofit retrofit;

    public MusicApi2() {
        // Uses the default configuration from SsoRetrofitFactory, whereas TrialSongApi builds its
        // instance with createSsoRetrofit(true).
        this.retrofit = SsoRetrofitFactory.createDefaultRetrofit();
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check, made while holding the class lock, stops two threads that both saw null from each
     * constructing one.
     */
    public static MusicApi2 getInstance() {
        if (instance == null) {
            synchronized (MusicApi2.class) {
                if (instance == null) {
                    instance = new MusicApi2();
                }
            }
        }
        return instance;
    }

    /**
     * Sends page and size as given, but the gender argument travels under the key area and sort
     * under the key type. The requested page is handed again to SourceMappers.pageMapper, which is
     * applied to the response.
     */
    public io.reactivex.Observable<Response<SingerList>> getSingerList(int page, int count, int gender, int sort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("area", gender);
        params.put("type", sort);
        // All keys are put into the map before the signer receives it. The signature is computed
        // when this method runs, not when the returned Observable is subscribed to.
        String signature = UserRequestSigner.signParams(params, true);
        // retrofit.create builds a new ApiService proxy on every call. With Retrofit's RxJava call
        // adapter, the POST to singer/list is made only when the Observable is subscribed to.
        return this.retrofit.create(ApiService.class).getSingerList(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * Single-field lookup with no paging. The Retrofit response is returned without any
     * SourceMappers step.
     */
    public io.reactivex.Observable<Response<Singer>> getSingerInfo(String singerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSingerInfo(signature, params);
    }

    public io.reactivex.Observable<Response<AlbumList>> getSingerAlbums(int page, int count, String singerId, int sort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("singer_id", singerId);
        params.put("sort", sort);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSingerAlbums(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * Three transformers run in the order composed: pageMapper with the page, songFormSourceMapper
     * labelled getAlbumInfoList, then songSourceMapper given the album id. getPlaylistSongs,
     * getTopSongs and getFirstPublishSongs follow the same three-step chain with their own label
     * and id.
     */
    public io.reactivex.Observable<Response<AlbumInfo>> getAlbumInfo(String albumId, int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getAlbumInfo(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getAlbumInfoList")).compose(SourceMappers.songSourceMapper(albumId));
    }

    /**
     * favId is sent as playlist_id and playlistId as playlist_extra_id, so argument names and body
     * keys do not line up. Like the other favourite, purchase, personality and recommendation
     * calls, this signs with UserRequestSigner.sign rather than signParams(params, true).
     */
    public io.reactivex.Observable<Response<FavPlaylistResponses>> operateFavPlaylist(int cmd, String favId, String playlistId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("playlist_id", favId);
        params.put("playlist_extra_id", playlistId);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).operateFavPlaylist(signature, params);
    }

    /**
     * The string favIds goes out under song_id and songExtra under song_extra_id. cmd is passed
     * through untouched, and this method places no limit on its value.
     */
    public io.reactivex.Observable<Response<FavSongResponses>> operateFavSong(int cmd, String favId, String favIds, String songExtra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("playlist_id", favId);
        params.put("song_id", favIds);
        params.put("song_extra_id", songExtra);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).operateFavSong(signature, params);
    }

    /**
     * The body map stays empty, yet it is still signed and posted. getOtherFavPlaylists below
     * differs only in its endpoint, favorite/other/list.
     */
    public io.reactivex.Observable<Response<PlaylistList>> getSelfFavPlaylists() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getSelfFavPlaylists(signature, params);
    }

    public io.reactivex.Observable<Response<PlaylistList>> getOtherFavPlaylists() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getOtherFavPlaylists(signature, params);
    }

    /**
     * Posts an empty, signed map to rigion/oldman/index. The result is returned without mapping,
     * as with the two category calls that follow.
     */
    public io.reactivex.Observable<Response<SpecialAreaList>> getSpecialAreas() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSpecialAreas(signature, params);
    }

    public io.reactivex.Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategories() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getPlaylistCategories(signature, params);
    }

    public io.reactivex.Observable<Response<PlaylistCategoryList>> getTopPlaylistCategories() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getTopPlaylistCategories(signature, params);
    }

    /**
     * Both overloads post to playlist/awesome. This one omits category_id entirely, rather than
     * sending it with a null value.
     */
    public io.reactivex.Observable<Response<RecommendedPlaylistList>> getRecommendedPlaylists(int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRecommendedPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * Identical to the two-argument overload except that category_id is added before signing, so
     * the signature covers it too.
     */
    public io.reactivex.Observable<Response<RecommendedPlaylistList>> getRecommendedPlaylists(int page, int size, String categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("category_id", categoryId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRecommendedPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public io.reactivex.Observable<Response<PlaylistList>> getCommonPlaylists(int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getCommonPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * The SongBehavior array is put into the map as is under client_playlist, and the body
     * converter serializes it. This call signs with sign, unlike the public catalogue calls around
     * it.
     */
    public io.reactivex.Observable<Response<PlaylistList>> getPersonalityPlaylists(int page, int count, SongBehavior[] behaviors) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("client_playlist", behaviors);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getPersonalityPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * Fetches one page of playlists for a category id, sent as category_id. Only the page mapper
     * follows.
     */
    public io.reactivex.Observable<Response<PlaylistList>> getClassifiedPlaylists(int page, int count, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("category_id", id);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getClassifiedPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * The label getSongList and the playlist id are given to the song mappers after paging, in
     * that order.
     */
    public io.reactivex.Observable<Response<SongList>> getPlaylistSongs(String playlistId, int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getPlaylistSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSongList")).compose(SourceMappers.songSourceMapper(playlistId));
    }

    /**
     * Goes to the favorite/song endpoint through getFavoriteSongs, not playlist/song. It adds a
     * free-form type string and signs with sign. The mapper chain matches getPlaylistSongs but
     * uses the label getSongsListInCollectPlaylistList.
     */
    public io.reactivex.Observable<Response<SongList>> getCollectPlaylistSongs(String playlistId, int page, int count, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("page", page);
        params.put("size", count);
        params.put("type", type);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getFavoriteSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSongsListInCollectPlaylistList")).compose(SourceMappers.songSourceMapper(playlistId));
    }

    /**
     * The page mapper and songFormSourceMapper are applied, but no songSourceMapper, because there
     * is no source list id to pass.
     */
    public io.reactivex.Observable<Response<SongList>> getPurchasedSongs(int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getPurchasedSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getPurchasedSongList"));
    }

    /**
     * Purchased albums are paged like purchased songs but carry no song mappers, since the payload
     * is an AlbumList.
     */
    public io.reactivex.Observable<Response<AlbumList>> getPurchasedAlbums(int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getPurchasedAlbums(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public io.reactivex.Observable<Response<RadioList>> getRadioList() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRadioList(signature, params);
    }

    /**
     * Takes no page argument, so pageMapper is skipped. The song mappers still run, with the label
     * getRadioSongList and the radio id as source.
     */
    public io.reactivex.Observable<Response<SongList>> getRadioSongs(String radioId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("radio_id", radioId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRadioSongs(signature, params).compose(SourceMappers.songFormSourceMapper("getRadioSongList")).compose(SourceMappers.songSourceMapper(radioId));
    }

    /**
     * Sends only the keyword, and the tips come back unmapped.
     */
    public io.reactivex.Observable<Response<SearchTipList>> getSearchTips(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSearchTips(signature, params);
    }

    /**
     * The result is a SearchSongList, which is paged and labelled getSearchSongList. It gets no
     * songSourceMapper.
     */
    public io.reactivex.Observable<Response<SearchSongList>> searchSongs(int page, int count, String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).searchSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSearchSongList"));
    }

    /**
     * Paged and labelled getSingerSongList, but not given the singer id as a source, unlike the
     * album and playlist song calls.
     */
    public io.reactivex.Observable<Response<SongList>> getSingerSongs(String singerId, int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSingerSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSingerSongList"));
    }

    /**
     * Sends only song_id, and the lyric response is returned without mapping.
     */
    public io.reactivex.Observable<Response<SongLyric>> getSongLyric(String songId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSongLyric(signature, params);
    }

    /**
     * The whole id array goes in one request under songs_id. There is no paging, and only the
     * label getBatchQuerySongInfoList is applied.
     */
    public io.reactivex.Observable<Response<SongList>> getSongInfos(String[] songIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("songs_id", songIds);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSongInfos(signature, params).compose(SourceMappers.songFormSourceMapper("getBatchQuerySongInfoList"));
    }

    /**
     * Posts to song/tolisten through getSongsToListen, keyed by accompany_id. The response gets
     * the label getSongListByAccId.
     */
    public io.reactivex.Observable<Response<SongList>> getSongsByAccompanyId(String accompanyId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSongsToListen(signature, params).compose(SourceMappers.songFormSourceMapper("getSongListByAccId"));
    }

    public io.reactivex.Observable<Response<TopListGroupList>> getTopListGroups() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getTopListGroups(signature, params);
    }

    /**
     * topId is both a body field and the source id given to songSourceMapper, so the server query
     * and the source tagging use the same value.
     */
    public io.reactivex.Observable<Response<SongList>> getTopSongs(int page, int count, String topId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("top_id", topId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getTopSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getTopSongList")).compose(SourceMappers.songSourceMapper(topId));
    }

    /**
     * Sends the recognised text as query along with the slot array. The label voiceSearch is
     * applied to the result, with no paging or source id.
     */
    public io.reactivex.Observable<Response<VoiceSearchResult>> getVoiceSearchResult(String text, Slot[] slots) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", text);
        params.put("slots", slots);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).voiceSearch(signature, params).compose(SourceMappers.songFormSourceMapper("voiceSearch"));
    }

    /**
     * An empty map is signed with sign. The response gets the label getDailyRecommendList;
     * getRecommendSongs below does the same with awesome/recommend and getRecommendSongList.
     */
    public io.reactivex.Observable<Response<SongList>> getDailyRecommendSongs() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getDailyRecommendSongs(signature, params).compose(SourceMappers.songFormSourceMapper("getDailyRecommendList"));
    }

    public io.reactivex.Observable<Response<SongList>> getRecommendSongs() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getRecommendSongs(signature, params).compose(SourceMappers.songFormSourceMapper("getRecommendSongList"));
    }

    /**
     * Posts an empty, signed map to child/home through getChildHome and returns the groups
     * unmapped.
     */
    public io.reactivex.Observable<Response<ResourceGroupList>> getResourceGroups() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getChildHome(signature, params);
    }

    /**
     * The numeric type goes under resource_type and the id under resource_id, ahead of the paging
     * fields. Only the page mapper follows.
     */
    public io.reactivex.Observable<Response<ResourceList>> getChildResources(int page, int count, int type, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("resource_type", type);
        params.put("resource_id", id);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getChildResources(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public io.reactivex.Observable<Response<SongList>> getFirstPublishSongs(int page, int count, int topId) {
        HashMap<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("size", count);
        params.put("top_id", topId);
        String signature = UserRequestSigner.signParams(params, true);
        // topId is an int here, so it is turned into a string for songSourceMapper; for example,
        // topId 7 becomes "7". The body keeps the int form under top_id.
        return this.retrofit.create(ApiService.class).getNewSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getFirstPublishSongList")).compose(SourceMappers.songSourceMapper("" + topId));
    }

    /**
     * The argument is sent under the plain key id to rigion/home, and the groups come back
     * unmapped.
     */
    public io.reactivex.Observable<Response<ResourceGroupList>> getRegionResources(String checkedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", checkedId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRegionHome(signature, params);
    }

    /**
     * Every method POSTs to a path resolved against the Retrofit instance's base URL. The signer's
     * output goes in the signature header and the map is serialized as the body. Several method
     * names differ from their wrappers above, so follow the wrapper's call to find the path.
     */
    public interface ApiService {
        /**
         * Reached through getResourceGroups.
         */
        @POST("child/home")
        io.reactivex.Observable<Response<ResourceGroupList>> getChildHome(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/song")
        io.reactivex.Observable<Response<SongList>> getSingerSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        /**
         * Reached through getCollectPlaylistSongs.
         */
        @POST("favorite/song")
        io.reactivex.Observable<Response<SongList>> getFavoriteSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("radio/list")
        io.reactivex.Observable<Response<RadioList>> getRadioList(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("search/song")
        io.reactivex.Observable<Response<SearchSongList>> searchSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/album")
        io.reactivex.Observable<Response<AlbumList>> getSingerAlbums(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/info")
        io.reactivex.Observable<Response<Singer>> getSingerInfo(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/personality")
        io.reactivex.Observable<Response<PlaylistList>> getPersonalityPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/song")
        io.reactivex.Observable<Response<SongList>> getPlaylistSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("song/infos")
        io.reactivex.Observable<Response<SongList>> getSongInfos(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/category")
        io.reactivex.Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategories(@Header("signature") String signature, @Body Map<String, Object> map);

        /**
         * Reached through getRegionResources.
         */
        @POST("rigion/home")
        io.reactivex.Observable<Response<ResourceGroupList>> getRegionHome(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/oper/playlist")
        io.reactivex.Observable<Response<FavPlaylistResponses>> operateFavPlaylist(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/other/list")
        io.reactivex.Observable<Response<PlaylistList>> getOtherFavPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("top/list")
        io.reactivex.Observable<Response<TopListGroupList>> getTopListGroups(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("awesome/recommend")
        io.reactivex.Observable<Response<SongList>> getRecommendSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        /**
         * Reached through getSongsByAccompanyId.
         */
        @POST("song/tolisten")
        io.reactivex.Observable<Response<SongList>> getSongsToListen(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/list")
        io.reactivex.Observable<Response<SingerList>> getSingerList(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("album/info")
        io.reactivex.Observable<Response<AlbumInfo>> getAlbumInfo(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("asset/purchased/songs")
        io.reactivex.Observable<Response<SongList>> getPurchasedSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/common")
        io.reactivex.Observable<Response<PlaylistList>> getCommonPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("child/resource")
        io.reactivex.Observable<Response<ResourceList>> getChildResources(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/oper/song")
        io.reactivex.Observable<Response<FavSongResponses>> operateFavSong(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("asset/purchased/albums")
        io.reactivex.Observable<Response<AlbumList>> getPurchasedAlbums(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("top/song")
        io.reactivex.Observable<Response<SongList>> getTopSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        /**
         * Reached through getSpecialAreas.
         */
        @POST("rigion/oldman/index")
        io.reactivex.Observable<Response<SpecialAreaList>> getSpecialAreas(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/top")
        io.reactivex.Observable<Response<PlaylistCategoryList>> getTopPlaylistCategories(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("radio/song")
        io.reactivex.Observable<Response<SongList>> getRadioSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        /**
         * Shared by both getRecommendedPlaylists overloads; the request differs only in whether
         * category_id is present.
         */
        @POST("playlist/awesome")
        io.reactivex.Observable<Response<RecommendedPlaylistList>> getRecommendedPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        /**
         * Reached through getFirstPublishSongs.
         */
        @POST("awesome/newsong")
        io.reactivex.Observable<Response<SongList>> getNewSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/classify")
        io.reactivex.Observable<Response<PlaylistList>> getClassifiedPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("search/tips")
        io.reactivex.Observable<Response<SearchTipList>> getSearchTips(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("search/voice")
        io.reactivex.Observable<Response<VoiceSearchResult>> voiceSearch(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("awesome/everyday")
        io.reactivex.Observable<Response<SongList>> getDailyRecommendSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/self/list")
        io.reactivex.Observable<Response<PlaylistList>> getSelfFavPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("song/lyric")
        io.reactivex.Observable<Response<SongLyric>> getSongLyric(@Header("signature") String signature, @Body Map<String, Object> map);
    }
}
