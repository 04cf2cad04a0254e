/*
 * Pages through one singer's songs: fetchPage passes the singer id and page number to the singer
 * API and wraps each response in PlayListHttpResponseVm. The id and the loaded and total page
 * counts are packed into the title and recovered by setKeyword, which keeps the paging position
 * across the round trip.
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
 * 歌手歌曲列表
 */
public class SingerSongProvider extends BaseSongListSource<SongBean> {
    public String singerId;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // An empty id throws, so a provider restored from a bundle always has a singer id.
        singerId = bundle.getString("id");
        if (TextUtils.isEmpty(singerId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String id() {
        return singerId;
    }

    @Override
    public String getTitle() {
        return singerId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        // Assignment stops at the first missing part, so a one-part keyword changes only singerId.
        try {
            singerId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int nextPage, RxEvent<PageDataSource.RequestParams<SongBean>> params) {
        // Each call requests exactly the page number the paging base passes in.
        return AppCore.getInstance().getDownloadStore().getSingerApi().getSingerSongs(
                singerId,
                nextPage
        ).compose(SongPlaybackHelper.bizErrorTransformer()).map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "歌手";
    }

    @Override
    public int type() {
        return 60;
    }

}
