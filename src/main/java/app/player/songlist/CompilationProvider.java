/*
 * Loads a song group by its source and group id, stamps each song with the response's source
 * fields and hands the whole list to the page listener in one result. The three ids are filled by
 * restoreState or setKeyword first. getTitle joins them with the long ampersand delimiter, and
 * setKeyword splits that same string back, so a title can be fed in again as a keyword to rebuild
 * the provider.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.Collections;
import java.util.List;

import app.paging.ObjectListener;
import app.paging.PageListener;
import app.core.AppCore;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class CompilationProvider extends SongProviderBase<SongBean> {
    public String source = "";
    public String groupId = "";
    public String compilationId;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so source or groupId can become
            // null here even though both fields start as empty strings.
            source = bundle.getString("source");
            groupId = bundle.getString("group_id");
            compilationId = bundle.getString("id");
            XLog.i("SongGroupDataProvide source=" + source + ",groupId=" + groupId + ",id=" + compilationId);
        }
    }

    @Override
    public String id() {
        return compilationId;
    }

    @Override
    public String getTitle() {
        return compilationId + "&&&&&&&&&&&&&&&&&&&&&" + source + "&&&&&&&&&&&&&&&&&&&&&" + groupId;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        // Only as many fields are assigned as split yields. String.split drops trailing empty
        // strings, so a title built with the default empty groupId splits into two parts, split[2]
        // throws, and groupId keeps its current value.
        String[] split = keyword.split("&&&&&&&&&&&&&&&&&&&&&");

        try {
            compilationId = split[0];
            source = split[1];
            groupId = split[2];
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    @Override
    public void loadWithCallback(PageListener<SongBean> listener, ObjectListener objectListener) {
        super.loadWithCallback(listener, objectListener);

        // The request uses only source and groupId; compilationId serves only id() and getTitle().
        AppCore.getInstance().getDownloadStore().getPlaylistApi().getSongGroup(
                source,
                groupId
        ).compose(SongPlaybackHelper.bizErrorTransformer())
                .compose(responseMapper)
                .subscribe(new HttpObserver<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> list) {
                        listener.onDataResult(list, 1);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Only the inherited error handling runs here; the page listener is not
                        // told about the failure.
                        super.onErrorCompat(e);
                    }
                });
    }

    @Override
    public String getSubtitle() {
        return "音乐合辑";
    }

    @Override
    public int type() {
        return 67;
    }

    /**
     * Shared static transformer: it unwraps the response data, copies its sourceApi and sourceId
     * onto every song and turns a null song list into an empty one, so subscribers never receive
     * null.
     */
    public static ObservableTransformer<PlayListHttpResponse, List<SongBean>> responseMapper = upstream
            -> upstream.map(new Function<PlayListHttpResponse, List<SongBean>>() {
        @Override
        public List<SongBean> apply(PlayListHttpResponse playListHttpResponse) throws Exception {
            PlayListHttpResponse.DataBean data = playListHttpResponse.getData();
            List<SongBean> songs = data.getData();
            CollectionUtils.forEach(songs, new ParamAction<SongBean>() {
                @Override
                public void call(SongBean songBean) {
                    songBean.setSourceApi(data.getSourceApi());
                    songBean.setSourceId(data.getSourceId());
                }
            });
            return songs == null ? Collections.<SongBean>emptyList() : songs;
        }
    });

}
