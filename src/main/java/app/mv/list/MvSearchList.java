/*
 * Pages through MV search results for one keyword, which serves as the title, the id and the
 * query. setKeyword ignores null or empty input, so the last non-empty keyword stays in effect,
 * and restoreState restores only what the base class keeps. The base class drives paging by
 * calling fetchPage with a page number, which sends the keyword and page to the search API and
 * wraps each response in MvSearchMvHttpResponseVm.
 */
package app.mv.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.play.data.vm.MvSearchMvHttpResponseVm;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.paging.PageDataSource.PageResponse;
import app.paging.PageDataSource.RequestParams;
import app.player.songlist.BaseSongListSource;

import io.reactivex.Observable;

public class MvSearchList extends BaseSongListSource<MvBean> {

    public String keyword;

    @Override
    public String getTitle() {
        return keyword;
    }

    @Override
    public int type() {
        return 78;
    }

    @Override
    public String id() {
        return keyword;
    }

    @Override
    public void setKeyword(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        this.keyword = id;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }

    @Override
    public <S extends PageResponse<MvBean>> Observable<S> fetchPage(int page, RxEvent<RequestParams<MvBean>> pageRxEvent) {
        // The cast is unchecked; the stream emits MvSearchMvHttpResponseVm once the shared
        // business-error transformer has run.
        return (Observable<S>)
                AppCore.getInstance()
                        .getDownloadStore()
                        .getSearchApi()
                        .searchMv(keyword, page)
                        .compose(SongPlaybackHelper.bizErrorTransformer())
                        .map(MvSearchMvHttpResponseVm::new);
    }

    @Override
    public String getSubtitle() {
        return "mv搜索";
    }

}
