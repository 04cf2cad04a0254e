/*
 * Fetches the guess-you-like song list in a single unpaged request. The response's data object is
 * passed to the object listener first. Every song is then stamped with the response's sourceApi
 * and sourceId, and the list is delivered to the page listener with 0. A failure goes to the page
 * listener's onError with the exception code, and each listener is null-checked before use.
 */
package app.player.songlist;

import android.os.Bundle;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.Collections;
import java.util.List;

import app.paging.ObjectListener;
import app.paging.PageListener;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;
import app.util.optional.Optional;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 猜你喜欢
 */
public class GuessYouLikeProvider extends SongProviderBase<SongBean> {

    /**
     * Empty body: the superclass's restoreState is skipped and nothing is read from the bundle.
     */
    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void loadWithCallback(PageListener<SongBean> listener, ObjectListener objectListener) {
        super.loadWithCallback(listener, objectListener);

        AppCore.getInstance().getDownloadStore().getPlaylistApi().getGuessYouLike()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .map(new Function<PlayListHttpResponse, List<SongBean>>() {
                    @Override
                    public List<SongBean> apply(PlayListHttpResponse playListHttpResponse) throws Exception {
                        PlayListHttpResponse.DataBean data = playListHttpResponse.getData();
                        // The full data object is handed over, tagged with type(), before its song
                        // list is stamped and returned.
                        if (objectListener != null) {
                            objectListener.onObjectResult(type(), data);
                        }
                        List<SongBean> songs = data.getData();
                        CollectionUtils.forEach(songs, new ParamAction<SongBean>() {
                            @Override
                            public void call(SongBean songBean) {
                                songBean.setSourceApi(data.getSourceApi());
                                songBean.setSourceId(data.getSourceId());
                            }
                        });
                        // Substituting an empty list for null keeps onDataResult from ever
                        // receiving null here.
                        return songs == null ? Collections.<SongBean>emptyList() : songs;
                    }
                })
                .subscribe(new HttpObserver<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // With a null page listener, errors are dropped.
                        if (listener != null) {
                            listener.onError(e.getCode());
                        }
                    }

                    @Override
                    public void onNextCompat(List<SongBean> list) {
                        Optional.ofNullable(listener).ifPresent(songBeanPageListener ->
                                listener.onDataResult(list, 0));
                    }
                });
    }

    @Override
    public String getSubtitle() {
        return "猜你喜欢";
    }

    @Override
    public int type() {
        return 68;
    }
}
