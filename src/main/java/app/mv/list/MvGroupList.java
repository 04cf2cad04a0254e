/*
 * Loads one MV collection, identified by a group id and a source, as a single unpaged result. The
 * title packs both values around the ampersand separator for setKeyword to split, while
 * restoreState reads them from separate bundle keys. loadWithCallback lets the base class start,
 * then sends one group request. It registers that request's disposable with the base class and
 * reports either the page data or the error code to the listener.
 */
package app.mv.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.play.data.vm.MvPlayListHttpResponseVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.player.songlist.SongProviderBase;
import app.rx.HttpObserver;
import io.reactivex.disposables.Disposable;

public class MvGroupList extends SongProviderBase<MvBean> {
    public static final String SOURCE_KEY = "source";
    public static final String GROUP_ID_KEY = "group_id";
    public String source;
    public String groupId;

    // 合辑 id 与来源以分隔符拼接
    @Override
    public String getTitle() {
        return groupId + "&&&&&&&&&&&&&&&&&&&&&" + source;
    }

    @Override
    public String getSubtitle() {
        return "MV合辑";
    }

    @Override
    public int type() {
        return 70;
    }

    @Override
    public String id() {
        return groupId;
    }

    @Override
    public void setKeyword(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String[] temp = id.split("&&&&&&&&&&&&&&&&&&&&&");
        // Any parse failure is swallowed: an id without the separator sets groupId from the whole
        // string and leaves source unchanged.
        try {
            groupId = temp[0];
            source = temp[1];
        } catch (Exception ignored) {
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Reads GROUP_ID_KEY and SOURCE_KEY directly, not the packed title that setKeyword parses.
        this.groupId = bundle.getString(GROUP_ID_KEY);
        this.source = bundle.getString(SOURCE_KEY);
    }

    @Override
    public void loadWithCallback(PageListener<MvBean> listener, ObjectListener objectListener) {
        super.loadWithCallback(listener, objectListener);
        // The request is built from the current source and groupId, so both must be set before
        // loading; results arrive on the playlist cache scheduler, and the subscription's
        // disposable is handed to addDisposable.
        AppCore.getInstance()
                .getDownloadStore()
                .getMvApi()
                .requestMvGroup(source, groupId)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(MvPlayListHttpResponseVm::new)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<MvPlayListHttpResponseVm>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(MvPlayListHttpResponseVm mvMvPlaylistsResponseHttpVM) {
                        listener.onDataResult(mvMvPlaylistsResponseHttpVM.getPageData(), 1);
                    }

                    @Override
                    public void onError(RxCompatException exception) {
                        // Passes only the failure's numeric code on to the listener.
                        listener.onError(exception.getCode());
                    }

                });
    }
}
