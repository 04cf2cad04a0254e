/*
 * Builds a song list from a voice search. The search API is queried with searchKey and
 * voiceMessage, the returned song ids are split into batches, and each batch is resolved to full
 * songs by a second request, in order. Each resolved batch is passed to the page listener as the
 * next page number, so one load can deliver several pages. getTitle and setKeyword turn
 * voiceMessage, searchKey and needVip into one separated string and back, which restoreState uses
 * to rebuild this source from the player's current one.
 */
package app.player.songlist;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse.SearchSongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.optional.Optional;
import app.util.call.ParamAction;
import app.util.collection.CollectionUtils;
import app.paging.DataSource2;
import app.paging.ObjectListener;
import app.paging.PageListener;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * 语音播放歌曲列表源
 */
public class VoiceSearchSource extends SongProviderBase<SongBean> {

    /**
     * Number of songs per id request. After each search response, it holds that response's split
     * number.
     */
    public int batchSize = 30;

    /**
     * Page number given to the next delivered batch. refresh sets it back to 0.
     */
    public int pageIndex = 0;

    public String voiceMessage;

    public String searchKey;

    /**
     * Passed unchanged to getSongsByIds, and saved and restored with the other two fields.
     */
    public String needVip;

    /**
     * Static accessor used by the anonymous functions in requestWithCallback.
     */
    public static String getNeedVip(VoiceSearchSource source) {
        return source.needVip;
    }

    /**
     * The superclass refresh runs first; then paging restarts at 0 and a new voice search begins.
     */
    @Override
    public void refresh(PageListener<SongBean> callback) {
        super.refresh(callback);
        pageIndex = 0;
        loadWithCallback(callback, null);
    }

    /**
     * Reads "msg", "key" and "needVip". If either of the first two is empty, all three are taken
     * instead from the title of the player's current data source. That source must exist and have
     * this type, or a NullPointerException reports the parameter error.
     */
    @Override
    public void restoreState(Bundle bundle) {
        voiceMessage = bundle.getString("msg");
        searchKey = bundle.getString("key");
        needVip = bundle.getString("needVip");

        if (TextUtils.isEmpty(voiceMessage) || TextUtils.isEmpty(searchKey)) {
            DataSource2<SongBean> currentSource = PlayerManager.getInstance().getDataSource();
            if (null == currentSource || currentSource.type() != type()) {
                throw new NullPointerException(getSubtitle() + ":参数错误");
            }

            setKeyword(currentSource.getTitle());
        }
    }

    private void requestWithCallback(final PageListener<SongBean> callback, final ObjectListener objectListener) {
        AppCore.getInstance().getDownloadStore().getSearchApi()
                .searchVoice(searchKey, voiceMessage).compose(SongPlaybackHelper.bizErrorTransformer())
                .map(new Function<SearchVoiceHttpResponse, List<SearchSongBean>>() {
                    @Override
                    public List<SearchSongBean> apply(SearchVoiceHttpResponse searchVoiceHttpResponse) throws Exception {
                        // The object listener gets the raw data bean, tagged with type(), before
                        // the songs are extracted. A null song list becomes an empty one, from
                        // which no batch is emitted.
                        SearchVoiceHttpResponse.DataBean dataBean = searchVoiceHttpResponse.getData();
                        if (null != objectListener) {
                            objectListener.onObjectResult(type(), dataBean);
                        }
                        List<SearchSongBean> songs = dataBean.getSongs();
                        batchSize = dataBean.getSplitNum();
                        return songs == null ? Collections.<SearchSongBean>emptyList() : songs;
                    }
                })
                .flatMap(new Function<List<SearchSongBean>, ObservableSource<SearchSongBean>>() {
                    @Override
                    public ObservableSource<SearchSongBean> apply(List<SearchSongBean> searchSongBeans) throws Exception {
                        // Songs are re-emitted one at a time so that buffer can cut them into
                        // lists of batchSize, using the field's value when this chain was built.
                        // With 30 and 70 songs, the lists hold 30, 30 and 10.
                        return Observable.fromIterable(searchSongBeans);
                    }
                })
                .buffer(batchSize)
                .concatMap(new Function<List<SearchSongBean>, ObservableSource<List<SongBean>>>() {
                    @Override
                    public ObservableSource<List<SongBean>> apply(final List<SearchSongBean> searchSongBeans) throws Exception {
                        // concatMap fetches one batch at a time and keeps batch order. Songs with
                        // empty ids are skipped, and a batch with no ids yields nothing, so it
                        // uses no page number. The ids are sent as a JSON array built by Gson.
                        final List<String> ids = new ArrayList<>();
                        CollectionUtils.forEach(searchSongBeans, new ParamAction<SearchSongBean>() {
                            @Override
                            public void call(SearchSongBean searchSongBean) {
                                if (TextUtils.isEmpty(searchSongBean.getSong_id())) {
                                    return;
                                }
                                ids.add(searchSongBean.getSong_id());
                            }
                        });
                        if (ids.isEmpty()) {
                            return Observable.empty();
                        }
                        String postParam = GsonHolder.getPlainGson().toJson(ids);
                        return AppCore.getInstance()
                                .getDownloadStore()
                                .getSearchApi()
                                .getSongsByIds(postParam, getNeedVip(VoiceSearchSource.this))
                                .compose(SongPlaybackHelper.bizErrorTransformer())
                                .map(new Function<PlayListHttpResponse, List<SongBean>>() {
                                    @Override
                                    public List<SongBean> apply(PlayListHttpResponse httpResponse) throws Exception {
                                        // Every song is stamped with the source API and source id
                                        // of its response. A null list becomes an empty one.
                                        PlayListHttpResponse.DataBean dataBean = httpResponse.getData();
                                        final String api = dataBean.getSourceApi();
                                        final String id = dataBean.getSourceId();
                                        List<SongBean> data = dataBean.getData();
                                        CollectionUtils.forEach(data, new ParamAction<SongBean>() {
                                            @Override
                                            public void call(SongBean songBean) {
                                                songBean.setSourceApi(api);
                                                songBean.setSourceId(id);
                                            }
                                        });
                                        return data == null ? Collections.<SongBean>emptyList() : data;
                                    }
                                });
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                        new HttpObserver<List<SongBean>>() {
                            @Override
                            public void onSubscribed(Disposable d) {
                                // The subscription is passed to addDisposable together with the
                                // source's other work.
                                addDisposable(d);
                            }

                            @Override
                            public void onFailure(RxCompatException e) {
                                // A failure passes only the error code to the listener, which may
                                // be null.
                                if (null != callback) {
                                    callback.onError(e.getCode());
                                }
                                XLog.e(e);
                            }

                            @Override
                            public void onSuccess(List<SongBean> songBeans) {
                                // Each list that reaches here is reported with the current
                                // pageIndex, which then advances, so after a refresh the lists
                                // arrive as pages 0, 1 and 2.
                                Optional.ofNullable(callback).ifPresent(pageListener -> callback.onDataResult(songBeans, pageIndex));
                                pageIndex++;
                            }
                        }
                );
    }

    @Override
    public String getTitle() {
        // Joins the three fields with the long separator. A null field becomes the text null.
        return voiceMessage + "&&&&&&&&&&&&&&&&&&&&&" + searchKey + "&&&&&&&&&&&&&&&&&&&&&" + needVip;
    }

    @Override
    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Parts are assigned in order until one is missing. A two-part string sets voiceMessage
        // and searchKey and leaves needVip unchanged.
        String[] keys = keyword.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            this.voiceMessage = keys[0];
            this.searchKey = keys[1];
            this.needVip = keys[2];
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    public void loadWithCallback(PageListener<SongBean> callback, ObjectListener objectListener) {
        // The superclass load runs first, and then the voice search is requested with the same
        // listeners.
        super.loadWithCallback(callback, objectListener);
        requestWithCallback(callback, objectListener);
    }

    @Override
    public String getSubtitle() {
        return "语音搜索";
    }

    @Override
    public int type() {
        return 64;
    }

}
