/*
 * Serves accompaniment data, lyrics, pitch, singer photos and MV info by combining a day-limited
 * database cache (LocalCache) with remote calls through AccompanimentRepository2. It also handles
 * favorite add and remove, and playlist song lookups, through AccompanimentApi and MusicApi2.
 * Cached getters read LocalCache on the io scheduler and switch to the remote call only when the
 * cache emits nothing, saving any successful remote answer back. Several fetch paths copy the
 * currently cached local file paths onto a freshly fetched accompaniment before saving it, so
 * those paths survive a refresh while the old row is still fresh. Favorite changes are mirrored
 * into a per-user table so that a later removal can reuse the stored playlist, song and extra ids.
 */
package app.accompaniment.data;

import app.accompaniment.UserSessionManager;
import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.MusicApi2;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AccompanimentRepository implements DataSource2 {
    public static final String TAG = "a";
    /**
     * Lazily created singleton. The volatile field plus the second null check inside the lock in
     * getInstance keep two threads from each constructing a repository.
     */
    public static volatile AccompanimentRepository instance;

    public LocalCache localCache;
    public AccompanimentRepository2 remoteApi;
    /**
     * Plain, unsynchronized flag that is read when a getter builds its Observable, so a change
     * affects only calls made afterward. When true, getPitchInfo, getSingerPhoto and getLyric go
     * straight to the remote source but still save successful results; getAccompanimentLocalFirst
     * ignores it.
     */
    public boolean networkOnly;

    public AccompanimentRepository() {
        this.localCache = new LocalCache();
        this.remoteApi = new AccompanimentRepository2();
    }

    public static AccompanimentRepository getInstance() {
        if (instance == null) {
            synchronized (AccompanimentRepository.class) {
                if (instance == null) {
                    instance = new AccompanimentRepository();
                }
            }
        }
        return instance;
    }

    public void setNetworkOnly(boolean networkOnly) {
        this.networkOnly = networkOnly;
    }

    /**
     * Always calls the remote source. For a successful response carrying a non-empty URL, it
     * stores the result with the locally cached paths attached. The save runs in doOnNext, so it
     * happens before downstream subscribers receive the response, and they see the paths it set.
     */
    public Observable<Response<AccompanimentInfo>> fetchAccompaniment(String accompanimentId, boolean isHQ) {
        return remoteApi.fetchAccompanimentWithOption(accompanimentId, isHQ)
                .doOnNext(this::saveAccompanimentFetched);
    }

    /**
     * Standard-quality shortcut, identical to fetchAccompaniment with isHQ false.
     */
    public Observable<Response<AccompanimentInfo>> getAccompaniment(String accompanimentId) {
        return fetchAccompaniment(accompanimentId, false);
    }

    /**
     * Only successful responses with a URL are cached. Paths are looked up by accId from the
     * existing row before the insert, so they come back empty when there is no row or the row is a
     * day old or more. For example, a row saved 25 hours ago yields "" for both paths, and the new
     * row is stored without them. The paths are set on the response object itself, so subscribers
     * receive them as well.
     */
    private void saveAccompanimentFetched(Response<AccompanimentInfo> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().getUrl() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
            String path = getAccompanimentPath(response.getData().getAccId(), false);
            String hqPath = getAccompanimentPath(response.getData().getAccId(), true);
            response.getData().setLocalPath(path);
            response.getData().setHqLocalPath(hqPath);
            localCache.saveAccompaniment(response.getData());
        }
    }

    /**
     * Same caching as fetchAccompaniment, but through the remote URL fetch.
     * saveAccompanimentWithPaths applies the identical path-carrying rule.
     */
    public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithPaths(String accompanimentId) {
        return remoteApi.fetchAccompanimentWithUrl(accompanimentId)
                .doOnNext(this::saveAccompanimentWithPaths);
    }

    private void saveAccompanimentWithPaths(Response<AccompanimentInfo> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().getUrl() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
            String path = getAccompanimentPath(response.getData().getAccId(), false);
            String hqPath = getAccompanimentPath(response.getData().getAccId(), true);
            response.getData().setLocalPath(path);
            response.getData().setHqLocalPath(hqPath);
            localCache.saveAccompaniment(response.getData());
        }
    }

    /**
     * Passes the remote MV result through unchanged; nothing is read from or written to the local
     * cache.
     */
    public Observable<Response<MvInfo>> fetchMvInfo(String accompanimentId) {
        return remoteApi.fetchMvInfo(accompanimentId);
    }

    /**
     * Cache-first unless networkOnly is set. In the cached branch, a row younger than one day is
     * emitted as a success response and the remote fallback is never subscribed. When the lookup
     * emits no fresh row, switchIfEmpty subscribes the remote fetch and saves a successful result
     * for the next call.
     */
    public Observable<Response<PitchInfo>> getPitchInfo(String accompanimentId) {
        if (networkOnly) {
            return remoteApi.fetchPitch(accompanimentId)
                    .doOnNext(this::savePitch);
        } else {
            // subscribeOn moves the database lookup off the caller's thread, and observeOn
            // delivers the cached result on an io thread.
            return localCache.getPitch(accompanimentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .switchIfEmpty(remoteApi.fetchPitch(accompanimentId)
                            .doOnNext(this::savePitchResponse));
        }
    }

    /**
     * Failed responses, or responses without data, are not written to the cache.
     */
    private void savePitch(Response<PitchInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.savePitch(response.getData());
        }
    }

    private void savePitchResponse(Response<PitchInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.savePitch(response.getData());
        }
    }

    /**
     * Same cache-first pattern as getPitchInfo. userId is used as the key of the cache's singer-id
     * lookup and is passed unchanged to the remote fallback.
     */
    public Observable<Response<SingerPhotoInfo>> getSingerPhoto(String userId) {
        if (networkOnly) {
            return remoteApi.fetchSingerPhoto(userId)
                    .doOnNext(this::saveSingerPhoto);
        } else {
            return localCache.getSingerPhoto(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .switchIfEmpty(remoteApi.fetchSingerPhoto(userId)
                            .doOnNext(this::saveSingerPhotoFallback));
        }
    }

    /**
     * Always remote and keyed by accompaniment. A successful result is written into the same
     * singer-photo table that getSingerPhoto reads.
     */
    public Observable<Response<SingerPhotoInfo>> fetchSingerPhoto(String acc) {
        return remoteApi.fetchSingerPhotoByAccompaniment(acc)
                .doOnNext(this::saveSingerPhotoNetwork);
    }

    private void saveSingerPhoto(Response<SingerPhotoInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.saveSingerPhoto(response.getData());
        }
    }

    private void saveSingerPhotoFallback(Response<SingerPhotoInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.saveSingerPhoto(response.getData());
        }
    }

    private void saveSingerPhotoNetwork(Response<SingerPhotoInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.saveSingerPhoto(response.getData());
        }
    }

    /**
     * Remote MV detail, passed through without caching.
     */
    public Observable<Response<MvInfo>> fetchMv(String accompanimentId) {
        return remoteApi.fetchMvDetail(accompanimentId);
    }

    /**
     * Cache-first accompaniment read that ignores networkOnly. Unlike the other accompaniment
     * fetches, its fallback save does not copy the cached local paths onto the response.
     */
    public Observable<Response<AccompanimentInfo>> getAccompanimentLocalFirst(String accId) {
        return localCache.getAccompaniment(accId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .switchIfEmpty(remoteApi.fetchAccompaniment(accId)
                        .doOnNext(this::saveAccompaniment));
    }

    private void saveAccompaniment(Response<AccompanimentInfo> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().getUrl() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
            localCache.saveAccompaniment(response.getData());
        }
    }

    /**
     * Same cache-first pattern as getPitchInfo, applied to lyrics keyed by accompaniment id.
     */
    public Observable<Response<LyricInfo>> getLyric(String accId) {
        if (networkOnly) {
            return remoteApi.fetchLyric(accId)
                    .doOnNext(this::saveLyric);
        } else {
            return localCache.getLyric(accId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .switchIfEmpty(remoteApi.fetchLyric(accId)
                            .doOnNext(this::saveLyricResponse));
        }
    }

    private void saveLyric(Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.saveLyric(response.getData());
        }
    }

    private void saveLyricResponse(Response<LyricInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            localCache.saveLyric(response.getData());
        }
    }

    /**
     * Remote fetch that takes an extra key string. The result is cached through the same
     * path-carrying rule as fetchAccompaniment.
     */
    public Observable<Response<AccompanimentInfo>> fetchAccompanimentWithKey(String accompanimentId, String key) {
        return remoteApi.fetchAccompanimentWithSource(accompanimentId, key)
                .doOnNext(this::saveAccompanimentByAccId);
    }

    private void saveAccompanimentByAccId(Response<AccompanimentInfo> response) {
        if (response.isSuccess() && response.getData() != null && response.getData().getUrl() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
            String path = getAccompanimentPath(response.getData().getAccId(), false);
            String hqPath = getAccompanimentPath(response.getData().getAccId(), true);
            response.getData().setLocalPath(path);
            response.getData().setHqLocalPath(hqPath);
            localCache.saveAccompaniment(response.getData());
        }
    }

    /**
     * Adds (command 1) or removes (command 2) an accompaniment from the current user's favorites.
     * Checked failures come back as a normal Response rather than an error: -12 for a null accId,
     * -10 for no logged-in user, -11 for no song id, -13 for a remote extra id of "0", and -1 for
     * other failures and unknown commands. Both guards run before any network call.
     */
    public Observable<Response<Object>> updateFavoriteAccompaniment(int command, String accId) {
        if (accId == null) {
            KGLog.e(TAG, "accId null ");
            Response result = new Response<>();
            result.setCode(-12);
            result.setMsg("accId null");
            return Observable.just(result);
        }

        if (UserSessionManager.getInstance().getCurrentUser() == null || TextUtils.isEmpty(UserSessionManager.getInstance().getCurrentUser().getUserId())) {
            KGLog.e(TAG, "not login ");
            Response result = new Response<>();
            result.setCode(-10);
            result.setMsg("not login");
            return Observable.just(result);
        }

        // Collect path: resolve the song id from the accompaniment info, read the playlist id from
        // getFavoriteAccList(1, 1), ask the server to add the song, then record the result locally
        // with the returned extra id.
        if (command == 1) {
            return AccompanimentApi.getInstance().getAccompanyInfo(accId)
                    .flatMap(accInfo -> {
                        if (accInfo.isSuccess() && accInfo.getData() != null) {
                            String songId = accInfo.getData().getSongId();
                            if (songId != null) {
                                //favoriteAccList query
                                return AccompanimentApi.getInstance().getFavoriteAccList(1, 1)
                                        .flatMap(favoriteAccList -> {
                                            // Only the playlist id is taken from this response. It
                                            // names the playlist the song is added to and is
                                            // stored with the local favorite row.
                                            if (favoriteAccList != null && favoriteAccList.getData() != null) {
                                                String playlistId = favoriteAccList.getData().getPlaylistId();
                                                if (playlistId != null) {
                                                    // songId is passed in both id positions here, while
                                                    // removal passes the stored extra id in the last
                                                    // position.
                                                    return MusicApi2.getInstance().operateFavSong(command, playlistId, songId, songId)
                                                            .flatMap(favSong -> {
                                                                Response<Object> result = new Response<>();
                                                                // Success needs both the success flag and data. Even
                                                                // then, a returned extra id of "0" counts as a
                                                                // failure (-13), and nothing is stored locally.
                                                                if (favSong.isSuccess() && favSong.getData() != null) {
                                                                    //fav success
                                                                    if ("0".equals(favSong.getData().getSongExtraId())) {
                                                                        //0  collected acc not publish
                                                                        KGLog.d(TAG, "acc collect fail,not publish ");
                                                                        result.setCode(-13);
                                                                        result.setMsg("acc collect fail,not publish");
                                                                        return Observable.just(result);
                                                                    }
                                                                    KGLog.d(TAG, "acc collect success ");
                                                                    // The local row links the user, accId, song id,
                                                                    // extra id and playlist id. Command 2 depends on it,
                                                                    // because removal looks up exactly this row.
                                                                    FavoriteAcc favoriteAcc = new FavoriteAcc();
                                                                    favoriteAcc.setAccId(accId);
                                                                    favoriteAcc.setSongExtraId(favSong.getData().getSongExtraId());
                                                                    favoriteAcc.setSongId(songId);
                                                                    FavAccInfo favAccInfo = new FavAccInfo();
                                                                    favAccInfo.setUserId(UserSessionManager.getInstance().getCurrentUser().getUserId());
                                                                    favAccInfo.add(favoriteAcc, playlistId);
                                                                    // Synchronous insert inside flatMap, running on
                                                                    // whichever thread delivered favSong.
                                                                    AccAppDatabase.getInstance().getFavAccInfoDao().insertFavorite(favAccInfo);

                                                                    // The success code is copied from the server
                                                                    // response rather than fixed at 0, unlike in the
                                                                    // removal branch.
                                                                    result.setCode(favSong.getCode());
                                                                    result.setMsg("acc collect success");
                                                                } else {
                                                                    //fav fail
                                                                    KGLog.e(TAG, "acc collect fail ");
                                                                    result.setCode(favSong.getCode());
                                                                    result.setMsg("acc collect fail");
                                                                }

                                                                return Observable.just(result);
                                                            });
                                                } else {
                                                    KGLog.e(TAG, "collect get playlistId error ");
                                                    Response<Object> result = new Response<>();
                                                    result.setCode(-1);
                                                    result.setMsg("playlistId get error");
                                                    return Observable.just(result);
                                                }
                                            } else {
                                                KGLog.e(TAG, "collect get favoriteAccList error ");
                                                Response<Object> result = new Response<>();
                                                result.setCode(-1);
                                                result.setMsg("favoriteAccList get error");
                                                return Observable.just(result);
                                            }
                                        });

                            } else {
                                KGLog.e(TAG, "此伴奏获取不到歌曲id ");
                                Response<Object> result = new Response<>();
                                result.setCode(-11);
                                result.setMsg("current acc not support collect");
                                return Observable.just(result);
                            }
                        } else {
                            KGLog.e(TAG, "getAccInfo Error >>" + accInfo.toString());
                            Response<Object> result = new Response<>();
                            result.setCode(-1);
                            result.setMsg("get AccInfo fail");
                            return Observable.just(result);
                        }
                    });

        } else if (command == 2) {
            // Remove path: the local row is read immediately on the caller's thread, before
            // anything subscribes. Without a stored row there are no ids to send, so -1 is
            // returned.
            FavAccInfo unCollectAccInfo = AccAppDatabase.getInstance().getFavAccInfoDao()
                    .findByUserAndAccId(UserSessionManager.getInstance().getCurrentUser().getUserId(), accId);
            if (unCollectAccInfo != null) {
                KGLog.d(TAG, "unCollectAccInfo not null ");
                // Sends the playlist, song and extra ids that were saved at collect time.
                return MusicApi2.getInstance().operateFavSong(command,
                        unCollectAccInfo.getPlaylistId(), unCollectAccInfo.getSongId(), unCollectAccInfo.getSongExtraId())
                        .flatMap(unCollect -> {
                            Response<Object> response = new Response<>();
                            if (unCollect.isSuccess() && unCollect.getData() != null) {
                                //success
                                KGLog.d(TAG, "acc uncollect success ");
                                // The local row is deleted only after the server confirms, so a
                                // failed removal leaves the row in place for a retry.
                                AccAppDatabase.getInstance().getFavAccInfoDao().deleteFavorite(unCollectAccInfo);
                                response.setCode(0);
                                response.setMsg("acc uncollect success");
                            } else {
                                KGLog.e(TAG, "acc uncollect failed ");
                                response.setCode(-1);
                                response.setMsg("acc uncollect failed");
                            }
                            return Observable.just(response);
                        });
            } else {
                KGLog.w(TAG, "acc hasn't been collected yet ");
                Response response = new Response<>();
                response.setCode(-1);
                response.setMsg("acc hasn't been collected yet");
                return Observable.just(response);
            }
        } else {
            // Any command other than 1 or 2, such as 0 or 3, ends here.
            KGLog.e(TAG, "command error :" + command);
            Response response = new Response<>();
            response.setCode(-1);
            response.setMsg("command error");
            return Observable.just(response);
        }
    }

    /**
     * Delegates to LocalCache, which asks the database for its size.
     */
    public long getCacheSize() {
        return localCache.getCacheSize();
    }

    /**
     * Two-step load: fetch one page of playlist songs, then batch-query full song info for their
     * ids and pass the batch result through the page, form-source and source mappers. If the first
     * call fails or the page is empty, the first response is returned unchanged, without the
     * mappers.
     */
    public Observable<Response<SongList>> getSongList(String id, int page, int pageSize) {
        // Page size is capped at 30: a request for 50 asks for 30, while a request for 10 stays at
        // 10.
        return MusicApi2.getInstance().getPlaylistSongs(id, page, pageSize > 30 ? 30 : pageSize)
                .flatMap(originalSongList -> {
                    if (originalSongList.isSuccess() && originalSongList.getData() != null) {
                        SongList originSongList = originalSongList.getData();
                        List<Song> originList = originSongList.getList();
                        //miss batchQuerySongInfo songlist attribute , so save total attribute
                        int originTotal = originSongList.getTotal();
                        int originSize = originList.size();
                        if (originSize > 0) {
                            // songIds keeps the playlist order of the page.
                            String[] songIds = new String[originSize];
                            for (int i = 0; i < originList.size(); i++) {
                                songIds[i] = originList.get(i).getSongId();
                            }
                            return MusicApi2.getInstance().getSongInfos(songIds)
                                    .flatMap(queryInfo -> {
                                        if (queryInfo.isSuccess() && queryInfo.getData() != null) {
                                            if (KGLog.DEBUG) KGLog.d(TAG, "getBatchQuerySongInfoList success ");
                                            queryInfo.getData().setTotal(originTotal);
                                        } else {
                                            if (KGLog.DEBUG) KGLog.e(TAG, "getBatchQuerySongInfoList fail ");
                                        }

                                        // The mappers run even when the batch query failed, so the
                                        // caller then gets the failed batch response rather than
                                        // the playlist one.
                                        return Observable.just(queryInfo)
                                                .compose(SourceMappers.pageMapper(page))
                                                .compose(SourceMappers.songFormSourceMapper("getSongList"))
                                                .compose(SourceMappers.songSourceMapper(id));
                                    });
                        }
                    }
                    return Observable.just(originalSongList);
                });
    }

    /**
     * Same two-step load as getSongList, for a collected playlist. It also carries each song's
     * extra id across the batch query, which is keyed by song id alone.
     */
    public Observable<Response<SongList>> getFavPlaylistSongList(String id, int page, int pageSize, String extra) {
        return MusicApi2.getInstance().getCollectPlaylistSongs(id, page, pageSize > 30 ? 30 : pageSize, extra)
                .flatMap(originalSongList -> {
                    if (originalSongList.isSuccess() && originalSongList.getData() != null) {
                        SongList originSongList = originalSongList.getData();
                        List<Song> originList = originSongList.getList();
                        int songTotal = originSongList.getTotal();
                        //Map<songId,extraId>
                        Map<String, String> extraMap = new HashMap<>();
                        int originListSize = originList.size();
                        if (originListSize > 0) {
                            String[] songIds = new String[originListSize];
                            for (int i = 0; i < originList.size(); i++) {
                                songIds[i] = originList.get(i).getSongId();
                                // If a song id appears twice on the page, the later extra id wins.
                                extraMap.put(originList.get(i).getSongId(), originList.get(i).getSongExtraId());
                            }
                            return MusicApi2.getInstance().getSongInfos(songIds)
                                    .flatMap(queryInfo -> {
                                        if (queryInfo.isSuccess() && queryInfo.getData() != null) {
                                            if (KGLog.DEBUG) KGLog.d(TAG, "getSongListInFavPlaylist getBatchQuerySongInfoList success ");
                                            queryInfo.getData().setTotal(songTotal);
                                            List<Song> songList = queryInfo.getData().getList();
                                            for (int i = 0; i < songList.size(); i++) {
                                                // Matching is by song id, so a difference in order
                                                // between the two responses does not matter. A song
                                                // missing from the map gets a null extra id.
                                                String extraId = extraMap.get(songList.get(i).getSongId());
                                                songList.get(i).setSongExtraId(extraId);
                                            }
                                        } else {
                                            if (KGLog.DEBUG) KGLog.e(TAG, "getSongListInFavPlaylist getBatchQuerySongInfoList fail ");
                                        }
                                        return Observable.just(queryInfo)
                                                .compose(SourceMappers.pageMapper(page))
                                                .compose(SourceMappers.songFormSourceMapper("getSongsListInCollectPlaylistList"))
                                                .compose(SourceMappers.songSourceMapper(id));
                                    });
                        }
                    }
                    return Observable.just(originalSongList);
                });
    }

    /**
     * Batch song lookup that drops entries without a song id, editing the returned list in place.
     */
    public Observable<Response<SongList>> getSongInfoList(String[] id) {
        return MusicApi2.getInstance().getSongInfos(id)
                .flatMap(songInfo -> {
                    if (songInfo.isSuccess() && songInfo.getData() != null) {
                        List<Song> songList = songInfo.getData().getList();
                        for (int i = 0; i < songList.size(); i++) {

                            // Example: with [a, null, null, b], at i = 1 the first null is
                            // removed. i steps back to 0 and then forward to 1, where the second
                            // null now sits, and it is removed too, leaving [a, b].
                            if (songList.get(i).getSongId() == null) {
                                songList.remove(i);
                                // Re-check the element that moved into this index.
                                i--;
                            }
                        }
                        songInfo.getData().setList(songList);
                    }
                    Observable<Response<SongList>> responseObservable = Observable.just(songInfo);
                    return responseObservable;
                });
    }

    /**
     * Updates only the path column of the stored row. Its update time is unchanged, so the path
     * still expires with the row.
     */
    public void setAccompanimentPath(String id, boolean isHQ, String path) {
        localCache.setAccompanimentPath(id, isHQ, path);
    }

    /**
     * Returns "" when no row exists or the row is a day old or more; the save methods above then
     * store that value as the path.
     */
    public String getAccompanimentPath(String id, boolean isHQ) {
        return isHQ ? localCache.getHqLocalPath(id) : localCache.getLocalPath(id);
    }

    /**
     * Empties the five cache tables; favorite rows are kept.
     */
    public void clearCache() {
        localCache.clearCache();
    }
}
