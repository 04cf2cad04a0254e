/*
 * Runnable that serializes a singer list response to JSON and saves it in timed storage for
 * 86400000 ms (one day). The key is built from the v1 list path, the singer type and the page.
 */
package app.singer.list;

import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerListPresenter;

import app.cache.GsonHolder;
import app.core.AppCore;

public class SingerListV1CacheTask implements Runnable {
  public final SingerListPresenter presenter;
  public final String singerType;
  public final int page;
  public final SingerListHttpResponse response;

  public SingerListV1CacheTask(SingerListPresenter presenter, String singerType, int page, SingerListHttpResponse response) {
    this.presenter = presenter;
    this.singerType = singerType;
    this.page = page;
    this.response = response;
  }

  @Override
  public void run() {
    // For example, type "hot" and page 2 give the key /v1/singer/list/hot/2.
    AppCore.getInstance()
        .getStorage()
        .saveTimedCache("/v1/singer/list/" + singerType + "/" + page,
            GsonHolder.getAdapterGson().toJson(response),
            86400000L);
  }
}
