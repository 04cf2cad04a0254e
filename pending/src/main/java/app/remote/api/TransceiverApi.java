package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import x.a.z_2;

/**
 * 电台接口
 */
public interface TransceiverApi {
    z_2<TransceiverTitleHttpResponse> fetchTransceiverTitle();
    
    /**
     * Paged by number only, with no id or type argument.
     */
    z_2<TransceiverListHttpResponse> fetchTransceiverList(int page);
    
    z_2<TransceiverInfoHttpResponse> fetchTransceiverInfo(String id);
}
