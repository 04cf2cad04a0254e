/*
 * Loads a radio station's songs by radio id and reports each batch to the page listener under an
 * increasing page counter. A load subscribes to two identical transceiver-info requests merged
 * together, and a refresh to one more; each request unwraps the song list from the response data.
 * The radio id is the whole keyword and the whole title, so setKeyword and getTitle round-trip it
 * without a delimiter.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.paging.ObjectListener;
import app.paging.PageListener;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class RadioProvider extends SongProviderBase<SongBean> {

    public String radioId;
    /**
     * Shared by loadWithCallback and refresh and never reset, so numbering keeps growing across
     * calls.
     */
    public int page = 0;

    @Override
    public String id() {
        return radioId;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // The superclass's restoreState is not called, and an empty id throws.
        radioId = bundle.getString("id");
        if (TextUtils.isEmpty(radioId)) {
            throw new IllegalArgumentException("id 不能为空");
        }
    }

    @Override
    public void setKeyword(String keyword) {
        super.setKeyword(keyword);
        // The keyword is taken whole, after the superclass has handled it.
        radioId = keyword;
    }

    @Override
    public void loadWithCallback(PageListener<SongBean> listener, ObjectListener objectListener) {
        // merge subscribes to both requests and forwards each list as it arrives, so a fresh
        // provider reports page 1 and then page 2. An error from either request ends the merged
        // stream and reaches onError. super.loadWithCallback is not called.
        Observable.merge(
                AppCore.getInstance().getDownloadStore().getRadioApi().getTransceiverInfo(radioId).compose(SongPlaybackHelper.bizErrorTransformer()).map(playListHttpResponse -> playListHttpResponse.getData().getSongs()),
                AppCore.getInstance().getDownloadStore().getRadioApi().getTransceiverInfo(radioId).compose(SongPlaybackHelper.bizErrorTransformer()).map(playListHttpResponse -> playListHttpResponse.getData().getSongs()))
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> list) {
                        listener.onDataResult(list, ++page);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        listener.onError(e.getCode());
                    }
                });
    }

    @Override
    public void refresh(PageListener<SongBean> listener) {
        // A single request: after a load that delivered two batches, this one is reported as page
        // 3.
        AppCore.getInstance().getDownloadStore().getRadioApi().getTransceiverInfo(radioId).compose(SongPlaybackHelper.bizErrorTransformer()).map(playListHttpResponse -> playListHttpResponse.getData().getSongs())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> list) {
                        listener.onDataResult(list, ++page);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        listener.onError(e.getCode());
                    }
                });
    }

    @Override
    public String getTitle() {
        return radioId;
    }

    @Override
    public String getSubtitle() {
        return "电台";
    }

    @Override
    public int type() {
        return 11;
    }
}
