/*
 * Pages through a ranking list by id. Each page comes from the singer API's album-songs endpoint
 * and is wrapped in AlbumHttpResponseVm for the paging base. getTitle joins the id, loaded pages
 * and total pages with the long delimiter, and setKeyword splits them back in the same order.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.AlbumHttpResponseVm;

import app.paging.PageDataSource;
import app.core.AppCore;
import app.helper.SongPlaybackHelper;
import io.reactivex.Observable;

/**
 * 排行榜
 */
public class RankingProvider extends BaseSongListSource<SongBean> {
    public String rankingId;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        rankingId = bundle.getString("id");
        // An absent or empty id fails at once with IllegalArgumentException.
        if (TextUtils.isEmpty(rankingId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String id() {
        return rankingId;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        // A keyword with fewer than three parts sets only the leading fields; for example, an id
        // alone replaces rankingId and keeps both page counts.
        try {
            rankingId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    @Override
    public String getTitle() {
        return rankingId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int nextPage, RxEvent<PageDataSource.RequestParams<SongBean>> params) {
        // The response is wrapped in AlbumHttpResponseVm rather than PlayListHttpResponseVm, to
        // suit the album endpoint it comes from.
        return AppCore.getInstance().getDownloadStore().getSingerApi().getAlbumSongs(
                rankingId,
                nextPage
        ).compose(SongPlaybackHelper.bizErrorTransformer())
                .map(response -> (S) new AlbumHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "排行榜";
    }

    @Override
    public int type() {
        return 5;
    }

}
