package app.music.core.home.choice.cache;

import com.dalsaria.dbmusic.model.home.ui.fragment.FindPresenter;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import app.core.AppCore;
import app.cache.GsonHolder;

/**
 * Stores the find page's response under the key its cache source reads, for 8 minutes
 * (480,000 milliseconds), as the choice page does.
 */
public class ChoiceCacheTask implements Runnable {

    public final FindPresenter presenter;
    public final ChoiceProxyHttpResponse2 response;

    public ChoiceCacheTask(FindPresenter presenter, ChoiceProxyHttpResponse2 response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void run() {
        AppCore.getInstance().getStorage().saveTimedCache("/v1/goodChoose/getGoodChooseInfo", GsonHolder.getAdapterGson().toJson(response), 480000L);
    }
}
