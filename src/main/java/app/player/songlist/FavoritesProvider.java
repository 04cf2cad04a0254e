/*
 * Pages through a collected playlist identified by an id and a list type, and both are passed to
 * the collect API with each page number. Fetching first checks the current user and fails without
 * a request when that check fails. getTitle packs id, loaded pages, total pages and list type, in
 * that order, for setKeyword to unpack.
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
 * 收藏歌单
 */
public class FavoritesProvider extends BaseSongListSource<SongBean> {
    public String favoritesId;
    public int listType;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        favoritesId = bundle.getString("id");
        // getInt yields 0 when the key is absent, so a missing list type is sent as 0.
        listType = bundle.getInt("song_list_type");
        if (TextUtils.isEmpty(favoritesId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public String id() {
        return favoritesId;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        // Parts are read in title order. A three-part keyword updates the id and both page counts,
        // then keeps the old listType when split[3] throws.
        try {
            favoritesId = split[0];
            loadedPages = Integer.parseInt(split[1]);
            totalPages = Integer.parseInt(split[2]);
            listType = Integer.parseInt(split[3]);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    @Override
    public String getTitle() {
        return favoritesId + "&&&&&&&&&&&&&&&&&&&&&" + loadedPages + "&&&&&&&&&&&&&&&&&&&&&" + totalPages + "&&&&&&&&&&&&&&&&&&&&&" + listType;
    }

    @Override
    public <S extends PageDataSource.PageResponse<SongBean>> Observable<S> fetchPage(int nextPage, RxEvent<PageDataSource.RequestParams<SongBean>> params) {
        // An error observable is returned, so the pager sees the failure through its normal error
        // path, carrying code 1016.
        if (!MusicPermissions.isCurrentUserValid()) {
            return Observable.error(new RxCompatException(1016, "用户未登录"));
        }
        return AppCore.getInstance().getDownloadStore().getCollectApi().getCollectedPlaylistSongs(
                favoritesId,
                listType,
                nextPage
        ).compose(SongPlaybackHelper.bizErrorTransformer()).map(response -> (S) new PlayListHttpResponseVm(response));
    }

    @Override
    public String getSubtitle() {
        return "收藏歌单";
    }

    @Override
    public int type() {
        return 57;
    }

}
