/*
 * Pages through one ranking chart's songs by playlistId. restoreState needs a non-empty "id" in
 * the Bundle. getTitle and setKeyword round-trip the id, loadedPages and totalPages through one
 * delimiter-joined string. fetchPage requests that page from the rank API, applies the
 * business-error transformer and wraps each response in PlayListHttpResponseVm.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import app.paging.PageDataSource;
import app.core.AppCore;
import app.helper.SongPlaybackHelper;

import io.reactivex.Observable;

/**
 * 排行榜
 */
public class RankingSource extends BaseSongListSource<SongBean> {

    public String playlistId;

    @Override
    public String getTitle() {
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        // Fields are assigned in order. For example a keyword of just "p1" sets playlistId, keeps
        // both page counters and swallows the IndexOutOfBoundsException. A non-numeric count
        // throws NumberFormatException.
        try {
            playlistId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
        } catch (IndexOutOfBoundsException ignore) {

        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // super.restoreState runs first. A missing key yields null, which the emptiness check
        // rejects with IllegalArgumentException.
        playlistId = bundle.getString("id");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int page, RxEvent<PageDataSource.RequestParams<SongBean>> event) {
        return AppCore.getInstance().getDownloadStore()
                .rankApi().getSongs(playlistId, page)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "排行榜";
    }

    @Override
    public int type() {
        return 2;
    }
}
