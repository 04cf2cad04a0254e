/*
 * Exposes the karaoke accompaniment, MV, live-room, favorites, member and user-opus requests as
 * static methods. Each method makes a single call that forwards its arguments unchanged to a
 * singleton obtained through getInstance(). It then hands back that singleton's
 * Observable<Response<T>> as is. Most calls go to AccompanimentApi; live status and the program
 * list go to LiveApi, the member query to KsingMemberApi, and both favorite toggles to
 * AccompanimentRepository. The class keeps no state and needs no call order, and it neither checks
 * nor transforms input or output. Behavior on null, empty or out-of-range arguments is therefore
 * entirely the delegate's.
 */
package com.zaltatro.ultimatetv.api;

import app.accompaniment.api.AccompanimentApi;
import app.accompaniment.api.KsingMemberApi;
import app.accompaniment.api.LiveApi;
import app.accompaniment.data.AccompanimentRepository;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccCategory;
import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.AccInfo;
import com.zaltatro.ultimatetv.entity.AccListGroupList;
import com.zaltatro.ultimatetv.entity.AccSearchInfoList;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.AllSingerList;
import com.zaltatro.ultimatetv.entity.FavoriteAccList;
import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.entity.LiveStatus;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvCategoryList;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.OpusList;
import com.zaltatro.ultimatetv.entity.ProgramList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;
import com.zaltatro.ultimatetv.entity.ThemeList;
import com.zaltatro.ultimatetv.entity.TopListGroupList;

import io.reactivex.Observable;

@Keep
public class UltimateKtvApi {
    public static final String TAG = "UltimateKtvApi";
    /**
     * 搜索伴奏列表
     */
    public static Observable<Response<AccompanimentList>> searchAccompaniment(String keyword, int page, int pageSize) {
        // Argument order here is keyword, page, pageSize, whereas getSearchMvList takes page and
        // pageSize before the keyword; each passes its values through in the order it receives
        // them.
        return AccompanimentApi.getInstance().searchAccompaniment(keyword, page, pageSize);
    }

    /**
     * 获取分类列表
     */
    public static Observable<Response<AccCategoryList>> getAccCategory() {
        return AccompanimentApi.getInstance().getAccCategoryList();
    }

    /**
     * 获取榜单列表
     */
    public static Observable<Response<TopListGroupList>> getFreeAccTopList() {
        // Takes no arguments and returns whatever AccompanimentApi.getTopListGroupList yields; no
        // filtering by price or group is applied in this method.
        return AccompanimentApi.getInstance().getTopListGroupList();
    }

    /**
     * 获取歌手所有歌曲列表
     */
    public static Observable<Response<AllSingerList>> getHotSinger(int page, int pageSize) {
        // Forwards page and pageSize to getAllSingerList, so the result is the AllSingerList type
        // with no ranking or trimming computed here.
        return AccompanimentApi.getInstance().getAllSingerList(page, pageSize);
    }

    /**
     * 获取主题列表
     */
    public static Observable<Response<ThemeList>> getThemeList(int page, int pageSize) {
        return AccompanimentApi.getInstance().getThemeList(page, pageSize);
    }
    /**
     * 根据分类Id获取伴奏列表
     */
    public static Observable<Response<AccompanimentList>> getAccListByCategoryId(String categoryId, int page, int pageSize) {
        return AccompanimentApi.getInstance().getAccListByCategoryId(categoryId, page, pageSize);
    }

    /**
     * 根据专题Id获取伴奏列表
     */
    public static Observable<Response<AccompanimentList>> getAccListByThemeType(String themeType, int page, int pageSize) {
        // The themeType argument is passed unchanged as the theme id of getAccListByThemeId.
        return AccompanimentApi.getInstance().getAccListByThemeId(themeType, page, pageSize);
    }

    /**
     * 获取推荐伴奏列表
     */
    public static Observable<Response<AccompanimentList>> getRecommnedAcc(int page, int pageSize) {
        // Delegates to the method named getRecommendAccListDeprecated; getUserRecommnedAcc below
        // pairs with getUserRecommendAccListDeprecated the same way, with identical paging
        // arguments.
        return AccompanimentApi.getInstance().getRecommendAccListDeprecated(page, pageSize);
    }

    /**
     * 获取个性推荐伴奏列表
     */
    public static Observable<Response<AccompanimentList>> getUserRecommnedAcc(int page, int pageSize) {
        return AccompanimentApi.getInstance().getUserRecommendAccListDeprecated(page, pageSize);
    }

    /**
     * 获取热点排行榜
     */
    public static Observable<Response<AccompanimentList>> getHotRankingList(int page, int pageSize) {
        return AccompanimentApi.getInstance().getHotRankingList(page, pageSize);
    }

    /**
     * 获取飙升榜
     */
    public static Observable<Response<AccompanimentList>> getRiseRankingList(int page, int pageSize) {
        return AccompanimentApi.getInstance().getRiseRankingList(page, pageSize);
    }

    /**
     * 批量查询伴奏信息
     *
     * @param accompanyId accId 对应伴奏id
     */
    public static Observable<Response<AccompanyInfo>> getAccInfo(String accompanyId) {
        // Takes one String id and passes it straight to getAccompanyInfo, with no splitting or
        // joining of ids done here.
        return AccompanimentApi.getInstance().getAccompanyInfo(accompanyId);
    }

    /**
     * 批量查询其它信息
     */
    public static Observable<Response<MvList>> getBatchQueryMvInfoList(String[] mvIds) {
        // The mvIds array is handed to the delegate as is, with no null or empty check in this
        // method.
        return AccompanimentApi.getInstance().getBatchQueryMvInfoList(mvIds);
    }

    /**
     * 根据伴奏或歌曲ID查询MV
     *
     * @param accompanyId 根据伴奏或歌曲ID
     */
    public static Observable<Response<Mv>> getMvByAccId(String accompanyId) {
        return AccompanimentApi.getInstance().getMvByAccompanyId(accompanyId);
    }

    /**
     * 根据MV ID查询MV
     *
     * @param mvId 根据mvID
     */
    public static Observable<Response<Mv>> getMvByMvId(String mvId) {
        // Looks up by MV id via getMv, while getMvByAccId above resolves an MV from an
        // accompaniment or song id via getMvByAccompanyId; both yield Response<Mv>.
        return AccompanimentApi.getInstance().getMv(mvId);
    }
    /**
     * 根据分类ID获取MV接口
     */
    public static Observable<Response<MvList>> getMvListByCategoryId(String categoryId, int page, int pageSize, int type) {
        // type is an int forwarded untouched after page and pageSize; its meaning is defined by
        // getMvListByCategoryId, and getTmeLiveMvList passes its own type the same way.
        return AccompanimentApi.getInstance().getMvListByCategoryId(categoryId, page, pageSize, type);
    }
    /**
     * 搜索MV列表
     */
    public static Observable<Response<MvList>> getSearchMvList(int page, int pageSize, String keyword) {
        return AccompanimentApi.getInstance().searchMvList(page, pageSize, keyword);
    }
    /**
     * 获取直播间分类
     */
    public static Observable<Response<MvCategoryList>> getMvCategory() {
        return AccompanimentApi.getInstance().getMvCategoryList();
    }
    /**
     * 获取最新MV接口
     */
    public static Observable<Response<MvList>> getTmeLiveMvList(int page, int pageSize, int type) {
        return AccompanimentApi.getInstance().getTmeLiveMvList(page, pageSize, type);
    }

    /**
     * 根据歌曲ID查询伴奏
     *
     * @param songId 根据歌曲ID
     */
    public static Observable<Response<Accompaniment>> getAccBySongId(String songId) {
        // Maps a song id to its accompaniment through getAccompaniment2, returning a single
        // Accompaniment rather than a list.
        return AccompanimentApi.getInstance().getAccompaniment2(songId);
    }

    /**
     * 根据拼音获取伴奏简单信息列表
     *
     * @param initials 根据拼音
     */
    public static Observable<Response<AccSearchInfoList>> searchAccByInitials(String initials) {
        // The initials string is forwarded to searchAccInfo, and the result is the
        // AccSearchInfoList type, not the AccompanimentList that searchAccompaniment returns.
        return AccompanimentApi.getInstance().searchAccInfo(initials);
    }

    /**
     * 查询伴奏信息
     */
    public static Observable<Response<AccInfo>> getFreeAccInfo() {
        // No arguments are taken, so the delegate getAccInfo alone decides which accompaniment
        // information comes back.
        return AccompanimentApi.getInstance().getAccInfo();
    }

    /**
     * 分组接口排序
     */
    public static Observable<Response<AccListGroupList>> getAccListGroupList() {
        return AccompanimentApi.getInstance().getAccListGroupList();
    }

    /**
     * 获取伴奏列表(包含热门伴奏，免费乐库，自建伴奏点歌)接口
     */
    public static Observable<Response<AccompanimentList>> getAccListByGroupId(String groupId, String siSelfBuild, int page, int pageSize) {
        // siSelfBuild is a String flag passed through unchanged between groupId and the paging
        // values; getFreeAccList below sends a similar flag but no paging.
        return AccompanimentApi.getInstance().getAccListByGroupId(groupId, siSelfBuild, page, pageSize);
    }

    /**
     * 获取歌手分组列表，歌手基本信息列表信息
     */
    public static Observable<Response<SingerPhotoList>> getSingerPhotos(String groupKey, String indexOf) {
        return AccompanimentApi.getInstance().getSingerPhotoList(groupKey, indexOf);
    }

    /**
     * 查询歌手伴奏列表
     *
     * @param singerId 根据歌手ID
     */
    public static Observable<Response<AccompanimentList>> getSingerAccList(String singerId, int page, int pageSize) {
        return AccompanimentApi.getInstance().getSingerAccList(singerId, page, pageSize);
    }

    /**
     * 获取当前直播状态
     *
     * @param roomId 直播间号
     */
    public static Observable<Response<LiveStatus>> getLiveRoomStatus(String roomId) {
        // Live status comes from LiveApi rather than AccompanimentApi, and roomId is forwarded
        // unchanged.
        return LiveApi.getInstance().getLiveStatus(roomId);
    }

    /**
     * 获取直播间列表
     */
    public static Observable<Response<ProgramList>> getPremiereList() {
        return LiveApi.getInstance().getProgramList();
    }

    /**
     * 获取我的伴奏列表
     */
    public static Observable<Response<FavoriteAccList>> getFavoriteAccList(int page, int pageSize) {
        return AccompanimentApi.getInstance().getFavoriteAccList(page, pageSize);
    }

    /**
     * 设置伴奏收藏
     */
    public static Observable<Response<Object>> addOrRemoveFavoriteAcc(int state, String songId) {
        // Goes through AccompanimentRepository instead of AccompanimentApi; the int state selects
        // the operation as updateFavoriteAccompaniment interprets it, and
        // setFavoriteOrUncollectAcc makes the identical call.
        return AccompanimentRepository.getInstance().updateFavoriteAccompaniment(state, songId);
    }

    /**
     * 获取所有分类列表
     */
    public static Observable<Response<AccCategory>> getAccCategoryInfo(String categoryId) {
        return AccompanimentApi.getInstance().getAccCategory(categoryId);
    }

    /**
     * 获取搜索联想词
     */
    public static Observable<Response<SearchTipList>> getSearchTip(String keyword) {
        return AccompanimentApi.getInstance().getSearchTips(keyword);
    }
    /**
     * 查询绿钻信息
     */
    public static Observable<Response<KsingMember>> getKsingMemberInfo() {
        // Queries KsingMemberApi with no arguments, so which member is reported is decided by that
        // singleton.
        return KsingMemberApi.getInstance().getKsingMember();
    }

    /**
     * 设置伴奏收藏
     */
    @Deprecated
    public static Observable<Response<Object>> setFavoriteOrUncollectAcc(int state, String mSongId) {
        // Same repository call as addOrRemoveFavoriteAcc with the same argument order, so both
        // methods return the same kind of Observable for the same input.
        return AccompanimentRepository.getInstance().updateFavoriteAccompaniment(state, mSongId);
    }
    /**
     * 自建伴奏点歌接口
     */
    public static Observable<Response<AccompanimentList>> getFreeAccList(String groupId, String isSelfBuild) {
        return AccompanimentApi.getInstance().getFreeAccList(groupId, isSelfBuild);
    }
    /**
     * 我的作品删除接口
     */
    public static Observable<Response<Object>> deleteOpus(String partIds) {
        // partIds is one String handed to deleteOpus; any format for several ids is whatever that
        // method accepts.
        return AccompanimentApi.getInstance().deleteOpus(partIds);
    }
    /**
     * 我的作品接口
     */
    public static Observable<Response<OpusList>> getOpusList(int page, int pageSize) {
        return AccompanimentApi.getInstance().getOpusList(page, pageSize);
    }
}
