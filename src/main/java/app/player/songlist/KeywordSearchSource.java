/*
 * Pages song search results for a keyword and converts each response to a PlayListHttpResponseVm.
 * The keyword given to setKeyword is both the search term and the title.
 */
package app.player.songlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 搜索歌曲列表
 */
public class KeywordSearchSource extends BaseSongListSource<SongBean> {

    public String keyword;

    @Override
    public void setKeyword(String keyword) {
        // The superclass receives the keyword as well.
        super.setKeyword(keyword);
        this.keyword = keyword;
    }

    @Override
    public String getTitle() {
        return keyword;
    }

    @Override
    public <S extends PageResponse<SongBean>> Observable<S> fetchPage(int pageIndex, RxEvent<RequestParams<SongBean>> event) {
        // An empty keyword fails at once, so setKeyword must be called with text before any page
        // is fetched.
        if (TextUtils.isEmpty(keyword)) {
            return Observable.error(new RxCompatException("搜索关键字不能为空"));
        }

        // Responses pass through bizErrorTransformer, and then each one becomes a single page
        // object.
        return AppCore.getInstance().getDownloadStore().getSearchApi().searchSongs(keyword, pageIndex)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .flatMap(new Function<PlayListHttpResponse, Observable<S>>() {
                    @Override
                    public Observable<S> apply(PlayListHttpResponse httpResponse) throws Exception {
                        return Observable.just((S) new PlayListHttpResponseVm(httpResponse));
                    }
                });
    }

    @Override
    public String getSubtitle() {
        return "搜索";
    }

    @Override
    public int type() {
        return 63;
    }
}
