/*
 * Wraps a set of POST endpoints for accompaniments, MVs, singers, rankings, themes, categories,
 * user works and favorites, and returns each one as an RxJava Observable of a Response. Every
 * public method takes the same path: it builds a HashMap of request fields, computes a signature
 * string from that map with UserRequestSigner, gets the AccompanimentService proxy from the shared
 * Retrofit instance, and calls the matching endpoint with the signature as a header and the map as
 * the body. Paged and list results then pass through SourceMappers transformers, which receive the
 * requested page and a label or id. Only the favorites call has a side effect: it writes each
 * returned favorite into the local AccAppDatabase for the signed-in user.
 */
package app.accompaniment.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.entity.AccCategory;
import com.zaltatro.ultimatetv.entity.AccCategoryList;
import com.zaltatro.ultimatetv.entity.AccInfo;
import com.zaltatro.ultimatetv.entity.AccListGroupList;
import com.zaltatro.ultimatetv.entity.AccSearchInfoList;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.Accompany;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.AllSingerList;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.FavoriteAccList;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvCategoryList;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.OpusList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;
import com.zaltatro.ultimatetv.entity.ThemeList;
import com.zaltatro.ultimatetv.entity.TopListGroupList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import app.accompaniment.UserSessionManager;
import app.accompaniment.data.SourceMappers;
import io.reactivex.Observable;

/**
 * Held as a process-wide singleton through getInstance. The constructor is the implicit default
 * one, so other code can still create extra instances, each with its own Retrofit.
 */
public class AccompanimentApi {
    public static final String TAG = "a";
    /**
     * Volatile is what makes the double-checked locking in getInstance correct. Without it,
     * another thread could see a non-null reference before the object's fields, including
     * retrofit, are fully written.
     */
    public static volatile AccompanimentApi instance;

    /**
     * Built once per instance when the object is constructed. It is public and not final, and
     * every request method reads it at call time, so replacing it changes the target of all later
     * calls but not of Observables already returned.
     */
    public Retrofit retrofit = SsoRetrofitFactory.createDefaultRetrofit();

    public static AccompanimentApi getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AccompanimentApi.class) {
                if (instance == null) {
                    instance = new AccompanimentApi();
                }
            }
        }
        return instance;
    }

    /**
     * 推荐伴奏列表
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getRecommendAccList(int page, int size) {
        // The signer is called on this map before the request is built, so a field must be put
        // into the map before that call for the signer to see it.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        // Most read calls here use signParams(params, true). getUserRecommendAccList, getOpusList,
        // getAccInfo, getSingerPhotoList, deleteOpus and getFavoriteAccList use sign(params)
        // instead. The variant chosen is part of each method's request contract.
        String signature = UserRequestSigner.signParams(params, true);

        // Retrofit.create returns a new proxy on each call and the result is not stored, so every
        // public method here builds its own service object.
        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // The signature goes out as the "signature" header and the map as the body. The page value
        // sent in the body is also given to pageMapper, and the label "getRecommnedAcc" is handed
        // to accompanimentFormSourceMapper exactly as spelled.
        return service.getAwesomeRecommendList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getRecommnedAcc"));
    }

    /**
     * 已废弃，同 getRecommendAccList
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    @Deprecated
    public io.reactivex.Observable<Response<AccompanimentList>> getRecommendAccListDeprecated(int page, int size) {
        // Pure delegation with the same parameters, endpoint, signing and label, so callers can
        // switch to getRecommendAccList with no change in behaviour.
        return getRecommendAccList(page, size);
    }

    /**
     * 推荐列表-热歌榜
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getHotRankingList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // Type 1 is what separates this call from getRiseRankingList. Both post to
        // accompany/awesome/top; this one sends, for example, {page=1, size=20, type=1}, where the
        // other sends the same page and size with type=2.
        params.put("type", 1);

        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getHotRankingList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getHotRankingList"));
    }

    /**
     * 用户推荐伴奏列表
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getUserRecommendAccList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        // Same endpoint and fields as getRecommendAccList. The differences are that the signature
        // comes from sign(params) rather than signParams(params, true), and the result carries the
        // label "getUserRecommnedAcc".
        String signature = UserRequestSigner.sign(params);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getAwesomeRecommendList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getUserRecommnedAcc"));
    }

    /**
     * 已废弃，同 getUserRecommendAccList
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    @Deprecated
    public io.reactivex.Observable<Response<AccompanimentList>> getUserRecommendAccListDeprecated(int page, int size) {
        // Delegates unchanged, so its result is identical to getUserRecommendAccList for the same
        // page and size.
        return getUserRecommendAccList(page, size);
    }


    /**
     * 推荐列表-飙升榜
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getRiseRankingList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // Type 2 on the shared accompany/awesome/top path; getHotRankingList sends type 1 to the
        // same path.
        params.put("type", 2);

        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getRiseRankingList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getRiseRankingList"));
    }

    /**
     * 分类列表
     *
     * @return
     */
    public io.reactivex.Observable<Response<AccCategoryList>> getAccCategoryList() {
        Map<String, Object> params = new HashMap<>();
        // The map stays empty, yet it is still signed and posted as the body, so the request
        // carries a signature header computed over no fields.
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // The category list comes back exactly as the service returns it, with no SourceMappers
        // step.
        return service.getCategoryList(signature, params);
    }

    /**
     * 主题列表
     *
     * @return
     */
    public io.reactivex.Observable<Response<ThemeList>> getThemeList(int page, int size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        String signature = UserRequestSigner.signParams(map, true);
        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // Although this call is paged, no mapper is applied, so unlike the accompaniment lists the
        // page value is not passed to pageMapper.
        return service.getThemeList(signature, map);
    }

    /**
     * 伴奏分类详情
     *
     * @return
     */
    public io.reactivex.Observable<Response<AccCategory>> getAccCategory(String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getCategoryInfo(signature, params);
    }

    /**
     * 分类伴奏列表
     *
     * @param categoryId 分类
     * @param page       cursor
     * @param size       integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getAccListByCategoryId(String categoryId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // The category id is put in as the caller's String, unchanged; a null id is stored as a
        // null value, since HashMap accepts null.
        params.put("category_id", categoryId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getCategorySongList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getAccListByCategoryId"));
    }

    /**
     * 主题伴奏列表
     *
     * @param themeId 主题id
     * @param page    cursor
     * @param size    integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getAccListByThemeId(String themeId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("theme_id", themeId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getThemeSongList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getAccListByThemeType"));
    }


    /**
     * 作品列表
     *
     * @param page cursor
     * @param size integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<OpusList>> getOpusList(int page, int size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        // Signed with sign(params), and only pageMapper is applied; opus items get no form-source
        // label.
        String signature = UserRequestSigner.sign(map);
        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getOpusListByAccompany(signature, map)
                .compose(SourceMappers.pageMapper(page));
    }

    /**
     * 歌手所有伴奏
     *
     * @param singerId 歌手id
     * @param page     cursor
     * @param size     integer 每页数据条数
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getSingerAccList(String singerId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("singer_id", singerId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getSingerSongList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getSingerAccList"));
    }

    /**
     * 通过伴奏id获取MV
     *
     * @param accompanyId 伴奏id
     * @return
     */
    public io.reactivex.Observable<Response<Mv>> getMvByAccompanyId(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getAccompanyMv(signature, params);
    }


    /**
     * 榜单分组伴奏列表
     *
     * @param groupId
     * @param topId
     * @param page
     * @param size
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> getAccListByGroupId(String groupId, String topId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("group_id", groupId);
        params.put("top_id", topId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // Three transformers run in order: pageMapper with the page, accompanimentFormSourceMapper
        // with the label "getAccListByGroupId", then accompanimentSourceMapper with topId. The
        // ranking id is therefore passed on as well as the method label.
        return service.getTopSongList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("getAccListByGroupId"))
                .compose(SourceMappers.accompanimentSourceMapper(topId));
    }

    /**
     * 免费榜单分组列表
     *
     * @return
     */
    public io.reactivex.Observable<Response<TopListGroupList>> getTopListGroupList() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // Posts to accompany/free/top/list and returns TopListGroupList, whereas
        // getAccListGroupList posts to accompany/top/list and returns AccListGroupList.
        return service.getFreeTopListGroups(signature, params);
    }

    /**
     * 榜单分组列表
     *
     * @return
     */
    public io.reactivex.Observable<Response<AccListGroupList>> getAccListGroupList() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getTopList(signature, params);
    }

    /**
     * 免费伴奏信息
     *
     * @return
     */
    public io.reactivex.Observable<Response<AccInfo>> getAccInfo() {
        Map<String, Object> params = new HashMap<>();
        // Like getAccCategoryList, this sends an empty map, but it signs it with sign(params)
        // rather than signParams.
        String signature = UserRequestSigner.sign(params);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getFreeInfo(signature, params);
    }

    /**
     * 查询搜索提示
     *
     * @param keyword 关键字
     * @return
     */
    public io.reactivex.Observable<Response<SearchTipList>> getSearchTips(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);
        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // Signed over just the keyword; the tips are returned without any mapper.
        return service.getSearchTips(signature, params);
    }

    /**
     * 搜索歌曲
     *
     * @param keyword 关键字
     * @param page    页码
     * @param size    每页数量
     * @return
     */
    public io.reactivex.Observable<Response<AccompanimentList>> searchAccompaniment(String keyword, int page, int size) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.signParams(params, true);
        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // The keyword, page and size are all signed together. Results get the label
        // "searchAccompaniment" after page handling.
        return service.searchSong(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.accompanimentFormSourceMapper("searchAccompaniment"));
    }


    /**
     * 搜索伴奏信息
     *
     * @param keyword 关键字
     * @return
     */
    public io.reactivex.Observable<Response<AccSearchInfoList>> searchAccInfo(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // Posts to accompany/newsearch/song, a different path from searchAccompaniment's
        // accompany/search/song, and returns AccSearchInfoList unmapped.
        return service.searchAccInfo(signature, params);
    }

    /**
     * 获取伴奏信息
     *
     * @param accompanyId
     * @return
     */
    public io.reactivex.Observable<Response<AccompanyInfo>> getAccompanyInfo(String accompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("accompany_id", accompanyId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getAccompanyInfo(signature, params);
    }

    /**
     * 根据歌曲id查询伴奏
     *
     * @param songId
     * @return
     */
    public io.reactivex.Observable<Response<Accompaniment>> getAccompaniment2(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // The endpoint returns an Accompany wrapper. flatMap unwraps it into a
        // Response<Accompaniment>, so callers get the inner accompaniment directly.
        return service.getAccompany(signature, params)
                .flatMap(result -> {
                    // A new Response is built because the data type changes. msg and code are
                    // copied so callers can still read the server's status.
                    Response<Accompaniment> r = new Response<>();
                    r.setMsg(result.getMsg());
                    r.setCode(result.getCode());
                    // Data is set only when the response succeeded with a non-null body; otherwise
                    // the new Response keeps msg and code but data is never assigned. If the body
                    // exists but its accompaniment is null, setData is called with null.
                    if (result.isSuccess() && result.getData() != null) {
                        if (result.getData().getAccompaniment() != null) {
                            // The label "getAccBySongId" is written on the single accompaniment
                            // here, whereas the list methods hand their labels to SourceMappers.
                            result.getData().getAccompaniment().setFormSource("getAccBySongId");
                        }
                        r.setData(result.getData().getAccompaniment());
                    }
                    // flatMap only runs for emitted items, so network or parsing errors from the
                    // service reach the subscriber as onError without passing through this block.
                    return Observable.just(r);
                });
    }

    /**
     * mv分类
     *
     * @return
     */
    public io.reactivex.Observable<Response<MvCategoryList>> getMvCategoryList() {
        Map<String, Object> params = new HashMap<>();
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getMvCategoryList(signature, params);
    }

    /**
     * mv分类列表
     *
     * @param categoryId 分类id
     * @param page       页码
     * @param size       每页数量
     * @param sort       排序
     * @return
     */
    public io.reactivex.Observable<Response<MvList>> getMvListByCategoryId(String categoryId, int page, int size, int sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("page", page);
        params.put("size", size);
        params.put("sort", sort);
        // The type field is fixed to the string "0,4" for every category request and is not
        // exposed as a parameter.
        params.put("type", "0,4");
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // For MVs, the method label goes to mvSourceMapper and the category id to
        // mvFormSourceMapper. Accompaniment lists pair them the other way: label to
        // accompanimentFormSourceMapper, id to accompanimentSourceMapper. Keep this pairing when
        // editing either side.
        return service.getCategoryMvList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.mvSourceMapper("getMvListByCategoryId"))
                .compose(SourceMappers.mvFormSourceMapper(categoryId));
    }

    /**
     * 取mv信息
     *
     * @param mvId mv id
     * @return
     */
    public io.reactivex.Observable<Response<Mv>> getMv(String mvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mv_id", mvId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // A single MV is returned without mvSourceMapper, unlike the MV list calls.
        return service.getMvInfo(signature, params);
    }

    /**
     * 搜索MV
     *
     * @param page    页码
     * @param size    每页数量
     * @param keyword 关键字
     * @return
     */
    public io.reactivex.Observable<Response<MvList>> searchMvList(int page, int size, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        params.put("keyword", keyword);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // The label "getSearchMvList" differs from this method's own name, so code matching on the
        // label must use that string.
        return service.searchMv(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.mvSourceMapper("getSearchMvList"));
    }

    /**
     * 获取主播MV列表
     *
     * @param page     页码
     * @param size     每页数量
     * @param liveType 直播类型
     * @return
     */
    public io.reactivex.Observable<Response<MvList>> getTmeLiveMvList(int page, int size, int liveType) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("live_type", liveType);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // live_type is sent as the caller's integer, unchanged. The result gets page handling and
        // the label "getTmeLiveMvList".
        return service.getTmeLiveMvList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                .compose(SourceMappers.mvSourceMapper("getTmeLiveMvList"));
    }

    /**
     * 请求歌手图片
     *
     * @param singerId 歌手id
     * @param type     原样传给接口
     * @return Observable2<Response < SingerPhotoList>>
     */
    public io.reactivex.Observable<Response<SingerPhotoList>> getSingerPhotoList(String singerId, String type) {
        Map<String, Object> params = new HashMap<>();

        params.put("singer_id", singerId);
        // type is a String passed through unchanged, so its format is whatever the endpoint
        // accepts.
        params.put("type", type);
        String signature = UserRequestSigner.sign(params);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        return service.getSingerImage(signature, params);
    }

    /**
     * 全部歌手列表
     *
     * @return Observable2<Response < AllSingerList>>
     */
    public io.reactivex.Observable<Response<AllSingerList>> getAllSingerList(int type, int area) {
        Map<String, Object> params = new HashMap<>();
        params.put("area", area);
        params.put("type", type);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // area and type are sent as integers. The singer list is returned unmapped and unpaged.
        return service.getSingerList(signature, params);
    }

    // <editor-fold desc="免费榜">
    public io.reactivex.Observable<Response<AccompanimentList>> getFreeAccList(String groupId, String topId) {
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("top_id", topId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // No page or size is sent and no pageMapper is applied, so this list is not paged on the
        // client side. The label and topId are passed on in the same order as in
        // getAccListByGroupId.
        return service.getFreeTopSongList(signature, params)
                .compose(SourceMappers.accompanimentFormSourceMapper("getFreeAccList"))
                .compose(SourceMappers.accompanimentSourceMapper(topId));
    }
    // </editor-fold>

    /**
     * 删除作品
     *
     * @param opusId 作品id
     * @return
     */
    public io.reactivex.Observable<Response<Object>> deleteOpus(String opusId) {
        Map<String, Object> params = new HashMap<>();
        params.put("opus_id", opusId);
        String signature = UserRequestSigner.sign(params);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // Signed with sign(params) like getOpusList. The reply is typed Response<Object> and
        // passes through unmapped.
        return service.deleteOpus(signature, params);
    }

    /**
     * Each method POSTs to a path relative to the Retrofit base URL, with the signature in the
     * "signature" header and the map as the body. Returning io.reactivex Observables requires the
     * Retrofit instance to carry an RxJava 2 call adapter and a converter able to write a Map
     * body.
     */
    public interface AccompanimentService {
        @POST("accompany/category/list")
        io.reactivex.Observable<Response<AccCategoryList>> getCategoryList(@Header("signature") String signature,
                                                                   @Body Map<String, Object> params);

        @POST("accompany/theme/list")
        io.reactivex.Observable<Response<ThemeList>> getThemeList(@Header("signature") String signature,
                                                          @Body Map<String, Object> params);

        @POST("accompany/category/info")
        io.reactivex.Observable<Response<AccCategory>> getCategoryInfo(@Header("signature") String signature,
                                                               @Body Map<String, Object> params);

        /**
         * Same path as getRiseRankingList. The two Java methods differ only by name, and the
         * ranking is chosen by the type field the caller puts in the body.
         */
        @POST("accompany/awesome/top")
        io.reactivex.Observable<Response<AccompanimentList>> getHotRankingList(@Header("signature") String signature,
                                                                       @Body Map<String, Object> params);

        @POST("accompany/newsearch/song")
        io.reactivex.Observable<Response<AccSearchInfoList>> searchAccInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/theme/song")
        io.reactivex.Observable<Response<AccompanimentList>> getThemeSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/opus/list")
        io.reactivex.Observable<Response<OpusList>> getOpusListByAccompany(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/category/song")
        io.reactivex.Observable<Response<AccompanimentList>> getCategorySongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/info")
        io.reactivex.Observable<Response<AccompanyInfo>> getAccompanyInfo(@Header("signature") String signature,
                                                                  @Body Map<String, Object> params);

        @POST("accompany/awesome/personal")
        io.reactivex.Observable<Response<AccompanimentList>> getAwesomeRecommendList(@Header("signature") String signature,
                                                                             @Body Map<String, Object> params);

        @POST("accompany/awesome/top")
        io.reactivex.Observable<Response<AccompanimentList>> getRiseRankingList(@Header("signature") String signature,
                                                                        @Body Map<String, Object> params);

        @POST("accompany/singer/song")
        io.reactivex.Observable<Response<AccompanimentList>> getSingerSongList(@Header("signature") String signature,
                                                                       @Body Map<String, Object> params);

        @POST("accompany/mv")
        io.reactivex.Observable<Response<Mv>> getAccompanyMv(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/top/song")
        io.reactivex.Observable<Response<AccompanimentList>> getTopSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/search/song")
        io.reactivex.Observable<Response<AccompanimentList>> searchSong(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/top/list")
        io.reactivex.Observable<Response<AccListGroupList>> getTopList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/free/info")
        io.reactivex.Observable<Response<AccInfo>> getFreeInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("accompany/search/tips")
        io.reactivex.Observable<Response<SearchTipList>> getSearchTips(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/category/list")
        io.reactivex.Observable<Response<MvCategoryList>> getMvCategoryList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/category/mv")
        io.reactivex.Observable<Response<MvList>> getCategoryMvList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/info")
        io.reactivex.Observable<Response<Mv>> getMvInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/search")
        io.reactivex.Observable<Response<MvList>> searchMv(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/live/tme")
        io.reactivex.Observable<Response<MvList>> getTmeLiveMvList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/accompany")
        io.reactivex.Observable<Response<Accompany>> getAccompany(@Header("signature") String signature,
                                                          @Body Map<String, Object> params);

        @POST("singer/image")
        io.reactivex.Observable<Response<SingerPhotoList>> getSingerImage(@Header("signature") String signature,
                                                                  @Body Map<String, Object> params);

        @POST("accompany/singer/list")
        io.reactivex.Observable<Response<AllSingerList>> getSingerList(@Header("signature") String signature,
                                                               @Body Map<String, Object> params);

        /*------------ 免费榜 ------------*/
        @POST("accompany/free/top/list")
        io.reactivex.Observable<Response<TopListGroupList>> getFreeTopListGroups(@Header("signature") String signature,
                                                                         @Body Map<String, Object> params);

        @POST("accompany/free/top/song")
        io.reactivex.Observable<Response<AccompanimentList>> getFreeTopSongList(@Header("signature") String signature,
                                                                        @Body Map<String, Object> params);

        @POST("accompany/opus/del")
        io.reactivex.Observable<Response<Object>> deleteOpus(@Header("signature") String signature,
                                                     @Body Map<String, Object> params);


        /**
         * Called only by getFavoriteAccList, which adds the local database write.
         */
        @POST("accompany/favorite/list")
        io.reactivex.Observable<Response<FavoriteAccList>> getFavoriteList(@Header("signature") String signature,
                                                                   @Body Map<String, Object> params);

        /**
         * Called only by getBatchQueryMvInfoList.
         */
        @POST("mv/infos")
        io.reactivex.Observable<Response<MvList>> getMvInfos(@Header("signature") String signature,
                                                     @Body Map<String, Object> params);
    }

    /**
     * Fetches a page of favorite accompaniments and stores each item locally. The write sits in
     * doOnNext, so it happens once per emitted response, before downstream subscribers receive it.
     */
    public io.reactivex.Observable<Response<FavoriteAccList>> getFavoriteAccList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = UserRequestSigner.sign(params);
        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // pageMapper runs before doOnNext, so the database write sees the response after page
        // handling.
        return service.getFavoriteList(signature, params)
                .compose(SourceMappers.pageMapper(page))
                // 将当前用户收藏的伴奏写入本地数据库
                .doOnNext(result -> {
                    // Failed responses and null data skip the write. This block only inserts; it
                    // removes no rows.
                    if (result.isSuccess() && result.getData() != null) {
                        FavoriteAccList list = result.getData();
                        // Without a current user that has a userId, the response still reaches
                        // subscribers but nothing is written, because every row needs a user id.
                        if (UserSessionManager.getInstance().getCurrentUser() == null ||
                                UserSessionManager.getInstance().getCurrentUser().getUserId() == null) {
                            return;
                        }
                        String userId = UserSessionManager.getInstance().getCurrentUser().getUserId();
                        // A null or empty list writes nothing, so an empty page leaves the
                        // database as it was.
                        if (list != null && list.getList() != null && !list.getList().isEmpty()) {
                            for (FavoriteAcc acc : list.getList()) {
                                FavAccInfo accInfo = new FavAccInfo();
                                accInfo.setUserId(userId);
                                // Each row gets the user id and is filled from the item plus the
                                // list's playlist id, which is the same value for every item on
                                // this page.
                                accInfo.add(acc, list.getPlaylistId());
                                // One insert per item, on the thread delivering the response. An
                                // exception thrown here becomes onError through doOnNext, and the
                                // items after the failing one are not written.
                                AccAppDatabase.getInstance().getFavAccInfoDao().insertFavorite(accInfo);
                            }
                        }
                    }
                });
    }

    /**
     * The array is stored as-is under mvs_id. A null or empty array is still signed and sent.
     */
    public io.reactivex.Observable<Response<MvList>> getBatchQueryMvInfoList(String[] mvsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mvs_id", mvsId);
        String signature = UserRequestSigner.signParams(params, true);

        AccompanimentService service = retrofit.create(AccompanimentService.class);
        // There is no page, so no pageMapper is applied; results are labelled
        // "getBatchQueryMvInfoList".
        return service.getMvInfos(signature, params).compose(SourceMappers.mvSourceMapper("getBatchQueryMvInfoList"));
    }
}
