package app.player.songlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import x.a.u0.o;
import x.a.z_2;

/**
 * 搜索歌曲列表
 */
public class KeywordSearchSource extends BaseSongListSource<SongBean> {

    public String keyword;

    @Override
    public void setKeyword(String keyword) {
        // getTitle returns this raw keyword, so the title and the query are the same text.
        super.setKeyword(keyword);
        this.keyword = keyword;
    }

    @Override
    public String getTitle() {
        return keyword;
    }

    @Override
    public <S extends PageResponse<SongBean>> z_2<S> fetchPage(int pageIndex, RxEvent<RequestParams<SongBean>> event) {
        // An empty keyword fails without making a request.
        if (TextUtils.isEmpty(keyword)) {
            return z_2.error(new RxCompatException("搜索关键字不能为空"));
        }

        return AppCore.getInstance().getDownloadStore().getSearchApi().searchSongs(keyword, pageIndex)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .flatMap(new o<PlayListHttpResponse, z_2<S>>() {
                    @Override
                    public z_2<S> apply(PlayListHttpResponse httpResponse) throws Exception {
                        // The cast is unchecked. Callers must expect S to be a
                        // PlayListHttpResponseVm.
                        return z_2.just((S) new PlayListHttpResponseVm(httpResponse));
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
