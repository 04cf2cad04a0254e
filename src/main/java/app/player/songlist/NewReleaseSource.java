/*
 * Pages the songs of one new-release list identified by releaseId. restoreState takes the id from
 * the "id" bundle entry. getTitle and setKeyword carry the id together with the loaded and total
 * page counts as one separated string.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import io.reactivex.Observable;

/**
 * 新歌首发歌曲列表
 */
public class NewReleaseSource extends BaseSongListSource<SongBean> {

    public String releaseId;

    @Override
    public void restoreState(Bundle bundle) {
        // The superclass state is restored first. A missing or empty id then throws
        // IllegalArgumentException.
        super.restoreState(bundle);
        this.releaseId = bundle.getString("id");
        if (TextUtils.isEmpty(releaseId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String id() {
        return this.releaseId;
    }

    @Override
    public String getTitle() {
        // For example, id a1 with 2 of 5 pages loaded gives a1 + separator + 2 + separator + 5.
        return this.releaseId + "&&&&&&&&&&&&&&&&&&&&&"
                + this.loadedPages + "&&&&&&&&&&&&&&&&&&&&&"
                + this.totalPages;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Fields are set in order until a part is missing. A bare id sets releaseId and keeps the
        // page counts.
        String[] keys = keyword.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            this.releaseId = keys[0];
            this.loadedPages = Integer.parseInt(keys[1]);
            this.totalPages = Integer.parseInt(keys[2]);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public <S extends PageResponse<SongBean>> Observable<S> fetchPage(int pageIndex, RxEvent<RequestParams<SongBean>> event) {
        // Requests use releaseId as set by restoreState or setKeyword, and each response becomes
        // one page.
        return AppCore.getInstance().getDownloadStore().getNewSongApi().getSongs(releaseId, pageIndex)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "新歌首发";
    }

    @Override
    public int type() {
        return 60;
    }
}
