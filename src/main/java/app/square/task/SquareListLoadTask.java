/*
 * Caches one page of a playlist-square response when run. The key joins the category and page onto
 * a fixed path, so category "7" and page 2 give "/v3/playlistSquare/getPlaylistByCategory/7/2".
 * The value is the response serialized to JSON with the adapter Gson and saved to timed storage
 * with a lifetime argument of 3 * 60 * 1000 = 180000.
 */
package app.square.task;

import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareListPresenter;

import app.cache.GsonHolder;
import app.core.AppCore;

public class SquareListLoadTask implements Runnable {

    public final SquareListPresenter presenter;
    public final String category;
    public final int page;
    public final SquareListHttpResponse response;

    public SquareListLoadTask(SquareListPresenter presenter , String category , int page , SquareListHttpResponse response) {
        this.presenter = presenter;
        this.category = category;
        this.page = page;
        this.response = response;
    }

    @Override
    public void run() {
        String key = "/v3/playlistSquare/getPlaylistByCategory/" + category + "/" + page;
        AppCore.getInstance().getStorage().saveTimedCache(key , GsonHolder.getAdapterGson().toJson(response) , 3 * 60 * 1000L);
    }
}
