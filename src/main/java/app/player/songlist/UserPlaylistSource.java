/*
 * Pages the songs of one playlist the user created, chosen by playlistId. restoreState requires
 * the id from the "id" bundle entry. getTitle and setKeyword pack the id with loadedPages and
 * totalPages into one separated string and unpack it again. fetchPage needs a valid user.
 */
package app.player.songlist;

import android.os.Bundle;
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
 * 自建歌单歌曲列表源
 */
public class UserPlaylistSource extends BaseSongListSource<SongBean> {

    public String playlistId;

    @Override
    public void restoreState(Bundle bundle) {
        // The superclass state is restored first. An empty id throws IllegalArgumentException, so
        // the source cannot be restored without a playlist.
        super.restoreState(bundle);
        this.playlistId = bundle.getString("id");
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String id() {
        return this.playlistId;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Parts are assigned in order: p9 + separator + 1 + separator + 4 gives id p9 with 1 page
        // loaded of 4. When a part is missing, the fields after it keep their earlier values.
        String[] keys = keyword.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            this.playlistId = keys[0];
            this.loadedPages = Integer.parseInt(keys[1]);
            this.totalPages = Integer.parseInt(keys[2]);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public String getTitle() {
        return this.playlistId + "&&&&&&&&&&&&&&&&&&&&&"
                + this.loadedPages + "&&&&&&&&&&&&&&&&&&&&&"
                + this.totalPages;
    }

    @Override
    public <S extends PageResponse<SongBean>> Observable<S> fetchPage(int pageIndex, RxEvent<RequestParams<SongBean>> event) {
        // With no valid user, it fails at once with code 1016 and requests nothing. Otherwise,
        // each response becomes one page.
        if (!MusicPermissions.isCurrentUserValid()) {
            return Observable.error(new RxCompatException(1016, "用户未登录"));
        } else {
            return AppCore.getInstance().getDownloadStore().getUserSongApi().getPlaylistSongs(this.playlistId, pageIndex)
                    .compose(SongPlaybackHelper.bizErrorTransformer())
                    .map(response -> (S) new PlayListHttpResponseVm(response));
        }
    }

    @Override
    public String getSubtitle() {
        return "自建歌单";
    }

    @Override
    public int type() {
        return 56;
    }
}
