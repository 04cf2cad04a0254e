/*
 * Maps request source names and API keys to the server path of each interface. The public String
 * constants are the keys callers pass in. getFromSourceAddress compares its argument against each
 * key and against the path string, in one fixed else-if order, and returns the path of the first
 * match, or "unknown". Several keys share one path, and a few constants have no branch at all. The
 * class holds only constants, one static lookup and a nested annotation with no members, so no
 * state is shared.
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 请求来源及其对应的接口地址
 */
public class FormSourceList {

    /**
     * Instance field, not static, so it exists only on a FormSourceList object; it holds the
     * simple class name "FormSourceList".
     */
    public final String TAG = FormSourceList.class.getSimpleName();

    /**
     * getFromSourceAddress has no branch for this key, so "default" resolves to "unknown".
     */
    public static final String formDefault = "default";//未指定来源
    /**
     * A source key, not an interface name: getFromSourceAddress maps "operation" to
     * /v2/monitor/operationlisten.
     */
    public static final String formFirmOperation = "operation";//硬件运营数据
    /**
     * Maps to /v2/monitor/minilisten in getFromSourceAddress; with formFirmOperation, these are
     * the two keys that resolve under /v2/monitor.
     */
    public static final String formPhoneWxa = "phone";//手机端来源

    /**
     * No branch in getFromSourceAddress matches this key, so looking it up returns "unknown".
     */
    public static final String deleteOpus = "deleteOpus";//作品删除
    //伴奏
    public static final String getFreeAccList = "getFreeAccList";//获取免费伴奏列表
    /**
     * Resolves to /v2/accompany/free/info.
     */
    public static final String getFreeAccInfo = "getFreeAccInfo";//获取免费伴奏详情
    /**
     * Resolves to /v2/accompany/free/top/list, while getFreeAccList above resolves to
     * /v2/accompany/free/top/song, so the list name and the path name differ.
     */
    public static final String getFreeAccTopList = "getFreeAccTopList";//获取免费伴奏榜单列表
    /**
     * Resolves to /v2/accompany/search/song; the pinyin variant below goes to
     * /v2/accompany/newsearch/song instead.
     */
    public static final String searchAccompaniment = "searchAccompaniment";
    public static final String searchAccByInitials = "searchAccByInitials";//拼音搜索伴奏
    /**
     * Resolves to /v2/song/accompany, under /v2/song rather than /v2/accompany.
     */
    public static final String getAccBySongId = "getAccBySongId";
    public static final String getAccInfo = "getAccInfo";
    public static final String getAccListByCategoryId = "getAccListByCategoryId";
    public static final String getAccCategory = "getAccCategory";
    public static final String getAccCategoryInfo = "getAccCategoryInfo";
    /**
     * Resolves to /v2/accompany/singer/list, distinct from the /v2/singer/list that getSingerList
     * gives.
     */
    public static final String getHotSinger = "getHotSinger";
    /**
     * Resolves to /v2/accompany/singer/song, while getSingerSongList resolves to /v2/singer/song.
     */
    public static final String getSingerAccList = "getSingerAccList";
    /**
     * Resolves to /v2/accompany/favorite/list; the two favorite setters below have no branch and
     * resolve to "unknown".
     */
    public static final String getFavoriteAccList = "getFavoriteAccList";//获取已收藏的伴奏列表
    public static final String setFavoriteOrUncollectSong = "setFavoriteOrUncollectSong";//收藏单曲/取消收藏单曲
    public static final String setFavoriteOrUncollectPlaylist = "setFavoriteOrUncollectPlaylist";//收藏歌单 or 取消收藏歌单

    /**
     * getSingerPhotos has no branch in getFromSourceAddress and resolves to "unknown".
     */
    public static final String getSingerPhotos = "getSingerPhotos";
    public static final String getOpusList = "getOpusList";

    // 排行榜
    public static final String getHotRankingList = "getHotRankingList";// 获取推荐热门榜
    /**
     * Resolves to /v2/accompany/awesome/top, the same path as getHotRankingList, so the path alone
     * cannot tell the two lists apart.
     */
    public static final String getRiseRankingList = "getRiseRankingList";// 获取推荐飙升榜
    //推荐
    public static final String getUserRecommnedAcc = "getUserRecommnedAcc";//获取个性化热门推荐列表
    /**
     * Shares /v2/accompany/awesome/personal with getUserRecommnedAcc; both names must be passed
     * exactly as spelled here, because matching uses String.equals.
     */
    public static final String getRecommnedAcc = "getRecommnedAcc";//获取热门推荐列表
    /**
     * No branch matches getSingerInfo, so its lookup returns "unknown".
     */
    public static final String getSingerInfo = "getSingerInfo";
    public static final String getThemeList = "getThemeList";
    public static final String getAccListByThemeType = "getAccListByThemeType";
    public static final String getAccListGroupList = "getAccListGroupList";
    public static final String getAccListByGroupId = "getAccListByGroupId";
    public static final String getMvCategory = "getMvCategory";
    public static final String getMvListByCategoryId = "getMvListByCategoryId";
    /**
     * Resolves to /v2/search/voice.
     */
    public static final String voiceSearch = "voiceSearch";
    /**
     * Resolves to /v2/accompany/mv, a path the lookup also reaches from /v2/mv/accompany/mv.
     */
    public static final String getMvByAccId = "getMvByAccId";//根据伴奏id获取mv
    public static final String getTmeLiveMvList = "getTmeLiveMvList";//获取官方直播MV

    //搜索
    public static final String getSearchMvList = "getSearchMvList";
    /**
     * Resolves to /v2/accompany/search/tips, whereas getSongSearchTips resolves to
     * /v2/search/tips.
     */
    public static final String getSearchTip = "getSearchTip";
    public static final String getMvByMvId = "getMvByMvId";
    public static final String getSearchSongList = "getSearchSongList";// 搜索歌曲
    public static final String getSongSearchTips = "getSongSearchTips";// 获取搜索关键词列表
    public static final String getToplistList = "getToplistList";// 获取榜单列表
    public static final String getTopSongList = "getTopSongList";// 获取榜单歌曲
    public static final String getHotPlaylist = "getHotPlaylist";// 获取热门歌单
    public static final String getSingerList = "getSingerList";// 获取推荐热门歌手
    public static final String getSingerSongList = "getSingerSongList";// 获取歌手的歌曲
    /**
     * Both this key and getSongList resolve to /v2/playlist/song, so either name yields the same
     * address.
     */
    public static final String getSongsListInPlayList = "getSongsListInPlayList";// 获取歌单中的歌曲列表
    public static final String getSongList = "getSongList";// 获取歌单中的歌曲列表

    /**
     * No branch exists for getSongLyric; its lookup returns "unknown".
     */
    public static final String getSongLyric = "getSongLyric";//获取歌词
    public static final String getSingerAlbumList = "getSingerAlbumList";// 获取歌手的专辑
    public static final String getRecommendSongList = "getRecommendSongList";// 获取推荐歌曲
    public static final String getFirstPublishSongList = "getFirstPublishSongList";// 获取首发专属
    public static final String getPurchasedSongList = "getPurchasedSongList";// 获取已购单曲列表
    public static final String getPurchasedAlbumList = "getPurchasedAlbumList";// 获取已购专辑列表
    public static final String getAlbumInfoList = "getAlbumInfoList";// 批量获取专辑信息列表
    public static final String getBatchQuerySongInfoList = "getBatchQuerySongInfoList";// 批量获取单曲信息列表
    public static final String getBatchQueryMvInfoList = "getBatchQueryMvInfoList";// 批量获取MV信息列表

    // 日推歌单
    public static final String getDailyRecommendList = "getDailyRecommendList";// 获取日推歌单
    /**
     * Resolves to /v2/favorite/self/list; the collected list below goes to
     * /v2/favorite/other/list.
     */
    public static final String getSelfbuiltPlaylistList = "getSelfbuiltPlaylistList";// 获取自建歌单
    public static final String getCollectPlaylistList = "getCollectPlaylistList";// 获取收藏歌单
    public static final String getSongsListInCollectPlaylistList = "getSongsListInCollectPlaylistList";// 获取收藏歌单中的歌曲
    // 电台
    public static final String getRadioList = "getRadioList";// 获取电台列表
    public static final String getRadioSongList = "getRadioSongList";// 获取电台歌曲列表
    /**
     * Resolves to /v2/playlist/awesome, while getHotPlaylist gives /v2/playlist/top.
     */
    public static final String getRecommendPlaylistList = "getRecommendPlaylistList";// 获取歌单分类精选
    /**
     * Resolves to /v2/song/tolisten.
     */
    public static final String getSongListByAccId = "getSongListByAccId";//根据伴奏id获取伴唱
    public static final String getPlaylistCategoryList = "getPlaylistCategoryList";//获取歌单分类列表
    public static final String getChildAreaHomePage = "getChildAreaHomePage";//获取少儿页首页
    public static final String getChildAreaResourceList = "getChildAreaResourceList";//获取少儿页来源页列表
    /**
     * getPlaylistByCategoryId and getKsingMemberInfo below have no branch and resolve to
     * "unknown".
     */
    public static final String getPlaylistByCategoryId = "getPlaylistByCategoryId";//根据分类获取歌单
    public static final String getKsingMemberInfo = "getKsingMemberInfo";//获取玩唱个人信息

    /**
     * 根据来源名称或接口地址返回接口地址，无法匹配时返回 "unknown"
     */
    public static String getFromSourceAddress(String key) {
        // Each branch accepts either the key constant or the path string itself, so passing a
        // known path returns that path; for example, both "/v2/radio/list" and getRadioList give
        // "/v2/radio/list".
        String addr;
        // Branches are tested top to bottom and the first match wins. The constant is the receiver
        // of equals, so a null key matches nothing and falls through to "unknown" without an
        // exception. Matching is exact and case-sensitive.
        if (getSearchTip.equals(key) || "/v2/accompany/search/tips".equals(key)) {
            addr = "/v2/accompany/search/tips";
        } else if (searchAccompaniment.equals(key) || "/v2/accompany/search/song".equals(key)) {
            addr = "/v2/accompany/search/song";
        } else if (getAccCategory.equals(key) || "/v2/accompany/category/list".equals(key)) {
            addr = "/v2/accompany/category/list";
        } else if (getAccCategoryInfo.equals(key) || "/v2/accompany/category/info".equals(key)) {
            addr = "/v2/accompany/category/info";
        } else if (getAccListByCategoryId.equals(key) || "/v2/accompany/category/song".equals(key)) {
            addr = "/v2/accompany/category/song";
        } else if (getHotSinger.equals(key) || "/v2/accompany/singer/list".equals(key)) {
            addr = "/v2/accompany/singer/list";
        } else if (getSingerAccList.equals(key) || "/v2/accompany/singer/song".equals(key)) {
            addr = "/v2/accompany/singer/song";
        } else if (getHotRankingList.equals(key) || "/v2/accompany/awesome/top".equals(key)) {
            addr = "/v2/accompany/awesome/top";
        } else if (getRiseRankingList.equals(key) || "/v2/accompany/awesome/top".equals(key)) {
            // Reached only by the getRiseRankingList name, because the path string is already
            // matched by the hot-ranking branch above; both yield the same address.
            addr = "/v2/accompany/awesome/top";
        } else if (getUserRecommnedAcc.equals(key) || "/v2/accompany/awesome/personal".equals(key)) {
            addr = "/v2/accompany/awesome/personal";
        } else if (getRecommnedAcc.equals(key) || "/v2/accompany/awesome/personal".equals(key)) {
            // Likewise reached by name only, since the personal path is caught by the branch
            // above; the result is the same either way.
            addr = "/v2/accompany/awesome/personal";
        } else if (getThemeList.equals(key) || "/v2/accompany/theme/list".equals(key)) {
            addr = "/v2/accompany/theme/list";
        } else if (getAccListByThemeType.equals(key) || "/v2/accompany/theme/song".equals(key)) {
            addr = "/v2/accompany/theme/song";
        } else if (getMvCategory.equals(key) || "/v2/mv/category/list".equals(key)) {
            addr = "/v2/mv/category/list";
        } else if (getMvListByCategoryId.equals(key) || "/v2/mv/category/mv".equals(key)) {
            addr = "/v2/mv/category/mv";
        } else if (getMvByAccId.equals(key) || "/v2/mv/accompany/mv".equals(key)
                || "/v2/accompany/mv".equals(key)) {
            // Three inputs lead here: getMvByAccId, "/v2/mv/accompany/mv" and "/v2/accompany/mv".
            // For example, "/v2/mv/accompany/mv" comes back as "/v2/accompany/mv", one case where
            // a path input is rewritten.
            addr = "/v2/accompany/mv";
        } else if (getAccListGroupList.equals(key) || "/v2/accompany/top/list".equals(key)) {
            addr = "/v2/accompany/top/list";
        } else if (getAccListByGroupId.equals(key) || "/v2/accompany/top/song".equals(key)) {
            addr = "/v2/accompany/top/song";
        } else if (getOpusList.equals(key) || "/v2/accompany/opus/list".equals(key)) {
            addr = "/v2/accompany/opus/list";
        } else if (getSearchMvList.equals(key) || "/v2/mv/search".equals(key)) {
            addr = "/v2/mv/search";
        } else if (getFreeAccInfo.equals(key) || "/v2/accompany/free/info".equals(key)) {
            addr = "/v2/accompany/free/info";
        } else if (getFreeAccTopList.equals(key) || "/v2/accompany/free/top/list".equals(key)) {
            addr = "/v2/accompany/free/top/list";
        } else if (getFreeAccList.equals(key) || "/v2/accompany/free/top/song".equals(key)) {
            addr = "/v2/accompany/free/top/song";
        } else if (getAccBySongId.equals(key) || "/v2/song/accompany".equals(key)) {
            addr = "/v2/song/accompany";
        } else if (getMvByMvId.equals(key) || "/v2/mv/info".equals(key)) {
            addr = "/v2/mv/info";
        } else if (getAccInfo.equals(key) || "/v2/accompany/info".equals(key)) {
            addr = "/v2/accompany/info";
        } else if (searchAccByInitials.equals(key) || "/v2/accompany/newsearch/song".equals(key)) {
            addr = "/v2/accompany/newsearch/song";
        } else if (getTmeLiveMvList.equals(key) || "/v2/mv/live/tme".equals(key)) {
            addr = "/v2/mv/live/tme";
        } else if (getFavoriteAccList.equals(key) || "/v2/accompany/favorite/list".equals(key)) {
            addr = "/v2/accompany/favorite/list";
        } else if (getRecommendPlaylistList.equals(key) || "/v2/playlist/awesome".equals(key)) {
            addr = "/v2/playlist/awesome";
        } else if (getSongList.equals(key) || "/v2/playlist/song".equals(key)
                || getSongsListInPlayList.equals(key) || "/v2/playlist/song".equals(key)) {
            // Either playlist-song name, getSongList or getSongsListInPlayList, ends here.
            addr = "/v2/playlist/song";
        } else if (getAlbumInfoList.equals(key) || "/v2/album/info".equals(key)) {
            addr = "/v2/album/info";
        } else if (getDailyRecommendList.equals(key) || "/v2/awesome/everyday".equals(key)) {
            addr = "/v2/awesome/everyday";
        } else if (getSelfbuiltPlaylistList.equals(key) || "/v2/favorite/self/list".equals(key)) {
            addr = "/v2/favorite/self/list";
        } else if (getCollectPlaylistList.equals(key) || "/v2/favorite/other/list".equals(key)) {
            addr = "/v2/favorite/other/list";
        } else if (getSongsListInCollectPlaylistList.equals(key) || "/v2/favorite/song".equals(key)) {
            addr = "/v2/favorite/song";
        } else if (getRadioList.equals(key) || "/v2/radio/list".equals(key)) {
            addr = "/v2/radio/list";
        } else if (getRadioSongList.equals(key) || "/v2/radio/song".equals(key)) {
            addr = "/v2/radio/song";
        } else if (getSingerList.equals(key) || "/v2/singer/list".equals(key)) {
            addr = "/v2/singer/list";
        } else if (getSingerSongList.equals(key) || "/v2/singer/song".equals(key)) {
            addr = "/v2/singer/song";
        } else if (getSingerAlbumList.equals(key) || "/v2/singer/album".equals(key)) {
            addr = "/v2/singer/album";
        } else if (getBatchQuerySongInfoList.equals(key) || "/v2/song/infos".equals(key)) {
            addr = "/v2/song/infos";
        } else if (getToplistList.equals(key) || "/v2/top/list".equals(key)) {
            addr = "/v2/top/list";
        } else if (getTopSongList.equals(key) || "/v2/top/song".equals(key)) {
            addr = "/v2/top/song";
        } else if (getSearchSongList.equals(key) || "/v2/search/song".equals(key)) {
            addr = "/v2/search/song";
        } else if (voiceSearch.equals(key) || "/v2/search/voice".equals(key)) {
            addr = "/v2/search/voice";
        } else if (getPlaylistCategoryList.equals(key) || "/v2/playlist/category".equals(key)) {
            addr = "/v2/playlist/category";
        }else if (getSongSearchTips.equals(key) || "/v2/search/tips".equals(key)){
            addr = "/v2/search/tips";
        } else if (getChildAreaHomePage.equals(key) || "/v2/child/home".equals(key)){
            addr = "/v2/child/home";
        } else if (getChildAreaResourceList.equals(key) || "/v2/child/resource".equals(key)) {
            addr = "/v2/child/resource";
        } else if (getRecommendSongList.equals(key) || "/v2/awesome/recommend".equals(key)){
            addr = "/v2/awesome/recommend";
        } else if (getFirstPublishSongList.equals(key) || "/v2/awesome/newsong".equals(key)){
            addr = "/v2/awesome/newsong";
        } else if (getBatchQueryMvInfoList.equals(key) || "/v2/mv/infos".equals(key)){
            addr = "/v2/mv/infos";
        } else if (getPurchasedAlbumList.equals(key) || "/v2/asset/purchased/albums".equals(key)){
            addr = "/v2/asset/purchased/albums";
        } else if (getPurchasedSongList.equals(key) || "/v2/asset/purchased/songs".equals(key)){
            addr = "/v2/asset/purchased/songs";
        } else if (formPhoneWxa.equals(key) || "/v2/monitor/minilisten".equals(key)){
            // The two source keys are checked after the interface names; "phone" returns
            // "/v2/monitor/minilisten".
            addr = "/v2/monitor/minilisten";
        } else if (formFirmOperation.equals(key) || "/v2/monitor/operationlisten".equals(key)){
            addr = "/v2/monitor/operationlisten";
        } else if (getHotPlaylist.equals(key) || "/v2/playlist/top".equals(key)){
            addr = "/v2/playlist/top";
        } else if (getSongListByAccId.equals(key) || "/v2/song/tolisten".equals(key)){
            addr = "/v2/song/tolisten";
        } else {
            // Any other input lands here, including formDefault, deleteOpus, null or a path not
            // listed above.
            addr = "unknown";
        }

        return addr;
    }

    /**
     * Marker annotation with no elements; SOURCE retention means it is dropped at compile time, so
     * it is absent from class files and from reflection.
     */
    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormSourceLists {
    }


}
