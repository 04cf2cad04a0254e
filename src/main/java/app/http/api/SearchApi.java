/*
 * Wraps the search endpoints as RxJava streams: recommendations, song and MV search, tips, voice
 * search and songs looked up by id. Each method builds its request from the AppCore download store
 * and a path joined by ServerHosts.prefixBaseUrl, then parses it into a response class. It returns
 * an Observable that subscribes on the HttpRequestRegistry timed-cache scheduler. The class has no
 * fields and no required call order.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;

import io.reactivex.Observable;

/**
 * The interface shares this class's simple name, so it is written with its full package path.
 */
public class SearchApi implements app.remote.api.SearchApi {
    @Override
    public Observable<RecommendationHttpResponse> fetchRecommendation() {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v5/search/awesome"))
                .get()
                .timeout(10)
                .parse(RecommendationHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Cache time is chosen by page: page 1, and also 0 or a negative page, gets 1000, while page 2
     * and above gets 0. For example, page 3 gives 0. The path keeps its trailing slash.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSearchPlayList(String s, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/search/song/"))
                .post()
                .timeout(10)
                .setCacheTime(page > 1 ? 0 : 1000)
                .param("keyword", s)
                .param("page", page)
                .parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * voiceText is sent as query and content as slots. No timeout is set, unlike the other search
     * calls.
     */
    @Override
    public Observable<SearchVoiceHttpResponse> searchVoice(String voiceText, String content) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/search/voiceSearch"))
                .post()
                .param("query", voiceText)
                .param("slots", content)
                .parse(SearchVoiceHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Uses GET with cache time 1000 and sends keyword; the path keeps its trailing slash.
     */
    @Override
    public Observable<SearchTipHttpResponse> fetchSearchTips(String keyword) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v1/search/tip/"))
                .get()
                .setCacheTime(1000)
                .param("keyword", keyword)
                .timeout(10)
                .parse(SearchTipHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * Like fetchSearchPlayList but for MVs, with cache time 1000 on every page.
     */
    @Override
    public Observable<SearchMvHttpResponse> searchMv(String keyword, int page) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v3/search/searchMv"))
                .post()
                .setCacheTime(1000)
                .param("keyword", keyword)
                .param("page", page)
                .timeout(10)
                .parse(SearchMvHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * songId is sent as songs_id, and songName is sent under the name need_vip.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSearchPlayListByType(String songId, String songName) {
        return AppCore.getInstance().getDownloadStore().request(ServerHosts.prefixBaseUrl("/v2/search/voiceSearchSongsInfo"))
                .post()
                .param("songs_id", songId)
                .param("need_vip", songName)
                .parse(PlayListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
