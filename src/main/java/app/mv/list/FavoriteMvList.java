/*
 * Provides the user's collected MVs as a paged song-list source. Its title packs cachedCount and
 * totalCount into one string around a long ampersand separator, and setKeyword and restoreState
 * parse that string back, so both counts survive a save and restore. When cachedCount is positive,
 * loading skips the network and returns the MVs already in the song store. Otherwise the base
 * class pages through fetchPage, which requests collected MVs by page number.
 */
package app.mv.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.play.data.vm.MvPlayListHttpResponseVm;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.paging.PageDataSource.PageResponse;
import app.paging.PageDataSource.RequestParams;
import app.player.songlist.BaseSongListSource;

import io.reactivex.Observable;

public class FavoriteMvList extends BaseSongListSource<MvBean> {

    public int cachedCount;
    public int totalCount;

    @Override
    public String getTitle() {
        // Example: cachedCount 3 and totalCount 10 give "3", then the separator, then "10", which
        // is the form setKeyword expects.
        return cachedCount + "&&&&&&&&&&&&&&&&&&&&&" + totalCount;
    }

    @Override
    public String getSubtitle() {
        return "我收藏的mv";
    }

    @Override
    public int type() {
        return 77;
    }

    @Override
    public String id() {
        return "";
    }

    @Override
    public void setKeyword(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        String[] temp = title.split("&&&&&&&&&&&&&&&&&&&&&");
        // If the separator is absent, temp has one element: cachedCount is set, and reading
        // temp[1] throws an index error that is swallowed, so totalCount keeps its old value.
        try {
            cachedCount = Integer.parseInt(temp[0]);
            totalCount = Integer.parseInt(temp[1]);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Reads the packed title stored under "key_data" once the base restore has run.
        setKeyword(bundle.getString("key_data"));
    }

    @Override
    public void loadWithCallback(PageListener<MvBean> listener, ObjectListener objectListener) {
        // 首先检查是否有缓存的数据
        if (cachedCount > 0) {
            listener.onDataResult(AppCore.getInstance().getSongStore().getMvs(), 0);
        } else {
            // 否则分页拉取数据
            super.loadWithCallback(listener, objectListener);
        }
    }

    @Override
    public <S extends PageResponse<MvBean>> Observable<S> fetchPage(int page, RxEvent<RequestParams<MvBean>> pageRxEvent) {
        // The unchecked cast lets the MvPlayListHttpResponseVm stream stand for the response type
        // S that the caller asks for; each response passes through the shared business-error
        // transformer before it is wrapped.
        return (Observable<S>) AppCore.getInstance()
                    .getDownloadStore()
                    .getMvApi()
                    .requestCollectedMvs(page)
                    .compose(SongPlaybackHelper.bizErrorTransformer())
                    .map(MvPlayListHttpResponseVm::new);
    }

}
