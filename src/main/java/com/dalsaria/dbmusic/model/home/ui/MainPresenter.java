/*
 * Loads the home screen's menu for the main view in two stages: first the copy kept in AppCore
 * storage, then the menu from the network. If the stored list is empty, a one-item default menu is
 * used instead. The cached list is kept in menuList and passed to the viewer together with the tab
 * type marked as selected. Its arrival, or a failure of the cache stage, starts the network
 * request. The network response is saved back to storage and reaches the viewer only when it
 * differs from menuList in size, type or title. Subscriptions are registered through
 * addDisposable.
 */
package com.dalsaria.dbmusic.model.home.ui;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;

import app.ui.anim.ResourceUtils;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.base.util.BackgroundExecutor;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MainPresenter extends BasePresenter<MainContract.IView> implements MainContract.Presenter {

    public static final String TAG = "MainPresenter";
    /**
     * Last menu produced by the cache stage. It starts empty, so until that stage finishes any
     * non-empty network menu counts as changed.
     */
    public List<LeftMenuBean> menuList = new ArrayList<>();

    public MainPresenter(MainContract.IView viewer) {
        super(viewer);
    }

    /**
     * Cache stage: a stored menu with at least one item is used as is, and a null or empty list is
     * replaced by the default menu. retry(2) resubscribes up to two more times, so a failing
     * storage read is tried three times before onErrorCompat runs. The network load starts on
     * either outcome.
     */
    @Override
    public void loadMenu() {
        //获取缓存
        fetchMainMenu()
                .map(new Function<MainMenuHttpResponse, List<LeftMenuBean>>() {
                    @Override
                    public List<LeftMenuBean> apply(MainMenuHttpResponse mainMenuHttpResponse) throws Exception {

                        if (mainMenuHttpResponse.getData() != null
                                && mainMenuHttpResponse.getData().size() != 0
                        ) {
                            return mainMenuHttpResponse.getData();

                        } else {
                            //返回默认数据
                            return createDefaultMenu();
                        }
                    }
                })
                .doOnNext(new Consumer<List<LeftMenuBean>>() {
                    @Override
                    public void accept(List<LeftMenuBean> menuList) throws Exception {
                        // Stores the list before the observer sees it, so loadMenuData compares
                        // the network menu against exactly what was shown.
                        MainPresenter.this.menuList = menuList;
                    }
                })
                .retry(2)
                .subscribe(new HttpObserver<List<LeftMenuBean>>() {

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(final List<LeftMenuBean> leftMenuBeanList) {

                        // Defaults to type 2 when no item has select == 1; otherwise the first
                        // selected item wins. For example, types [14, 7] with the second one
                        // selected give 7.
                        int menuType = 2;
                        for (int i = 0; i < leftMenuBeanList.size(); i++) {
                            LeftMenuBean leftMenuBean = leftMenuBeanList.get(i);
                            if (leftMenuBean.getSelect() == 1) {
                                menuType = leftMenuBean.getType();
                                break;
                            }
                        }
                        // Starts the network request right after the cached menu is accepted, so
                        // the view is first filled from cache and may be refreshed later.
                        reloadMenu(MainPresenter.this);

                        final int finalMenuType = menuType;
                        // The view is looked up again when the posted task runs, because it may be
                        // detached by then; a null view drops the result.
                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                MainContract.IView iView = getViewer();
                                if (iView != null) {
                                    iView.onRequestMenuData(finalMenuType, leftMenuBeanList);
                                    iView.onRequestSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorCompat(RxCompatException throwable) {
                        super.onErrorCompat(throwable);
                        //调用配置接口
                        reloadMenu(MainPresenter.this);
                    }

                });
    }

    /**
     * Static entry to the private network load; it only delegates.
     */
    public static void reloadMenu(MainPresenter mainPresenter) {
        mainPresenter.loadMenuData();
    }

    /**
     * Fallback menu with a single entry of type 14, titled from the ktv string resource.
     */
    private List<LeftMenuBean> createDefaultMenu() {
        List<LeftMenuBean> leftMenuBeanList = new ArrayList<>();
        leftMenuBeanList.add(new LeftMenuBean(14, ResourceUtils.getStringSafe(R.string.ktv)));
        return leftMenuBeanList;
    }

    public static List getDefaultMenu(MainPresenter mainPresenter) {
        return mainPresenter.createDefaultMenu();
    }

    /**
     * Network stage: a response that fails the business check or carries no items is dropped
     * without calling the view. So is a list whose items match menuList position by position in
     * type and title. Select flags are not compared, so a change of the selected tab alone does
     * not reach the view. Example: cached [(14, A)] and network [(14, A), (7, B)] differ in size
     * and are delivered.
     */
    private void loadMenuData() {
        Observable<MainMenuHttpResponse> programList = fetchProgramList();
        programList
                .filter(response -> response.isBizSucceed(false))
                .filter(response -> response.getData() != null
                        && response.getData().size() != 0)
                .map(response -> response.getData())
                .filter(mainMenuBeanList -> {
                    // A size difference is enough on its own; the loop below relies on equal sizes
                    // to index both lists.
                    if (menuList.size() != mainMenuBeanList.size()) {
                        return true;
                    }
                    for (int i = 0, size = menuList.size(); i < size; i++) {
                        LeftMenuBean oldMenu = menuList.get(i);
                        LeftMenuBean newMenu = mainMenuBeanList.get(i);

                        if (!(newMenu.getType() == oldMenu.getType()
                                && TextUtils.equals(newMenu.getTitle(), oldMenu.getTitle()))) {
                            return true;
                        }
                    }
                    return false;
                })
                .subscribe(new HttpObserver<List<LeftMenuBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(final List<LeftMenuBean> leftMenuBeanList) {
                        int menuType = 2;
                        for (int i = 0; i < leftMenuBeanList.size(); i++) {
                            LeftMenuBean leftMenuBean = leftMenuBeanList.get(i);
                            if (leftMenuBean.getSelect() == 1) {
                                menuType = leftMenuBean.getType();
                                break;
                            }
                        }
                        final int finalMenuType = menuType;

                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                MainContract.IView iView = getViewer();

                                if (iView != null) {
                                    iView.onRequestMenuData(finalMenuType, leftMenuBeanList);
                                    iView.onRequestSuccess();
                                }
                            }
                        });

                    }

                    @Override
                    public void onErrorCompat(RxCompatException throwable) {
                        super.onErrorCompat(throwable);
                        // Errors are reported only when the view exists and
                        // onRequestCheckingViewState allows it.
                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                MainContract.IView iView = getViewer();
                                if (iView == null || !iView.onRequestCheckingViewState()) {
                                    return;
                                }
                                iView.onRequestError();
                            }
                        });
                    }
                });
    }

    /**
     * The single emitted item only triggers the storage read, which runs on the channel cache
     * scheduler rather than on the subscribing thread.
     */
    private Observable<MainMenuHttpResponse> fetchMainMenu() {
        return Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .map(new Function<String, MainMenuHttpResponse>() {
                    @Override
                    public MainMenuHttpResponse apply(String s) throws Exception {
                        MainMenuHttpResponse response = AppCore.getInstance().getStorage().getMainMenu();
                        return response;
                    }
                });
    }

    private Observable<MainMenuHttpResponse> fetchProgramList() {
        // Each business-successful response is logged as JSON and written to storage before any
        // filtering. The next cache stage therefore reads it even when the view is not updated.
        return AppCore.getInstance().getDownloadStore().menuApi().requestMainMenu()
                .doOnNext(new Consumer<MainMenuHttpResponse>() {
                    @Override
                    public void accept(MainMenuHttpResponse mainMenuHttpResponse) throws Exception {
                        if (mainMenuHttpResponse.isBizSucceed(false)) {
                            XLog.e("getProgramList " + GsonHolder.getPlainGson().toJson(mainMenuHttpResponse));
                            AppCore.getInstance().getStorage().setMainMenu(mainMenuHttpResponse);
                        }
                    }
                });
    }
}
