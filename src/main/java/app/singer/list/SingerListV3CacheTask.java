/*
 * Runnable that serializes a singer list response to JSON and saves it in timed storage for
 * 86400000 ms (one day). The key is built from the v3 path, the singer type and the page.
 */
package app.singer.list;

import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerListPresenter;

import app.cache.GsonHolder;
import app.core.AppCore;

public class SingerListV3CacheTask implements Runnable {
  public final SingerListPresenter presenter;
  public final String singerType;
  public final int page;
  public final SingerListHttpResponse response;

  public SingerListV3CacheTask(SingerListPresenter presenter, String singerType, int page, SingerListHttpResponse response) {
    this.presenter = presenter;
    this.singerType = singerType;
    this.page = page;
    this.response = response;
  }

  @Override
  public void run() {
    // The v3 prefix keeps these entries apart from v1 entries; type "A" and page 1 give
    // /v3/singer/getSingerListByFirst/A/1.
    AppCore.getInstance()
        .getStorage()
        .saveTimedCache("/v3/singer/getSingerListByFirst/" + singerType + "/" + page,
            GsonHolder.getAdapterGson().toJson(response),
            86400000L);
  }
}
