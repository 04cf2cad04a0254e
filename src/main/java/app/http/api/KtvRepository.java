/*
 * Gives the karaoke screens their server data: singer navigation, rank lists, accompaniment lists
 * by song list, artist, tag, category or page, search, play records and order QR codes. Each fetch
 * builds a request from the shared request creator, against a path joined to the base URL, with
 * timeout(10). It returns a cold Observable that runs on the getTimedCache scheduler when
 * subscribed. Paged calls pass the page number as a parameter. saveRecord is the only method that
 * sends by itself: it validates a play record, posts it and discards the reply.
 */
package app.http.api;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccInfoResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvAccompanyListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvH5OrderQRCodeResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvRankListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchRecommendResponse;
import com.dalsaria.dbmusic.model.http.response.ktv.KtvSearchResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import app.core.AppCore;
import app.net.api.KtvApiPaths;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.remote.api.KtvApi;
import app.rx.HttpObserver;

import netlib.http.client.request.HttpRequestBuilder;

import io.reactivex.Observable;

/**
 * K歌相关接口
 */
public class KtvRepository implements KtvApi {
    @Override
    public Observable<SingerTitleHttpResponse> fetchSingerTitles() {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_SINGER_NAV)).get().timeout(10).toObservable(SingerTitleHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccInfoResponse> fetchAccInfoById(String accompanyId) {
        return null;
    }

    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoiceProxy() {
        // Karaoke home content shares the ChoiceProxyHttpResponse type with the other content
        // sections but is fetched with GET rather than POST.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/ktv/getKtvContent")).get().timeout(10).toObservable(ChoiceProxyHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvSearchResponse> searchKtv(String keyword) {
        // The keyword is posted unchanged, with no trimming or empty check, so whatever the caller
        // passes reaches addParam.
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl("/v4/ktvSearch/searchByInitial"))
                .post()
                .addParam("keyword", keyword)
                .timeout(10)
                .toObservable(KtvSearchResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvSearchRecommendResponse> fetchSearchRecommend() {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v5/ktvSearch/searchRecommend")).get().timeout(10).toObservable(KtvSearchRecommendResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvRankListHttpResponse> fetchRankList() {
        // This and fetchRankListAll parse into the same KtvRankListHttpResponse; only the path
        // constant differs, KTV_TOP here and KTV_FREE_TOP there.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_TOP)).get().timeout(10).toObservable(KtvRankListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvRankListHttpResponse> fetchRankListAll() {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_FREE_TOP)).get().timeout(10).toObservable(KtvRankListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<BaseHttpResponse> fetchBaseStatus() {
        // Posts to DEL_ALL_KTV_RECORD with no parameters of its own and returns the plain status
        // response.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.DEL_ALL_KTV_RECORD)).post().timeout(10).toObservable(BaseHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<SingerListHttpResponse> fetchSingerList(String nav_id, String zimu, int page) {
        // The builder is held in a local so that zimu can be added conditionally; page and nav_id
        // are always sent.
        HttpRequestBuilder singerList = AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_SINGER_BY_NAV)).post().timeout(10).addParam("page", page).addParam("nav_id", nav_id);
        // TextUtils.isEmpty is true for both null and "", so in either case the zimu parameter is
        // left out rather than sent blank.
        if (!TextUtils.isEmpty(zimu)) {
            singerList.addParam("zimu", zimu);
        }
        return singerList.toObservable(SingerListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListBySong(String playlist_id, int page) {
        // Pages through the accompaniments of one song list, posting playlist_id and the int page.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.ACCOMPANY_PLAYLIST)).post().timeout(10).addParam("playlist_id", playlist_id).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByArtist(String top_id, int page) {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.HOT_TOP_ACCOMPANY)).post().timeout(10).addParam("top_id", top_id).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccInfoResponse> fetchAccInfo(String accompanyId) {
        // Fetches one accompaniment by accompany_id from a fixed v4 path rather than a KtvApiPaths
        // constant.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl("/v4/accompany/getAccompanyInfo")).post().timeout(10).addParam("accompany_id", accompanyId).toObservable(KtvAccInfoResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListBySinger(String top_id, int page) {
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_FREE_TOP_ACCOMPANY_BY_PAGE)).post().timeout(10).addParam("top_id", top_id).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvSearchResponse> searchKtvPaged(String terms, int page) {
        // The terms argument is posted under the singer_id key, together with page, to
        // KTV_CONTENT. The reply is parsed as the same KtvSearchResponse that searchKtv uses.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_CONTENT)).post().addParam("page", page).addParam("singer_id", terms).timeout(10).toObservable(KtvSearchResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByTag(String db_id, int page) {
        // Posts db_id and page to KTV_ACCOMPANY_LIST.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_ACCOMPANY_LIST)).post().timeout(10).addParam("db_id", db_id).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<BaseHttpResponse> fetchBaseResponse(String accompanyId) {
        // Deletes by a single accompany_id at DEL_KTV_RECORD, whereas fetchBaseStatus posts to the
        // delete-all path with no id.
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.DEL_KTV_RECORD))
                .post()
                .timeout(10)
                .addParam("accompany_id", accompanyId)
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvH5OrderQRCodeResponse> fetchOrderQrCode(String ws_id) {
        // Sends ws_id to WAN_H5_WS_URL. fetchH5OrderQrCode parses the same QR code response type
        // but posts client_host to H5_WS_URL.
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.WAN_H5_WS_URL))
                .post()
                .timeout(10)
                .addParam("ws_id", ws_id)
                .toObservable(KtvH5OrderQRCodeResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvCatrgoryHttpResponse> fetchCategories() {
        return AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_CATEGORY))
                .get()
                .timeout(10)
                .toObservable(KtvCatrgoryHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Each guard below logs an error and returns before any request is built. An invalid record is
     * therefore dropped without the caller being told.
     */
    @Override
    public void saveRecord(KtvRecord record) {
        // A record with zero or negative play time is rejected.
        if (record.getPlayTime() <= 0) {
            XLog.e("addKtvRecord:mv 上报的play_time 不能小于或等于0");
            return;
        }

        // lvt must be positive as well; it is divided by 1000 before it is sent.
        if (record.getLvt() <= 0) {
            XLog.e("addKtvRecord:mv 上报的lvt 不能小于或等于0");
            return;
        }

        // Every accompaniment field below is read from this object, so a null accompaniment would
        // throw. It is logged and skipped instead.
        if (record.getAccompaniment() == null) {
            XLog.e("addKtvRecord:mv 上报的Accompaniment 不能为空");
            return;
        }

        // 伴奏时长为 0 时使用记录中的时长
        long duration = record.getAccompaniment().getDuration();
        // Example: an accompaniment duration of 0 and a record duration of 215 send 215. Any
        // non-zero accompaniment duration is sent as is, whatever the record holds.
        if (duration == 0) {
            duration = record.getDuration();
        }

        XLog.i("addKtvRecord:ktv" + record.toString());

        // Sent at once: the request is subscribed here and the response is ignored. No Disposable
        // is kept, so the call cannot be cancelled from this class. play_time, lvt and score go as
        // strings and duration as a number; lvt 120000 is sent as 120.
        AppCore.getInstance().getRequestCreator()
                .create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_RECORD_ADD))
                .post()
                .timeout(10)
                .addParam("accompany_id", record.getAccompaniment().accId)
                .addParam("singer_id", record.getAccompaniment().singerId)
                .addParam("singer_name", record.getAccompaniment().singerName)
                .addParam("song_name", record.getAccompaniment().songName)
                .addParam("duration", duration)
                .addParam("play_time", String.valueOf(record.getPlayTime()))
                .addParam("lvt", String.valueOf(record.getLvt() / 1000))
                .addParam("score", String.valueOf(record.getScore()))
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .subscribe(new HttpObserver<BaseHttpResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseHttpResponse response) {
                    }
                });
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListPage(int page) {
        // Only page is posted; the list comes from USER_KTV_RECORD.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.USER_KTV_RECORD)).post().timeout(10).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByCategory(int page) {
        // Same page-only request as fetchAccompanyListPage, sent against
        // KTV_TOP_ACCOMPANY_BY_PAGE.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_TOP_ACCOMPANY_BY_PAGE)).post().timeout(10).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByRank(int page) {
        // Page-only request against AWESOME_ACCOMPANY.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.AWESOME_ACCOMPANY)).post().timeout(10).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvH5OrderQRCodeResponse> fetchH5OrderQrCode(String client_host) {
        // client_host is posted exactly as given to H5_WS_URL.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.H5_WS_URL)).post().timeout(10).addParam("client_host", client_host).toObservable(KtvH5OrderQRCodeResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyListByQuery(String category_id, int page) {
        // category_id selects the category and page the page within it, both posted to
        // KTV_CATEGORY_ACCOMPANY_BY_PAGE.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.KTV_CATEGORY_ACCOMPANY_BY_PAGE)).post().timeout(10).addParam("category_id", category_id).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<KtvAccompanyListHttpResponse> fetchAccompanyList(int page) {
        // Page-only request against UP_TOP_ACCOMPANY.
        return AppCore.getInstance().getRequestCreator().create(ServerHosts.prefixBaseUrl(KtvApiPaths.Ktv.UP_TOP_ACCOMPANY)).post().timeout(10).addParam("page", page).toObservable(KtvAccompanyListHttpResponse.class).subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
