/*
 * Loads and saves the user's playlist-square categories for the view. loadCategories fetches all
 * groups over HTTP and, before delivering them on the main thread, pushes two locally stored
 * category lists to the view. When the view returns an edited list, checkCategoryChanges compares
 * ids and either finishes the page or builds a sorted JSON payload for a confirmation dialog.
 * Saving marks the square as operated. For a valid user the JSON is posted to the server before it
 * is written to the user store; otherwise it is only written locally. Every subscription is
 * registered through addDisposable.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import app.core.MusicPermissions;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.main.module.core.rx.RxSchedulers;
import app.helper.SongPlaybackHelper;
import app.ui.util.ToastHelper;
import lib.app.observer.RxCompatObserver;

public class CustomPlaylistCategoryPresenter extends BasePresenter<CustomPlaylistCategoryContract.IView>
        implements CustomPlaylistCategoryContract.Presenter {

    public CustomPlaylistCategoryPresenter(CustomPlaylistCategoryContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadCategories() {
        // Called before the request so the loading layout shows if the list is still empty.
        getViewer().onRequestLoading();
        AppCore.getInstance().getDownloadStore()
                .getSquareHttp()
                .requestPlaylistAllCategory()
                .compose(SongPlaybackHelper.<PlaylistAllCategoryHttpResponse>bizErrorTransformer())
                .map(PlaylistAllCategoryHttpResponse::getData)
                .doOnNext(
                        new Consumer<List<PlaylistGroupBean>>() {
                            @Override
                            public void accept(List<PlaylistGroupBean> data) throws Exception {
                                // The list read from the timed cache goes to
                                // onRequestDefaultCategory, and the user store's featured list
                                // goes to onRequestUserCategory; the activity keeps them as its
                                // default and origin lists.
                                getViewer().onRequestDefaultCategory(
                                        loadUserCategories()
                                );
                            }
                        }
                )
                .doOnNext(new Consumer<List<PlaylistGroupBean>>() {
                    @Override
                    public void accept(List<PlaylistGroupBean> data) throws Exception {
                        getViewer().onRequestUserCategory(loadDefaultCategories());
                    }
                })
                .observeOn(RxSchedulers.main())
                .subscribe(
                        new RxCompatObserver<List<PlaylistGroupBean>>(){
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(List<PlaylistGroupBean> o) {
                                // Groups are delivered first, then the success state replaces any
                                // loading layout.
                                getViewer().onRequestAllPlaylistCategory(o);
                                getViewer().onRequestPageSuccess();
                            }
                        }
                );
    }

    @Override
    public void saveCategories(String json) {
        // The operated flag is set whether or not the save later succeeds.
        AppCore.getInstance().getStorage().setOperatedSquare(true);
        // Without a valid current user the server is skipped and only the local store is written.
        if (MusicPermissions.isCurrentUserValid()) {
            saveRemotely(json);
        } else {
            saveLocally(json);
        }
    }

    private void saveRemotely(String json) {
        AppCore.getInstance().getDownloadStore()
                .getSquareHttp()
                .saveUserCategories(json)
                .compose(SongPlaybackHelper.<BaseHttpResponse>bizErrorTransformer())
                .observeOn(
                        RxSchedulers.main()
                )
                .subscribe(new RxCompatObserver<BaseHttpResponse>(){
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse o) {
                        // The local copy is written only after the server call emits a response;
                        // if the request fails, the local write is skipped.
                        saveLocally(json);
                    }
                });
    }

    private void saveLocally(final String json) {
        Observable.just(json)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        AppCore.getInstance().getUserStore().saveFromJson(s);
                        return true;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(
                        RxSchedulers.main()
                )
                .subscribe(
                        new RxCompatObserver<String>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(String s) {
                                // Bus subscribers receive the same JSON before the page closes.
                                RxBusHelper.postPlaylistChange(json);
                                getViewer().finishDoNothing();
                            }

                            @Override
                            public void onErrorCompat(RxCompatException e) {
                                super.onErrorCompat(e);
                                // A failed write still closes the page, after a toast.
                                ToastHelper.showToast("保存失败了");
                                getViewer().finishDoNothing();
                            }
                        }
                );
    }

    private List<PlaylistCategoryBean> loadUserCategories() {
        // The cache key joins the nav endpoint path with the current base URL, so each server has
        // its own entry.
        String params = app.net.api.ServerHosts.getBaseUrl();
        String cache = AppCore.getInstance().getStorage().getTimedCache("/v3/playlistSquare/getUserPlaylistSquareNav" + params);
        // A null cache string makes Gson return null, which the activity later replaces with an
        // empty list.
        List<PlaylistCategoryBean> categoryList = GsonHolder.getPlainGson().fromJson(cache,
                new TypeToken<List<PlaylistCategoryBean>>() {
                }.getType());
        return categoryList;
    }

    private List<PlaylistCategoryBean> loadDefaultCategories(){
        return  AppCore.getInstance().getUserStore().getFeatured();
    }


    @Override
    public void checkCategoryChanges(List<PlaylistCategoryBean> originPlaylistList, List<PlaylistCategoryBean> newPlaylistList, List<PlaylistCategoryBean> defaultPlaylistList) {
        // The empty string only triggers the chain; the comparison and JSON building run on the
        // work scheduler, and only the dialog call returns to the main thread.
        Observable.just("").subscribeOn(RxSchedulers.work())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String string) throws Exception {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each list becomes its ids joined with trailing commas, so lists match
                        // only with the same ids in the same order and names are ignored: origin
                        // [3,5] gives "3,5," and edited [5,3] gives "5,3,", which counts as a
                        // change.
                        for (PlaylistCategoryBean origin : originPlaylistList) {
                            stringBuilder.append(origin.getCategory_id()).append(",");
                        }
                        StringBuilder newStringBuilder = new StringBuilder();
                        for (PlaylistCategoryBean origin : newPlaylistList) {
                            newStringBuilder.append(origin.getCategory_id()).append(",");
                        }
                        boolean unChanged = TextUtils.equals(stringBuilder.toString(), newStringBuilder.toString());

                        // Nothing to save: close the page right away.
                        if (unChanged) {
                            getViewer().finishDoNothing();
                        }
                        // Returning false ends the chain, so an unchanged list produces no JSON or
                        // dialog.
                        return !unChanged;
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        JsonArray array = new JsonArray();
                        // Sort numbers follow list position starting at 1: for the edited [5,3],
                        // id 5 gets sort 1 and id 3 gets sort 2, each stored with its name.
                        int index = 1;
                        for (PlaylistCategoryBean bean : newPlaylistList) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("category_name", bean.getCategory_name());
                            obj.addProperty("category_id", bean.getCategory_id());
                            obj.addProperty("sort", index++);
                            array.add(obj);
                        }
                        return array.toString();
                    }
                }).observeOn(
                RxSchedulers.main()
        )
                .subscribe(
                        new RxCompatObserver<String>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(String json) {
                                // The dialog's confirm button hands this JSON back to
                                // saveCategories.
                                getViewer().showConfirmSaveDialog(json);
                            }

                            @Override
                            public void onErrorCompat(RxCompatException e) {
                                super.onErrorCompat(e);
                            }
                        });
    }
}
