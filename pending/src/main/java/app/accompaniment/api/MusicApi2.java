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

/**
 * Entry point for catalog, favorite, purchase and recommendation requests. Every method has the
 * same shape. It builds a fresh map of body fields and signs that map. It then sends the signature
 * in the "signature" header with the same map as the POST body, so each request carries its own
 * map.
 */
public class MusicApi2 {
    public static final String TAG = "o";
    /**
     * The double-checked lock in getInstance relies on volatile. Without it, another thread could
     * see a non-null reference before the Retrofit field set in the constructor is visible to it.
     */
    public static volatile MusicApi2 instance;
    public Retrofit retrofit;

    /**
     * The Retrofit client is built here once per instance. getInstance keeps that to one shared
     * client unless code calls this public constructor directly.
     */
    public MusicApi2() {
        this.retrofit = SsoRetrofitFactory.createDefaultRetrofit();
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building a client.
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

    public x.a.Observable2<Response<SingerList>> getSingerList(int page, int count, int gender, int sort) {
        // HashMap keeps no insertion order, so the order of the puts has no effect on the body or
        // on what the signer is handed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("area", gender);
        params.put("type", sort);
        // Sign only after the last put. The returned String is fixed at this point and does not
        // reflect keys added to params later, even though those keys would still go out in the
        // body.
        String signature = UserRequestSigner.signParams(params, true);
        // pageMapper gets the same page variable that went into the body. Keep it that way so the
        // two values cannot differ.
        return this.retrofit.create(ApiService.class).getSingerList(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public x.a.Observable2<Response<Singer>> getSingerInfo(String singerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSingerInfo(signature, params);
    }

    public x.a.Observable2<Response<AlbumList>> getSingerAlbums(int page, int count, String singerId, int sort) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("singer_id", singerId);
        params.put("sort", sort);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSingerAlbums(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public x.a.Observable2<Response<AlbumInfo>> getAlbumInfo(String albumId, int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        // The composes apply in sequence to each emission: paging first, then the source label,
        // then the source id (albumId here). The same three-step chain is used by the playlist,
        // collection, top and first-publish calls, each with its own label string.
        return this.retrofit.create(ApiService.class).getAlbumInfo(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getAlbumInfoList")).compose(SourceMappers.songSourceMapper(albumId));
    }

    /**
     * favId travels as playlist_id and playlistId as playlist_extra_id, so callers must pass them
     * in that positional order.
     */
    public x.a.Observable2<Response<FavPlaylistResponses>> operateFavPlaylist(int cmd, String favId, String playlistId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("playlist_id", favId);
        params.put("playlist_extra_id", playlistId);
        // Favorite, purchase, personality, collection and daily or recommend calls use
        // sign(params). The other calls use signParams(params, true). Keep a copied method on the
        // variant of the call it was copied from.
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).operateFavPlaylist(signature, params);
    }

    /**
     * The same swap applies here: favId is playlist_id, favIds goes out as the single String
     * song_id, and songExtra is song_extra_id.
     */
    public x.a.Observable2<Response<FavSongResponses>> operateFavSong(int cmd, String favId, String favIds, String songExtra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("playlist_id", favId);
        params.put("song_id", favIds);
        params.put("song_extra_id", songExtra);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).operateFavSong(signature, params);
    }

    /**
     * No body fields are sent. Every ApiService method declares the signature header, so the empty
     * map is still signed.
     */
    public x.a.Observable2<Response<PlaylistList>> getSelfFavPlaylists() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getSelfFavPlaylists(signature, params);
    }

    public x.a.Observable2<Response<PlaylistList>> getOtherFavPlaylists() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getOtherFavPlaylists(signature, params);
    }

    public x.a.Observable2<Response<SpecialAreaList>> getSpecialAreas() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSpecialAreas(signature, params);
    }

    public x.a.Observable2<Response<PlaylistCategoryGroupList>> getPlaylistCategories() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getPlaylistCategories(signature, params);
    }

    public x.a.Observable2<Response<PlaylistCategoryList>> getTopPlaylistCategories() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getTopPlaylistCategories(signature, params);
    }

    public x.a.Observable2<Response<RecommendedPlaylistList>> getRecommendedPlaylists(int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRecommendedPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * This overload hits the same playlist/awesome endpoint. The two-argument form sends no
     * category_id key at all rather than a null value.
     */
    public x.a.Observable2<Response<RecommendedPlaylistList>> getRecommendedPlaylists(int page, int size, String categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("category_id", categoryId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRecommendedPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public x.a.Observable2<Response<PlaylistList>> getCommonPlaylists(int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getCommonPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * The behaviors array goes into the body as a single value under client_playlist. This list is
     * signed with sign(params), unlike the other playlist listings.
     */
    public x.a.Observable2<Response<PlaylistList>> getPersonalityPlaylists(int page, int count, SongBehavior[] behaviors) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("client_playlist", behaviors);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getPersonalityPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public x.a.Observable2<Response<PlaylistList>> getClassifiedPlaylists(int page, int count, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("category_id", id);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getClassifiedPlaylists(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public x.a.Observable2<Response<SongList>> getPlaylistSongs(String playlistId, int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getPlaylistSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSongList")).compose(SourceMappers.songSourceMapper(playlistId));
    }

    /**
     * This call goes to favorite/song through getFavoriteSongs, not to playlist/song. type is a
     * field that only this variant sends.
     */
    public x.a.Observable2<Response<SongList>> getCollectPlaylistSongs(String playlistId, int page, int count, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("page", page);
        params.put("size", count);
        params.put("type", type);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getFavoriteSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSongsListInCollectPlaylistList")).compose(SourceMappers.songSourceMapper(playlistId));
    }

    /**
     * Purchased songs get paging and a source label but no songSourceMapper step, because no list
     * id exists to pass.
     */
    public x.a.Observable2<Response<SongList>> getPurchasedSongs(int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getPurchasedSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getPurchasedSongList"));
    }

    public x.a.Observable2<Response<AlbumList>> getPurchasedAlbums(int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getPurchasedAlbums(signature, params).compose(SourceMappers.pageMapper(page));
    }

    public x.a.Observable2<Response<RadioList>> getRadioList() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRadioList(signature, params);
    }

    public x.a.Observable2<Response<SongList>> getRadioSongs(String radioId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("radio_id", radioId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRadioSongs(signature, params).compose(SourceMappers.songFormSourceMapper("getRadioSongList")).compose(SourceMappers.songSourceMapper(radioId));
    }

    public x.a.Observable2<Response<SearchTipList>> getSearchTips(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSearchTips(signature, params);
    }

    public x.a.Observable2<Response<SearchSongList>> searchSongs(int page, int count, String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).searchSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSearchSongList"));
    }

    public x.a.Observable2<Response<SongList>> getSingerSongs(String singerId, int page, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSingerSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getSingerSongList"));
    }

    public x.a.Observable2<Response<SongLyric>> getSongLyric(String songId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSongLyric(signature, params);
    }

    /**
     * All ids go in one request as the array songs_id. No paging is applied to the result.
     */
    public x.a.Observable2<Response<SongList>> getSongInfos(String[] songIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("songs_id", songIds);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSongInfos(signature, params).compose(SourceMappers.songFormSourceMapper("getBatchQuerySongInfoList"));
    }

    /**
     * Accompany ids are resolved through song/tolisten, not through a song lookup endpoint.
     */
    public x.a.Observable2<Response<SongList>> getSongsByAccompanyId(String accompanyId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getSongsToListen(signature, params).compose(SourceMappers.songFormSourceMapper("getSongListByAccId"));
    }

    public x.a.Observable2<Response<TopListGroupList>> getTopListGroups() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getTopListGroups(signature, params);
    }

    public x.a.Observable2<Response<SongList>> getTopSongs(int page, int count, String topId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", count);
        params.put("top_id", topId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getTopSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getTopSongList")).compose(SourceMappers.songSourceMapper(topId));
    }

    /**
     * The raw query text and the slots array are sent together. Only the label mapper runs on the
     * result; nothing is paged.
     */
    public x.a.Observable2<Response<VoiceSearchResult>> getVoiceSearchResult(String text, Slot[] slots) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", text);
        params.put("slots", slots);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).voiceSearch(signature, params).compose(SourceMappers.songFormSourceMapper("voiceSearch"));
    }

    public x.a.Observable2<Response<SongList>> getDailyRecommendSongs() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getDailyRecommendSongs(signature, params).compose(SourceMappers.songFormSourceMapper("getDailyRecommendList"));
    }

    public x.a.Observable2<Response<SongList>> getRecommendSongs() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.sign(params);
        return this.retrofit.create(ApiService.class).getRecommendSongs(signature, params).compose(SourceMappers.songFormSourceMapper("getRecommendSongList"));
    }

    /**
     * Resource groups come from child/home.
     */
    public x.a.Observable2<Response<ResourceGroupList>> getResourceGroups() {
        HashMap<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getChildHome(signature, params);
    }

    /**
     * type and id are sent as resource_type and resource_id next to the usual page and size.
     */
    public x.a.Observable2<Response<ResourceList>> getChildResources(int page, int count, int type, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("resource_type", type);
        params.put("resource_id", id);
        params.put("page", page);
        params.put("size", count);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getChildResources(signature, params).compose(SourceMappers.pageMapper(page));
    }

    /**
     * Unlike getTopSongs, topId is an int here. The body sends it as an int under top_id, while
     * songSourceMapper needs a String, so "" + topId turns 8 into "8".
     */
    public x.a.Observable2<Response<SongList>> getFirstPublishSongs(int page, int count, int topId) {
        HashMap<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("size", count);
        params.put("top_id", topId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getNewSongs(signature, params).compose(SourceMappers.pageMapper(page)).compose(SourceMappers.songFormSourceMapper("getFirstPublishSongList")).compose(SourceMappers.songSourceMapper("" + topId));
    }

    /**
     * checkedId is sent under the plain key "id" to the region home endpoint.
     */
    public x.a.Observable2<Response<ResourceGroupList>> getRegionResources(String checkedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", checkedId);
        String signature = UserRequestSigner.signParams(params, true);
        return this.retrofit.create(ApiService.class).getRegionHome(signature, params);
    }

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL of the factory's
     * client. Each method takes the signature as a header and the whole map as the body. Retrofit
     * caches parsed method annotations, so calling create() per request only builds a new proxy.
     */
    public interface ApiService {
        @POST("child/home")
        x.a.Observable2<Response<ResourceGroupList>> getChildHome(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/song")
        x.a.Observable2<Response<SongList>> getSingerSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/song")
        x.a.Observable2<Response<SongList>> getFavoriteSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("radio/list")
        x.a.Observable2<Response<RadioList>> getRadioList(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("search/song")
        x.a.Observable2<Response<SearchSongList>> searchSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/album")
        x.a.Observable2<Response<AlbumList>> getSingerAlbums(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/info")
        x.a.Observable2<Response<Singer>> getSingerInfo(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/personality")
        x.a.Observable2<Response<PlaylistList>> getPersonalityPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/song")
        x.a.Observable2<Response<SongList>> getPlaylistSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("song/infos")
        x.a.Observable2<Response<SongList>> getSongInfos(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/category")
        x.a.Observable2<Response<PlaylistCategoryGroupList>> getPlaylistCategories(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("rigion/home")
        x.a.Observable2<Response<ResourceGroupList>> getRegionHome(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/oper/playlist")
        x.a.Observable2<Response<FavPlaylistResponses>> operateFavPlaylist(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/other/list")
        x.a.Observable2<Response<PlaylistList>> getOtherFavPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("top/list")
        x.a.Observable2<Response<TopListGroupList>> getTopListGroups(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("awesome/recommend")
        x.a.Observable2<Response<SongList>> getRecommendSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("song/tolisten")
        x.a.Observable2<Response<SongList>> getSongsToListen(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("singer/list")
        x.a.Observable2<Response<SingerList>> getSingerList(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("album/info")
        x.a.Observable2<Response<AlbumInfo>> getAlbumInfo(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("asset/purchased/songs")
        x.a.Observable2<Response<SongList>> getPurchasedSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/common")
        x.a.Observable2<Response<PlaylistList>> getCommonPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("child/resource")
        x.a.Observable2<Response<ResourceList>> getChildResources(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/oper/song")
        x.a.Observable2<Response<FavSongResponses>> operateFavSong(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("asset/purchased/albums")
        x.a.Observable2<Response<AlbumList>> getPurchasedAlbums(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("top/song")
        x.a.Observable2<Response<SongList>> getTopSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("rigion/oldman/index")
        x.a.Observable2<Response<SpecialAreaList>> getSpecialAreas(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/top")
        x.a.Observable2<Response<PlaylistCategoryList>> getTopPlaylistCategories(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("radio/song")
        x.a.Observable2<Response<SongList>> getRadioSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/awesome")
        x.a.Observable2<Response<RecommendedPlaylistList>> getRecommendedPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("awesome/newsong")
        x.a.Observable2<Response<SongList>> getNewSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("playlist/classify")
        x.a.Observable2<Response<PlaylistList>> getClassifiedPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("search/tips")
        x.a.Observable2<Response<SearchTipList>> getSearchTips(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("search/voice")
        x.a.Observable2<Response<VoiceSearchResult>> voiceSearch(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("awesome/everyday")
        x.a.Observable2<Response<SongList>> getDailyRecommendSongs(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("favorite/self/list")
        x.a.Observable2<Response<PlaylistList>> getSelfFavPlaylists(@Header("signature") String signature, @Body Map<String, Object> map);

        @POST("song/lyric")
        x.a.Observable2<Response<SongLyric>> getSongLyric(@Header("signature") String signature, @Body Map<String, Object> map);
    }
}
