/*
 * Declares transceiver reads returning RxJava Observables: a title list, a paged list, and info
 * for one entry by String id.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import io.reactivex.Observable;

/**
 * 电台接口
 */
public interface TransceiverApi {
    Observable<TransceiverTitleHttpResponse> fetchTransceiverTitle();
    
    Observable<TransceiverListHttpResponse> fetchTransceiverList(int page);
    
    /**
     * Takes a String id, while the list read above takes only an int page.
     */
    Observable<TransceiverInfoHttpResponse> fetchTransceiverInfo(String id);
}
