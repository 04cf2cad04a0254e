/*
 * Issues the radio requests of TransceiverApi on AppCore's download store, each with timeout(10L).
 * Each parsed reply is returned as an Observable subscribed on the getTimedCache() scheduler.
 */
package app.http.api;

import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.net.api.ServerHosts;
import app.remote.api.TransceiverApi;

import io.reactivex.Observable;

/**
 * describe   电台数据接口实现
 */
public class TransceiverApiImpl implements TransceiverApi {
    /**
     * GET with no parameters.
     */
    @Override
    public Observable<TransceiverTitleHttpResponse> fetchTransceiverTitle() {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v5/radio/nav"))
                .get()
                .timeout(10L)
                .execute(TransceiverTitleHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The groupId argument is sent as gid on a GET.
     */
    @Override
    public Observable<TransceiverListHttpResponse> fetchTransceiverList(int groupId) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v5/radio/radioList"))
                .get()
                .timeout(10L)
                .param("gid", groupId)
                .execute(TransceiverListHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }

    /**
     * The only POST and the only call in this class with a retry count, retry(2); radioId is sent
     * as radio_id.
     */
    @Override
    public Observable<TransceiverInfoHttpResponse> fetchTransceiverInfo(String radioId) {
        return AppCore.getInstance().getDownloadStore()
                .request(ServerHosts.prefixBaseUrl("/v1/radio/song"))
                .post()
                .timeout(10L)
                .retry(2)
                .param("radio_id", radioId)
                .execute(TransceiverInfoHttpResponse.class)
                .subscribeOn(HttpRequestRegistry.getTimedCache());
    }
}
