/*
 * Reports the song the player currently holds through the object listener rather than the page
 * listener; a refresh reports a null list immediately.
 */
package app.player.songlist;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.paging.ObjectListener;
import app.paging.PageListener;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CurrentSongProvider extends SongProviderBase<SongBean> {

    @Override
    public int type() {
        return 0;
    }

    @Override
    public void loadWithCallback(PageListener<SongBean> listener, ObjectListener objectListener) {
        // The empty string only seeds the chain so getCurrentSong runs on the subscribeOn
        // scheduler. RxJava 2 rejects null from map, so with no current song the stream ends in an
        // error and no object result is sent.
        Observable
                .just("")
                .map(s -> PlayerManager.getInstance().getCurrentSong())
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<SongBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(SongBean songBean) {
                        objectListener.onObjectResult(type(), songBean);
                    }
                });
    }

    @Override
    public void refresh(PageListener<SongBean> listener) {
        listener.onDataResult(null, 0);
    }
}
