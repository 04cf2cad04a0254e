/*
 * Implements SongListApi by turning each call into one HTTP request built on the store from
 * AppCore.getInstance().getDownloadStore(), aimed at a path passed through
 * ServerHosts.prefixBaseUrl, and parsed into a response class. Methods that return Single convert
 * the request's Observable with single(default), so an upstream that completes empty yields a
 * response with code -1 and message 默认返回参数 instead of an error. Methods that return Observable
 * pass the stream on as is. Every chain is subscribed on the scheduler from
 * HttpRequestRegistry.getTimedCache(). fetchSongDetail is the one composed call: it zips
 * fetchSongDetailPage with a lyric source that is either the local lyric store or getSongLyric.
 */
package app.http.api;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;

import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.net.api.ServerHosts;
import app.remote.api.SongListApi;

import io.reactivex.Single;
import io.reactivex.Observable;

public class SongApiImpl implements SongListApi {
    /**
     * Sends the standby argument as the source_type string and a fixed cmd of 1.
     * addSongToListWithExtra posts to the same path with cmd 2 and an extra song_extra_id. No
     * timeout or retry is set on this builder, unlike the single-song reads below.
     */
    @Override
    public Single<BaseHttpResponse> addSongToList(int standby, String songId, String playlistId, String singerId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userSelfPlaylist/userSelfPlaylistSaveSong")).post().param("song_id", songId).param("source_type", String.valueOf(standby)).param("singer_id", singerId).param("cmd", String.valueOf(1)).param("playlist_id", playlistId).execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * This is the base detail request that fetchSongDetailById and fetchSongDetail build on;
     * qualityType goes out boxed as quality_type. The timeout(10L) and retry(1) pair set here also
     * appears on fetchSongDetailByTitle, getSongUrlV1 and getSongLyric, and on no other call in
     * this class.
     */
    @Override
    public Single<SongHttpResponse> fetchSongDetailPage(String songId, int qualityType) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/song/songUrl")).post().param("song_id", songId).param("quality_type", Integer.valueOf(qualityType)).timeout(10L).retry(1).execute(SongHttpResponse.class).single(new SongHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Shorthand for fetchSongDetailPage with quality type 0, so it shares that path, timeout,
     * retry and -1 default.
     */
    @Override
    public Single<SongHttpResponse> fetchSongDetailById(String songId) {
        return fetchSongDetailPage(songId, 0);
    }

    /**
     * Sends only song_id, to a v1 info path, with the same timeout, retry and -1 default as
     * fetchSongDetailPage.
     */
    @Override
    public Single<SongHttpResponse> fetchSongDetailByTitle(String songId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/song/getSongInfo")).post().param("song_id", songId).timeout(10L).retry(1).execute(SongHttpResponse.class).single(new SongHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses the same path as cancelCollect; the two are told apart by cmd 1 here and cmd 2 there,
     * and type is an int here but a String there. This chain calls subscribeOn twice. In RxJava
     * the call nearest the source sets where the source is subscribed, so the request itself
     * starts on the getChannelCache() scheduler. The outer getTimedCache() only covers the hop
     * down to it.
     */
    @Override
    public Single<BaseHttpResponse> collectSongList(String playlistId, int type) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userCollectPlaylist/collectUserPlaylist")).post().param("playlist_id", playlistId).param("type", Integer.valueOf(type)).param("cmd", "1").execute(BaseHttpResponse.class).subscribeOn(HttpRequestRegistry.getChannelCache()).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts only the name. An empty result yields a CreateSongListHttpResponse with code -1, so
     * callers get the list-creation type even on the default path.
     */
    @Override
    public Single<CreateSongListHttpResponse> createSongList(String name) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/playlist/create/")).post().param("name", name).execute(CreateSongListHttpResponse.class).single(new CreateSongListHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Returns the raw Observable without single(), so an empty upstream completes with no item
     * rather than a -1 default. No parameters are sent.
     */
    @Override
    public Observable<SongListHttpResponse> fetchSongListAll() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userSelfPlaylist/getUserSelfPlaylist")).post().execute(SongListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Same shape as fetchSongListAll, but aimed at the collected-playlist path.
     */
    @Override
    public Observable<SongListHttpResponse> fetchSongListRecent() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userCollectPlaylist/getUserCollectPlaylist")).post().execute(SongListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Takes only song_id, whereas fetchSongDetailPage also sends quality_type; the timeout, retry
     * and -1 default are the same.
     */
    public Single<SongHttpResponse> getSongUrlV1(String songId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/song/getSongUrl")).post().param("song_id", songId).timeout(10L).retry(1).execute(SongHttpResponse.class).single(new SongHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * POST with no parameters, returned as a bare Observable.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListTop() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v4/awesome/guessWhatYouLike")).post().execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET where most calls in this class use POST; fetchNewSongRelease does the same, and
     * neither sends parameters.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListHot() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/awesome/everyday")).get().execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<NewSongReleaseHttpResponse> fetchNewSongRelease() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v5/awesome/getNewSongReleaseTitle")).get().execute(NewSongReleaseHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The page value is sent as given, with no range check in this class. fetchSongListByArtist
     * and fetchCollectedSongs have the same playlist_id-plus-page shape on other paths.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongListPage(String playlistId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/kugoPlaylist/getKugoPlaylistSongs")).post().param("playlist_id", playlistId).param("page", Integer.valueOf(page)).execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * An empty reply still resolves to code -1, so callers must check the code and not only that
     * the Single succeeded.
     */
    @Override
    public Single<BaseHttpResponse> deleteSongList(String playlistId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/playlist/delSelfPlayList")).post().param("playlist_id", playlistId).execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * fetchSongDetail uses this as its lyric source when the local lyric store has nothing for the
     * song. The lyric arrives inside the reply's SongInfoBean. The -1 default fails
     * fetchSongDetail's code check, which leaves the song without a lyric.
     */
    public Single<SongHttpResponse> getSongLyric(String songId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/song/getSongLyric")).post().param("song_id", songId).timeout(10L).retry(1).execute(SongHttpResponse.class).single(new SongHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Always adds source_type "1" to playlist_id and page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchCollectedSongs(String playlistId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userSelfPlaylist/getUserSelfPlaylistSongs")).post().param("playlist_id", playlistId).param("page", Integer.valueOf(page)).param("source_type", "1").execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Single<BaseHttpResponse> renameSongList(String playlistId, String newName) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/playlist/renamePlaylist")).post().param("playlist_id", playlistId).param("new_name", newName).execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The topId argument is sent as top_id next to page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongListByTag(String topId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v4/awesome/getNewSongReleaseSong")).post().param("top_id", topId).param("page", Integer.valueOf(page)).execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends no parameters. removeSongFromList posts a single song_id to a sibling path instead.
     */
    @Override
    public Single<BaseHttpResponse> clearSongList() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/play/delAllRecord")).post().execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * cmd 2 on the collect path; type is forwarded as the given String.
     */
    @Override
    public Single<BaseHttpResponse> cancelCollect(String playlistId, String type) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userCollectPlaylist/collectUserPlaylist")).post().param("playlist_id", playlistId).param("cmd", "2").param("type", type).execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Single<BaseHttpResponse> removeSongFromList(String songId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/play/delRecord")).post().param("song_id", songId).execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Both sources are built before zip subscribes, so the lyric store lookup runs synchronously
     * on the calling thread when this method is called, not when the Single is subscribed. zip
     * emits only after both sides have emitted, and an error from either side fails the whole
     * Single.
     */
    @Override
    public Single<SongHttpResponse> fetchSongDetail(final String songId, int qualityType, final boolean withLyric) {
        Single<SongHttpResponse> fetchSongDetailPage = fetchSongDetailPage(songId, qualityType);
        Single<SongHttpResponse> lyricStream;
        // 需要歌词时优先读取本地缓存，缓存为空再请求歌词接口
        if (withLyric) {
            String cachedLyric = AppCore.getInstance().getStorage().getLyrics(songId);
            if (!TextUtils.isEmpty(cachedLyric)) {
                // Code 100000 marks a cache hit. It passes apply's code check but is not 0, so the
                // lyric is not written back to the store. The bean carries only the lyric.
                SongHttpResponse songHttpResponse = new SongHttpResponse(100000, "");
                SongInfoBean songInfoBean = new SongInfoBean();
                songInfoBean.setLyric(cachedLyric);
                songHttpResponse.setSongInfoBean(songInfoBean);
                lyricStream = Single.just(songHttpResponse);
            } else {
                lyricStream = getSongLyric(songId);
            }
        } else {
            // When lyrics are not wanted, a code-0 placeholder with no SongInfoBean passes apply's
            // code check. apply never reads its bean, because withLyric is false.
            lyricStream = Single.just(new SongHttpResponse(Integer.valueOf(0), ""));
        }
        // 合并歌曲信息与歌词结果；100000 表示歌词来自本地缓存，新请求到的歌词写入缓存
        return Single.zip(fetchSongDetailPage, lyricStream, new io.reactivex.functions.BiFunction<SongHttpResponse, SongHttpResponse, SongHttpResponse>() {
            @Override
            public SongHttpResponse apply(SongHttpResponse songResponse, SongHttpResponse lyricResponse) throws Exception {
                // A song reply that fails isBizSucceed(false) is returned unchanged, so the caller
                // sees the server's failure and the lyric result is dropped.
                if (!songResponse.isBizSucceed(false)) {
                    return songResponse;
                }
                // Only codes 0 and 100000 continue. Any other code, such as the -1 default from
                // getSongLyric, returns the song without a lyric and without the VIP flag copy
                // below. Example: song ok, lyric code -1, so the song response comes back
                // untouched.
                if (lyricResponse.getCode().intValue() != 0 && lyricResponse.getCode().intValue() != 100000) {
                    return songResponse;
                }
                SongInfoBean songInfoBean = songResponse.getSongInfoBean();
                // Copies the bean's VIP flag onto the top-level response. This line runs only when
                // both checks above pass.
                songResponse.setIsVipUser(songInfoBean.getIsVipUser());
                if (withLyric) {
                    // The lyric is read from the lyric reply's SongInfoBean and replaces the one
                    // on the song's bean.
                    String lyric = lyricResponse.getSongInfoBean().getLyric();
                    songInfoBean.setLyric(lyric);
                    songResponse.setSongInfoBean(songInfoBean);
                    // Only a network reply (code 0) with a non-empty lyric is stored. Example:
                    // cache empty and getSongLyric returns code 0 with text, so the text is set on
                    // the bean and saved under songId. A cache hit with code 100000 is not saved
                    // again.
                    if (lyricResponse.getCode().intValue() == 0 && !TextUtils.isEmpty(lyric)) {
                        AppCore.getInstance().getStorage().setLyrics(songId, songInfoBean.getLyric());
                    }
                }
                return songResponse;
            }
        }).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts singer_id to the same path as fetchSongListByCategory; the only difference is cmd "2"
     * here against "1" there. The result is a plain BaseHttpResponse, not a list.
     */
    @Override
    public Single<BaseHttpResponse> fetchSongListByName(String singerId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/enjoySinger/singerToMyEnjoy")).post().param("singer_id", singerId).param("cmd", "2").execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Same playlist_id-plus-page shape as fetchSongListPage, on a different path.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongListByArtist(String playlistId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/dangbeiPlaylist/getDangbeiPlaylistSongs")).post().param("playlist_id", playlistId).param("page", Integer.valueOf(page)).execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Single<BaseHttpResponse> fetchSongListByCategory(String singerId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/enjoySinger/singerToMyEnjoy")).post().param("singer_id", singerId).param("cmd", "1").execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Like addSongToList, it sends standby as the source_type string, but with cmd 2 and an added
     * song_extra_id.
     */
    @Override
    public Single<BaseHttpResponse> addSongToListWithExtra(int standby, String songId, String playlistId, String singerId, String songExtraId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/userSelfPlaylist/userSelfPlaylistSaveSong")).post().param("song_id", songId).param("source_type", String.valueOf(standby)).param("singer_id", singerId).param("cmd", String.valueOf(2)).param("playlist_id", playlistId).param("song_extra_id", songExtraId).execute(BaseHttpResponse.class).single(new BaseHttpResponse(-1, "默认返回参数")).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends source and group_id as given, with no paging parameter.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongListByKeyword(String source, String groupId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/sourceGroup/getSongByGroup")).post().param("source", source).param("group_id", groupId).execute(PlayListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
