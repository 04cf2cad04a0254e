/*
 * Loads the category tabs of the playlist square by zipping the navs saved on the device with the
 * user and default navs fetched from the server. The default navs fill categoryMap, which
 * initResumeSubject and saveNavs read, so both run after it is rebuilt inside the zip function.
 * Categories whose default entry has operation_type 2 are fixed: they are taken into the result
 * from defaultNavs and are stripped from saved lists. Which other navs follow depends on whether
 * the square was edited and whether a user is logged in. The chosen list is saved back with fresh
 * sort values and, after a 300 ms delay, reaches the view as titles, an empty state or an error.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import android.util.SparseArray;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.PlaylistUserAndDefaultBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.music.ui.rx.observer.ViewObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.base.util.BackgroundExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public class SquarePresenter extends BaseLazyPresenter<SquareContract.IView> implements SquareContract.Callback {

    /**
     * Four minutes, which is 240000 ms; this is the lifetime of the default navs stored in the
     * timed cache.
     */
    public static final long CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(4L);

    public SparseArray<PlaylistCategoryBean> categoryMap; //保存配置表中所有的中间的 Bean，记录每一项的 operationType，防止没配置的分类显示出来的问题

    public List<PlaylistCategoryBean> defaultNavs;              //默认
    public List<PlaylistCategoryBean> userNavs;                 //个人

    public SquarePresenter(SquareContract.IView IView) {
        super(IView);
    }

    /**
     * Removes from userNavs every entry whose category is fixed according to categoryMap. It looks
     * up the user nav's id but checks the default entry's operation_type. It does nothing when
     * userNavs is empty or categoryMap is still null.
     */
    private void initResumeSubject() {
        if (userNavs != null && userNavs.size() > 0 && categoryMap != null) {    //遍历 userNavs，如果对应分类的 operationType == 2 删除
            Iterator<PlaylistCategoryBean> iterator = userNavs.iterator();
            while (iterator.hasNext()) {
                PlaylistCategoryBean userNav = iterator.next();

                PlaylistCategoryBean playlistCategoryBean = categoryMap.get(userNav.getCategory_id());
                if (playlistCategoryBean != null && playlistCategoryBean.getOperation_type() == 2) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Emits the saved navs, or an empty list, and never completes. zip only needs one item from
     * it. A failed read emits an empty list as well.
     */
    private Observable<List<PlaylistCategoryBean>> requestLocalTitles() {
        Observable<List<PlaylistCategoryBean>> titleCacheObservable =
                Observable.create(new ObservableOnSubscribe<List<PlaylistCategoryBean>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<PlaylistCategoryBean>> emitter) throws Exception {
                        List<PlaylistCategoryBean> dbPlaylistBeans = AppCore.getInstance().getUserStore().getFeatured();

                        emitter.onNext(dbPlaylistBeans == null ? new ArrayList<PlaylistCategoryBean>() : dbPlaylistBeans);
                    }
                })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<PlaylistCategoryBean>>>() {
                            @Override
                            public ObservableSource<? extends List<PlaylistCategoryBean>> apply(Throwable throwable) throws Exception {
                                XLog.e("requestTitleLocalData error " + throwable.toString());
                                return Observable.create(new ObservableOnSubscribe<List<PlaylistCategoryBean>>() {
                                    @Override
                                    public void subscribe(@NonNull ObservableEmitter<List<PlaylistCategoryBean>> emitter) throws Exception {
                                        emitter.onNext(new ArrayList<PlaylistCategoryBean>());
                                    }
                                });
                            }
                        });
        return titleCacheObservable;
    }

    private Observable<PlaylistUserAndDefaultBean> requestRemoteTitles() {
        // Fetches the user and default navs and unwraps the response's data. RxJava 2 rejects null
        // items, so a null data turns into an error that reaches onFailure.
        return AppCore.getInstance().getDownloadStore()
                .getSquareService()
                .getUserPlaylistSquareNav()
                .compose(SongPlaybackHelper.<SquareTitleHttpResponse>bizErrorTransformer())
                .map(new Function<SquareTitleHttpResponse, PlaylistUserAndDefaultBean>() {
                    @Override
                    public PlaylistUserAndDefaultBean apply(SquareTitleHttpResponse navHttpResponse) throws Exception {
                        return navHttpResponse.getData();
                    }
                });
    }

    /**
     * Filters the given list in place by dropping fixed categories, numbers the rest 0, 1, 2 in
     * list order, and stores them; a null or empty list saves nothing. For example, [A, B, C] with
     * B fixed becomes [A, C] with sort 0 and 1. A non-empty list needs categoryMap to be set,
     * because it is read without a null check.
     */
    private void saveNavs(List<PlaylistCategoryBean> navs) {
        if (navs != null) {
            if (navs.size() != 0) {

                Iterator<PlaylistCategoryBean> iterator = navs.iterator();
                while (iterator.hasNext()) {
                    PlaylistCategoryBean nav = iterator.next();

                    PlaylistCategoryBean playlistCategoryBean = categoryMap.get(nav.getCategory_id());
                    if (playlistCategoryBean != null && playlistCategoryBean.getOperation_type() == 2) {
                        iterator.remove();
                    }

                }

                for (int i = 0; i < navs.size(); i++) {
                    navs.get(i).setSort(i);
                }

                AppCore.getInstance().getUserStore()
                        .setFeatured(navs);
            }
        }
    }

    @Override
    public void requestTitleData() {
        // Only the server side can fail the zip, since local read failures already turn into an
        // empty list.
        final Observable<List<PlaylistCategoryBean>> dbPlaylistBeansObservable = requestLocalTitles();
        Observable<PlaylistUserAndDefaultBean> httpPlaylistBeansObservable = requestRemoteTitles();

        Observable.zip(
                dbPlaylistBeansObservable,
                httpPlaylistBeansObservable,
                new BiFunction<List<PlaylistCategoryBean>, PlaylistUserAndDefaultBean, List<PlaylistCategoryBean>>() {
                    @Override
                    public List<PlaylistCategoryBean> apply(@NonNull List<PlaylistCategoryBean> dbPlaylistBeans,
                                                            @NonNull PlaylistUserAndDefaultBean playlistUserAndDefaultBean)
                            throws Exception {

                        XLog.e(
                                "requestTitleData ========= dbPlaylistBeans" + String.valueOf(dbPlaylistBeans)
                                        + ","
                                        + "========== playlistUserAndDefaultBean = " + String.valueOf(playlistUserAndDefaultBean)
                        );
                        XLog.i(
                                "isMainThread:" + BackgroundExecutor.isMainThread()
                        );
                        List<PlaylistCategoryBean> list = new ArrayList<>();
                        // With no server data, the list stays empty and the view shows its empty
                        // state.
                        if (playlistUserAndDefaultBean != null) {

                            defaultNavs = playlistUserAndDefaultBean.getDefault_navs() != null ? playlistUserAndDefaultBean.getDefault_navs() :
                                    new ArrayList<PlaylistCategoryBean>();

                            userNavs = playlistUserAndDefaultBean.getUser_navs() != null ? playlistUserAndDefaultBean.getUser_navs() :
                                    new ArrayList<PlaylistCategoryBean>();

                            // The default navs are serialized before any filtering, so the cached
                            // JSON still holds the fixed categories. The key joins the nav path
                            // with the server base URL.
                            String jsonDefaultNavs = GsonHolder.getPlainGson().toJson(defaultNavs);
                            String dataServer = app.net.api.ServerHosts.getBaseUrl();
                            AppCore.getInstance().getStorage().saveTimedCache("/v3/playlistSquare/getUserPlaylistSquareNav" + dataServer,
                                    jsonDefaultNavs, CACHE_DURATION_MS);

                            // Rebuilt on every reply and keyed by category id, so later lookups
                            // reflect the latest defaults.
                            categoryMap = new SparseArray<>(defaultNavs.size());
                            for (PlaylistCategoryBean nav : defaultNavs) {
                                categoryMap.put(nav.getCategory_id(), nav);
                            }

                            // Order matters here: userNavs and the local navs are filtered only
                            // once categoryMap exists.
                            initResumeSubject();

                            // saveNavs edits dbPlaylistBeans in place, so the local list added
                            // below is already free of fixed categories and re-sorted.
                            saveNavs(dbPlaylistBeans);
                            //根据 isUesUserNavs 使用哪份数据
                            boolean isUesUserNavs = AppCore.getInstance().getStorage().isOperatedSquare();
                            //添加固定的分类
                            for (PlaylistCategoryBean nav : defaultNavs) {
                                if (nav.getOperation_type() == 2) {    //类型为固定有的分类
                                    list.add(nav);
                                }
                            }

                            // For an edited square, a logged-in user gets the fixed defaults plus
                            // every user nav not itself of type 2. A logged-out user gets the
                            // fixed defaults plus the filtered local navs.
                            if (isUesUserNavs) {    //是个人分类
                                if (MusicPermissions.isCurrentUserValid()) {//用户登陆了
                                    //不处理个人云端分类和本地分类的所有数据只根据对应分类id显示即可
                                    for (PlaylistCategoryBean userNav : userNavs) {
                                        if (userNav.getOperation_type() != 2) {        //类型不为固定有的分类
                                            list.add(userNav);
                                        }
                                    }
                                } else {
                                    //用户未登陆，显示本地分类
                                    list.addAll(dbPlaylistBeans);
                                }
                            } else {
                                //是默认分类
                                List<PlaylistCategoryBean> playlistCategoryBeanList;
                                boolean isEmpty;
                                // For an unedited square, the user navs (logged in) or the local
                                // navs (logged out) are used when non-empty; otherwise all default
                                // navs are used.
                                if (MusicPermissions.isCurrentUserValid()) {//用户登陆了
                                    isEmpty = userNavs.isEmpty();
                                    playlistCategoryBeanList = isEmpty ? defaultNavs : userNavs;
                                } else {
                                    //用户未登陆，显示本地分类
                                    isEmpty = dbPlaylistBeans.isEmpty();
                                    playlistCategoryBeanList = isEmpty ? defaultNavs : dbPlaylistBeans;
                                }
                                // defaultNavs already contain the fixed categories, so the list is
                                // cleared first to avoid listing them twice. For example, defaults
                                // [F (type 2), X, Y] with no user navs give [F, X, Y].
                                if (isEmpty) {
                                    list.clear();
                                }
                                list.addAll(playlistCategoryBeanList);

                                // This save runs after addAll, so removals from the saved list do
                                // not reach list, though the new sort values do through the shared
                                // objects. When the defaults are chosen, it also strips fixed
                                // entries from defaultNavs itself.
                                saveNavs(playlistCategoryBeanList);
                            }


                        }


                        return list;
                    }
                }
        )
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                        new ViewObserver<List<PlaylistCategoryBean>>(getViewer()) {

                            @Override
                            public void onSubscribed(Disposable disposable) {
                                addDisposable(disposable);
                            }

                            @Override
                            public void onResult(@NonNull List<PlaylistCategoryBean> playlistCategoryBeans) {

                                // The view may be gone by the time the delayed result arrives.
                                if (getViewer() == null) {
                                    return;
                                }
                                // An empty result shows the empty state; otherwise the success
                                // state is signalled before the titles are handed over.
                                if (playlistCategoryBeans.isEmpty()) {
                                    getViewer().onRequestPageEmpty();
                                } else {
                                    getViewer().onRequestPageSuccess();
                                    getViewer().onRequestTitleData(playlistCategoryBeans);
                                }
                            }

                            @Override
                            public boolean onFailure(RxCompatException e) {
                                // Logs the error and shows a page error with code 0; the return
                                // value is left to ViewObserver.
                                XLog.e("requestTitleData error " + e.toString());
                                if (getViewer() != null) {
                                    getViewer().onRequestPageError(0);
                                }
                                return super.onFailure(e);
                            }
                        }
                );

    }
}
