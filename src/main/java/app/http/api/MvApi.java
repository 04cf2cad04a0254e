/*
 * Maps MV browsing, favourites, details, related lists and play-record reporting onto server
 * endpoints. Each method sets timeout 10 and builds its request the same way: download store from
 * AppCore, path joined by ServerHosts.prefixBaseUrl, form parameters, and mode 1 in all but
 * fetchMvRelated and fetchChoiceProxy. All except saveMvRecord parse into a response class,
 * subscribe on the HttpRequestRegistry timed-cache scheduler and return the Observable.
 * saveMvRecord instead checks its input, starts the request itself and drops the result, so its
 * callers get nothing back. No fields carry state between calls.
 */
package app.http.api;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvDetailInfoResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;
import com.dalsaria.dbmusic.model.http.response.mv.MvStatusResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * The implemented interface has the same simple name as this class, so it is written with its full
 * package path.
 */
public class MvApi implements app.remote.api.MvApi {
    /**
     * Requests one page of the user's enjoyed MVs, passing page through unchanged.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByPage(int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/enjoyMv/myEnjoyMv")).post()
                .param("page", page)
                .timeout(10).setMode(1).parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());

    }

    /**
     * pageType goes to the server as category_id, alongside page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByArtist(String pageType, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/mv/getMvByCategory")).post()
                .param("category_id", pageType)
                .param("page", page)
                .timeout(10).setMode(1).parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }


    /**
     * tagId goes to the server as playlist_id, alongside page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByTag(String tagId, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/mv/getMvPlaylist")).post()
                .param("playlist_id", tagId)
                .param("page", page)
                .timeout(10).setMode(1).parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Asks for the enjoy status of one MV, sent as mv_id.
     */
    @Override
    public Observable<MvStatusResponse> fetchMvStatus(String mvId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/enjoyMv/getUserEnjoyMvStatus"))
                .post()
                .param("mv_id", mvId)
                .timeout(10)
                .setMode(1)
                .parse(MvStatusResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Posts the mv_id to userCancelEnjoyMv. It pairs with submitMv, which posts to userEnjoyMv.
     */
    @Override
    public Observable<BaseHttpResponse> fetchBaseResponse(String mvId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/enjoyMv/userCancelEnjoyMv"))
                .post()
                .param("mv_id", mvId)
                .timeout(10)
                .setMode(1)
                .parse(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET with no parameters, unlike the paged POST methods above.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListAll() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v5/mv/getMvNav"))
                .get()
                .timeout(10)
                .setMode(1)
                .parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * songName is sent as keyword. This is one of the two methods here without mode 1.
     */
    @Override
    public Observable<MvRelatedResponse> fetchMvRelated(String songName) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v4/awesome/getRelatedMv"))
                .post()
                .timeout(10)
                .param("keyword", songName)
                .parse(MvRelatedResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Sends the five MV and singer fields to userEnjoyMv, each under its own server-side name, and
     * emits the raw BaseHttpResponse.
     */
    @Override
    public Observable<BaseHttpResponse> submitMv(String id, String name, String imgUrl, String singerId, String singerName) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/enjoyMv/userEnjoyMv"))
                .post()
                .param("mv_id", id)
                .param("mv_name", name)
                .param("mv_img", imgUrl)
                .param("singer_id", singerId)
                .param("singer_name", singerName)
                .timeout(10)
                .setMode(1)
                .parse(BaseHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    @Override
    public Observable<MvDetailInfoResponse> fetchMvDetail(String mvId) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/mv/getMvDetail"))
                .post()
                .timeout(10)
                .param("mv_id", mvId)
                .setMode(1)
                .parse(MvDetailInfoResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * source and id are sent as source and group_id.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListBySource(String source, String id) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/sourceGroup/getMvByGroup"))
                .post()
                .param("source", source)
                .param("group_id", id)
                .timeout(10)
                .setMode(1)
                .parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET with cache time 1 and no mode call. It parses into the same ChoiceProxyHttpResponse
     * type as MusicLibraryApi, but from the getMvLabInfo path.
     */
    @Override
    public Observable<ChoiceProxyHttpResponse> fetchChoiceProxy() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v5/mv/getMvLabInfo"))
                .get()
                .timeout(10)
                .setCacheTime(1)
                .parse(ChoiceProxyHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * keyword is sent as live_type, not as keyword, alongside page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByKeyword(String keyword, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/mv/getTmeLiveMv"))
                .post()
                .param("live_type", keyword)
                .param("page", page)
                .timeout(10)
                .setMode(1)
                .parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Because it returns void, this method both builds and subscribes to the request, so calling
     * it sends the record at once.
     */
    @Override
    public void saveMvRecord(MvRecord data) {
        // Zero or negative play time ends the call after an error log, so no request is sent.
        if (data.getPlayTime() <= 0) {
            XLog.e("requestAddMvRecord:mv 上报的play_time 不能小于或等于0");
            return;
        }
        // The same early return applies to lvt, checked before it is scaled below.
        if (data.getLvt() <= 0) {
            XLog.e("requestAddMvRecord:mv 上报的lvt 不能小于或等于0");
            return;
        }
        XLog.i("requestAddMvRecord:提交mv" + data.toString());

        // Only lvt is divided by 1000 before sending; duration and play_time go out as given. If
        // getLvt returns an integer type, the division truncates, so 2500 is sent as 2.
        AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v4/mvRecord/addRecord"))
                .post()
                .timeout(10)
                .param("mv_id", data.getMvId())
                .param("mv_name", data.getMvName())
                .param("singer_id", data.getSingerId())
                .param("singer_name", data.getSingerName())
                .param("song_id", data.getSongId())
                .param("duration", data.getDuration())
                .param("play_time", data.getPlayTime())
                //上报的lvt单位需要是秒
                .param("lvt", data.getLvt() / 1000)
                .param("accompany_id", data.getAccompanyId())
                .setMode(1)
                .parse(MvDetailInfoResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .subscribe(new HttpObserver<MvDetailInfoResponse>() {
                    // Both callbacks are empty, so the subscription handle and the parsed response
                    // are not used here.
                    @Override
                    public void onSubscribed(Disposable d) {
                    }

                    @Override
                    public void onResponse(MvDetailInfoResponse mvSaveResponse) {

                    }
                });
    }
}
