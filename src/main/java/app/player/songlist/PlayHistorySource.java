/*
 * Pages through the current user's play history from the server. getTitle joins loadedPages and
 * totalPages with a delimiter, and setKeyword parses them back. fetchPage fails at once with error
 * 1016 when there is no valid user. Otherwise it requests the page, applies the business-error
 * transformer and wraps each response in PlayListHttpResponseVm.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.data.vm.PlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.paging.PageDataSource;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.helper.SongPlaybackHelper;

import io.reactivex.Observable;

/**
 * 播放历史
 */
public class PlayHistorySource extends BaseSongListSource<SongBean> {


    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        // Only IndexOutOfBoundsException is caught. A non-numeric part throws
        // NumberFormatException to the caller. A one-part keyword sets loadedPages and keeps
        // totalPages.
        try {
            loadedPages = Integer.parseInt(split[0]);
            totalPages = Integer.parseInt(split[1]);
        } catch (IndexOutOfBoundsException ignore) {

        }
    }

    @Override
    public String getTitle() {
        return loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages;
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int page, RxEvent<PageDataSource.RequestParams<SongBean>> event) {
        if (!MusicPermissions.isCurrentUserValid()) {
            // The error is returned as an Observable rather than thrown, so subscribers receive it
            // through onError.
            return Observable.error(new RxCompatException(1016, "用户未登录"));
        }
        return AppCore.getInstance().getDownloadStore().playHistoryApi().getHistorySongs(page)
                .compose(SongPlaybackHelper.bizErrorTransformer()).map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "播放历史";
    }

    @Override
    public int type() {
        return 59;
    }
}
