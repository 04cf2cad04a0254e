/*
 * Runs off the caller's thread to persist a radio list response. It converts the response to JSON
 * with the shared adapter Gson and stores it under a path-style key built from the radio id, with
 * an expiry. The presenter, id and response are fixed at construction and read only when run is
 * called.
 */
package app.transceiver.home.listener;

import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverListPresenter;

import app.core.AppCore;
import app.cache.GsonHolder;

public class RadioListCacheTask implements Runnable {

    public final TransceiverListPresenter presenter;
    public final String radioId;
    public final TransceiverListHttpResponse response;

    public RadioListCacheTask(TransceiverListPresenter presenter, String radioId, TransceiverListHttpResponse response) {
        this.presenter = presenter;
        this.radioId = radioId;
        this.response = response;
    }

    /**
     * The expiry is 1000 × 60 × 60 × 24 = 86,400,000 ms. A null radioId would yield a key ending
     * in "null".
     */
    @Override
    public void run() {
        // Cache the radio list response for one day
        AppCore.getInstance().getStorage().saveTimedCache("/v5/radio/radioList/" + radioId, GsonHolder.getAdapterGson().toJson(response), 1000 * 60 * 60 * 24);
    }
}
