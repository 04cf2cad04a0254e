/*
 * Pages through a user-built playlist: the paging base calls fetchPage with a page number and gets
 * the API response wrapped in PlayListHttpResponseVm. getTitle packs the playlist id with the
 * loaded and total page counts, and setKeyword unpacks that string, so paging progress survives
 * the round trip.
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
 * 自建歌单
 */
public class CustomPlaylistProvider extends BaseSongListSource<SongBean> {
    public String playlistId;

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        // Fields are assigned in order, so a keyword holding only an id, say "p1", sets playlistId
        // and then stops when split[1] throws, leaving loadedPages and totalPages as they were.
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        try {
            playlistId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    @Override
    public String id() {
        return playlistId;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Unlike setKeyword, restoring requires a non-empty id and throws otherwise.
        playlistId = bundle.getString("id");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String getTitle() {
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int nextPage, RxEvent<PageDataSource.RequestParams<SongBean>> params) {
        return AppCore.getInstance().getDownloadStore().getPlaylistApi().getCustomPlaylistSongs(
                playlistId,
                nextPage
        ).compose(SongPlaybackHelper.bizErrorTransformer()).map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "酷狗自建歌单";
    }

    @Override
    public int type() {
        return 65;
    }

}
