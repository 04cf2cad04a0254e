/*
 * Pages the current user's favourite songs and wraps each response in a PlayListHttpResponseVm.
 * getTitle writes loadedPages and totalPages joined by the long separator, and setKeyword reads
 * that string back, so the paging position can travel as text.
 */
package app.player.songlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.core.MusicPermissions;
import io.reactivex.Observable;

/**
 * 我喜欢歌曲列表
 */
public class FavoriteSongsSource extends BaseSongListSource<SongBean> {

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // For 3 + separator + 7, both counts are set. A string with no separator sets loadedPages
        // and then fails at keys[1], leaving totalPages unchanged.
        String[] keys = keyword.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            this.loadedPages = Integer.parseInt(keys[0]);
            this.totalPages = Integer.parseInt(keys[1]);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public String getTitle() {
        return this.loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + this.totalPages;
    }

    @Override
    public <S extends PageResponse<SongBean>> Observable<S> fetchPage(int pageIndex, RxEvent<RequestParams<SongBean>> event) {
        // With no valid user, it fails at once with code 1016 and sends no request.
        if (!MusicPermissions.isCurrentUserValid()) {
            return Observable.error(new RxCompatException(1016, "用户未登录"));
        } else {
            return AppCore.getInstance().getDownloadStore().getUserSongApi().getFavoriteSongs(pageIndex).compose(SongPlaybackHelper.bizErrorTransformer())
                    .map(response -> (S) new PlayListHttpResponseVm(response));
        }
    }

    @Override
    public String getSubtitle() {
        return "我喜欢";
    }

    @Override
    public int type() {
        return 58;
    }

}
