/*
 * Pages through a regular playlist by id: fetchPage asks the playlist API for one page and wraps
 * the response in PlayListHttpResponseVm for the paging base. getTitle stores the id with the
 * loaded and total page counts, and setKeyword parses them back, so the keyword restores paging
 * progress.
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

public class PlaylistProvider extends BaseSongListSource<SongBean> {

    public String playlistId;

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        // A title with id p9, 2 loaded pages and 5 total pages splits back into those three
        // values; a keyword of just "p9" changes only playlistId.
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
    public String getTitle() {
        return playlistId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // An empty or missing id is rejected here with an IllegalArgumentException.
        playlistId = bundle.getString("id");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int nextPage, RxEvent<PageDataSource.RequestParams<SongBean>> params) {
        return AppCore.getInstance().getDownloadStore().getPlaylistApi().getPlaylistSongs(
                playlistId,
                nextPage
        ).compose(SongPlaybackHelper.bizErrorTransformer()).map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "歌单";
    }

    @Override
    public int type() {
        return 3;
    }

}
