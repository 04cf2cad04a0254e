/*
 * Offers song search, song and singer lookup, lyrics, playlists, top lists, radio, special areas,
 * children's and book resources, favorites, purchases and voice search as static methods. Each
 * method forwards its arguments unchanged to one singleton and returns that singleton's
 * Observable<Response<T>> directly. Most calls go to MusicApi2. The generic song list, batch song
 * info and collected-playlist songs go through AccompanimentRepository, and the two book methods
 * through BookApi. Nothing here keeps state, checks arguments, converts paging values or handles
 * errors, so results for null, empty or out-of-range input come entirely from the delegate.
 */
package com.zaltatro.ultimatetv.api;

import app.accompaniment.api.BookApi;
import app.accompaniment.api.MusicApi2;
import app.accompaniment.data.AccompanimentRepository;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.BookGroupList;
import com.zaltatro.ultimatetv.entity.BookResourceList;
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

import io.reactivex.Observable;

@Keep
public class UltimateSongApi {
    public static final String TAG = "UltimateSongApi";

    //song
    /**
     * 搜索歌曲
     */
    public static Observable<Response<SearchSongList>> getSearchSongList(int nPage, int nCount, String strKey) {
        // Paging values come before the key here (nPage, nCount, strKey), and searchSongs receives
        // them in that same order.
        return MusicApi2.getInstance().searchSongs(nPage, nCount, strKey);
    }
    /**
     * 获取歌曲列表
     */
    public static Observable<Response<SongList>> getSongList(String listType, int page, int pageSize) {
        // listType is a caller-chosen String passed to the repository; no list types are validated
        // or mapped in this method.
        return AccompanimentRepository.getInstance().getSongList(listType, page, pageSize);
    }

    /**
     * 批量查询歌曲信息
     */
    public static Observable<Response<SongList>> getBatchQuerySongInfoList(String[] songIds) {
        // The songIds array goes to AccompanimentRepository.getSongInfoList as is, and the lookup
        // result comes back as a single SongList.
        return AccompanimentRepository.getInstance().getSongInfoList(songIds);
    }

    /**
     * 查询收藏歌单的歌曲信息列表
     */
    public static Observable<Response<SongList>> getSongsListInCollectPlaylistList(String listId, int page, int pageSize, String extra) {
        // extra is a String forwarded with listId and the paging pair to getFavPlaylistSongList;
        // nothing here reads it.
        return AccompanimentRepository.getInstance().getFavPlaylistSongList(listId, page, pageSize, extra);
    }

    /**
     * 获取歌手基本信息列表信息
     */
    public static Observable<Response<SingerList>> getSingerList(int nPage, int nCount, int nIndex, int sex) {
        // nIndex and sex are int filters passed straight to getSingerList after the paging pair;
        // their encodings belong to MusicApi2.
        return MusicApi2.getInstance().getSingerList(nPage, nCount, nIndex, sex);
    }

    /**
     * 获取歌手专辑
     */
    public static Observable<Response<AlbumList>> getSingerAlbumList(int nPage, int nCount, String singerId, int albumsort) {
        // albumsort is forwarded last, after singerId, matching the parameter order of
        // getSingerAlbums.
        return MusicApi2.getInstance().getSingerAlbums(nPage, nCount, singerId, albumsort);
    }

    /**
     * 获取歌手信息
     */
    public static Observable<Response<Singer>> getSingerInfo(String singerId) {
        return MusicApi2.getInstance().getSingerInfo(singerId);
    }

    /**
     * 获取歌手歌曲列表信息
     */
    public static Observable<Response<SongList>> getSingerSongList(String id, int index, int number) {
        // Parameter order is id, index, number, unlike getSingerAlbumList, which puts paging
        // first; getSingerSongs receives the same order.
        return MusicApi2.getInstance().getSingerSongs(id, index, number);
    }

    /**
     * 获取歌词
     */
    public static Observable<Response<SongLyric>> getSongLyric(String q) {
        return MusicApi2.getInstance().getSongLyric(q);
    }

    /**
     * 获取搜索想词
     */
    public static Observable<Response<SearchTipList>> getSongSearchTips(String wd) {
        return MusicApi2.getInstance().getSearchTips(wd);
    }


    /**
     * 获取每日推荐歌曲
     */
    public static Observable<Response<SongList>> getDailyRecommendList() {
        // No arguments or paging are exposed here, so getDailyRecommendSongs alone decides the
        // content.
        return MusicApi2.getInstance().getDailyRecommendSongs();
    }

    /**
     * 获取首发歌曲列表
     */
    public static Observable<Response<SongList>> getFirstPublishSongList(int page, int pageSize, int type) {
        return MusicApi2.getInstance().getFirstPublishSongs(page, pageSize, type);
    }

    /**
     * 获取自建歌单列表
     */
    public static Observable<Response<PlaylistList>> getSelfbuiltPlaylistList() {
        // Self-built playlists map to getSelfFavPlaylists, while getCollectPlaylistList maps to
        // getOtherFavPlaylists; both return a PlaylistList without paging.
        return MusicApi2.getInstance().getSelfFavPlaylists();
    }

    /**
     * 获取收藏歌单列表
     */
    public static Observable<Response<PlaylistList>> getCollectPlaylistList() {
        return MusicApi2.getInstance().getOtherFavPlaylists();
    }

    /**
     * 获取推荐歌单列表
     */
    public static Observable<Response<RecommendedPlaylistList>> getRecommendPlaylistList(int page, int pageSize) {
        // Uses the two-argument getRecommendedPlaylists overload; getPlaylistByCategoryId calls
        // the three-argument one, with categoryId moved to the end.
        return MusicApi2.getInstance().getRecommendedPlaylists(page, pageSize);
    }


    /**
     * 获取推荐歌曲列表
     */
    public static Observable<Response<SongList>> getRecommendSongList() {
        return MusicApi2.getInstance().getRecommendSongs();
    }

    /**
     * 根据分类查询推荐歌单
     */
    public static Observable<Response<RecommendedPlaylistList>> getPlaylistByCategoryId(int page, int pageSize, String categoryId) {
        return MusicApi2.getInstance().getRecommendedPlaylists(page, pageSize, categoryId);
    }



    /**
     * 获取歌单分类tag
     */
    public static Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategoryList() {
        return MusicApi2.getInstance().getPlaylistCategories();
    }

    /**
     * 获取新推荐歌单
     */
    public static Observable<Response<PlaylistList>> getNewRecommendPlaylist(int page, int pageSize) {
        return MusicApi2.getInstance().getCommonPlaylists(page, pageSize);
    }
    /**
     * 获取新个性推荐歌单
     */
    public static Observable<Response<PlaylistList>> getPersonalRecommendPlaylist(int page, int pageSize, SongBehavior[] behaves) {
        // The SongBehavior array is forwarded as is to getPersonalityPlaylists, with no copy or
        // null check here.
        return MusicApi2.getInstance().getPersonalityPlaylists(page, pageSize, behaves);
    }
    /**
     * 获取新分类歌单
     */
    public static Observable<Response<PlaylistList>> getNewClassifyPlaylist(int page, int pageSize, String categoryId) {
        return MusicApi2.getInstance().getClassifiedPlaylists(page, pageSize, categoryId);
    }

    /**
     * 获取按分类查询热门歌单列表
     */
    public static Observable<Response<PlaylistCategoryList>> getHotPlaylist() {
        // Forwards to getTopPlaylistCategories, so the result is a PlaylistCategoryList rather
        // than the PlaylistList of the other playlist methods.
        return MusicApi2.getInstance().getTopPlaylistCategories();
    }

    /**
     * 获取音频排行榜列表信息列表
     */
    public static Observable<Response<TopListGroupList>> getToplistList() {
        return MusicApi2.getInstance().getTopListGroups();
    }

    /**
     * 获取榜单详情
     * topType 根据榜单 id
     * index 根据页索引
     * count 根据页大小
     */
    public static Observable<Response<SongList>> getTopSongList(int index, int count, String topType) {
        // The list id comes last here; getTopSongs receives index, count and topType in that
        // order.
        return MusicApi2.getInstance().getTopSongs(index, count, topType);
    }

    /**
     * 获取电台歌单分类列表
     */
    public static Observable<Response<RadioList>> getRadioList() {
        return MusicApi2.getInstance().getRadioList();
    }

    /**
     * 获取电台歌曲列表
     *
     * @param id 根据电台歌单id
     */
    public static Observable<Response<SongList>> getRadioSongList(String id) {
        // Radio songs are fetched by the id of a radio playlist, with no paging parameters
        // available.
        return MusicApi2.getInstance().getRadioSongs(id);
    }

    /**
     * 获取专享楼层列表
     */
    public static Observable<Response<SpecialAreaList>> getElderAreaList() {
        return MusicApi2.getInstance().getSpecialAreas();
    }

    /**
     * 获得专享楼层主页列表
     * @param bannerId 根据楼层id
     */
    public static Observable<Response<ResourceGroupList>> getElderAreaHomePage(String bannerId) {
        // bannerId is passed as the only argument of getRegionResources; the floor list itself
        // comes from getSpecialAreas above.
        return MusicApi2.getInstance().getRegionResources(bannerId);
    }

    /**
     * 获得书籍主页列表
     */
    public static Observable<Response<BookGroupList>> getBookHomePage() {
        // Book content is served by BookApi rather than MusicApi2, for both this home page and
        // getBookResourceList.
        return BookApi.getInstance().getBookGroups();
    }

    /**
     * 根据Id获取书籍列表信息
     * @param nPage 根据页索引
     * @param nCount 根据页大小
     * @param menuId 根据音乐听书资源菜单id
     */
    public static Observable<Response<BookResourceList>> getBookResourceList(int nPage, int nCount, String menuId) {
        return BookApi.getInstance().getBookResources(nPage, nCount,menuId);
    }

    /**
     * 获取儿歌楼层主页列表
     */
    public static Observable<Response<ResourceGroupList>> getChildAreaHomePage() {
        // Takes no arguments and maps to getResourceGroups, while getChildAreaResourceList sends
        // nPage, nCount, nIndex and id to getChildResources in that order.
        return MusicApi2.getInstance().getResourceGroups();
    }


    /**
     * 根据Id获取儿歌列表信息
     */
    public static Observable<Response<ResourceList>> getChildAreaResourceList(int nPage, int nCount, int nIndex, String id) {
        return MusicApi2.getInstance().getChildResources(nPage, nCount, nIndex, id);
    }

    /**
     * 操作歌单删除、校正歌单名字、收藏歌单和取消收藏歌单
     */
    public static Observable<Response<FavPlaylistResponses>> setFavoriteOrUncollectPlaylist(int state, String idx, String pname) {
        // The int state picks which operation operateFavPlaylist performs; idx and pname are
        // passed untouched, and no combination of them is checked here.
        return MusicApi2.getInstance().operateFavPlaylist(state, idx, pname);
    }

    /**
     * 操作歌曲删除、校正歌单名字、收藏歌单和取消收藏歌单
     */
    public static Observable<Response<FavSongResponses>> setFavoriteOrUncollectSong(int opType, String audioId, String listId, String bossId) {
        // opType, audioId, listId and bossId all pass unchanged to operateFavSong, which alone
        // decides whether the combination is valid.
        return MusicApi2.getInstance().operateFavSong(opType, audioId, listId, bossId);
    }

    /**
     * 查询本月已购专辑列表信息
     */
    public static Observable<Response<AlbumList>> getPurchasedAlbumList(int nPage, int size) {
        return MusicApi2.getInstance().getPurchasedAlbums(nPage, size);
    }

    /**
     * 查询本月已购专辑详情信息
     */
    public static Observable<Response<AlbumInfo>> getAlbumInfoList(String id, int nPage, int nCount) {
        // Unlike the other purchase queries, the album id comes first, followed by the page index
        // and size.
        return MusicApi2.getInstance().getAlbumInfo(id, nPage, nCount);
    }

    /**
     * 查询已购歌曲列表
     */
    public static Observable<Response<SongList>> getPurchasedSongList(int nPage, int size) {
        return MusicApi2.getInstance().getPurchasedSongs(nPage, size);
    }

    /**
     * 语音搜索歌曲信息
     */
    public static Observable<Response<VoiceSearchResult>> voiceSearch(String query, Slot[] slots) {
        // query and the slots array go to getVoiceSearchResult as is.
        return MusicApi2.getInstance().getVoiceSearchResult(query, slots);
    }

    /**
     * 根据歌曲ID获取歌曲详情
     */
    public static Observable<Response<SongList>> getSongListByAccId(String mAccompanyId) {
        // Takes an accompaniment id and returns a SongList from getSongsByAccompanyId, not a
        // single song.
        return MusicApi2.getInstance().getSongsByAccompanyId(mAccompanyId);
    }

}
