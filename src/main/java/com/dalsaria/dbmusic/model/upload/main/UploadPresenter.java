/*
 * Presenter for the upload picture screen. reload emits three fixed entry tiles first and then the
 * pictures found under the CUSTOM directory, newest first, and passes each non-empty batch to the
 * view. A bus subscription made in the constructor turns the view's load-more on or off from
 * receiver events, and onDestroy unregisters it. savePic calls fetchWxQrCode with an id and
 * ignores what it emits. convertToPaths extracts file paths from items whose view type is 1.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectDefaultPicFeedItem;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.cache.util.PicCacheUtils;
import app.cache.util.StorageDetector;
import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.file.access.FileAccessor;
import app.remote.api.WxApi;
import app.rx.HttpObserver;
import app.ui.util.ToastHelper;
import app.common.AppContextHolder;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class UploadPresenter extends BasePresenter<UploadContract.IView> implements UploadContract.Presenter {
    /**
     * 缓存图片数据
     */
    public List<SelectPicItemVM> viewModels;
    /**
     * 本地资源管理
     */
    public FileAccessor dataSource = AppCore.getInstance().getDatabase();
    /**
     * 收集controller消息
     */
    public RxBus2<ReceiverManagerEvent> receiverSubscription;
    /**
     * Taken from the app core's download store when the presenter is constructed.
     */
    public WxApi uploadRepository = AppCore.getInstance().getDownloadStore().getWxApi();

    public UploadPresenter(UploadContract.IView view) {
        super(view);
        receiverSubscription = RxBus.getInstance().register(ReceiverManagerEvent.class);
        // throttleFirst lets one event through and drops the rest for the next second. Events at
        // 0, 300 and 1200 ms deliver only the ones at 0 and 1200.
        receiverSubscription.subscribeOn(HttpRequestRegistry.getChannelCache()).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new ReceiverEventSubscriber(this, Objects.requireNonNull(receiverSubscription)));
    }

    /**
     * 默认入口 21->局域网快传 4->微信传图 22->USB快传
     *
     * @return Observable<ArrayList<SelectPicItemVM>>
     */
    private Observable<ArrayList<SelectPicItemVM>> defaultItems() {
        // A single list with capacity 3 is emitted once, and each doOnNext appends one tile to it
        // in order: types 21, 4 and 22.
        return Observable.just(new ArrayList<SelectPicItemVM>(3)).doOnNext(selectPicItemVMS -> {
            SelectDefaultPicFeedItem defaultPicFeedItem = new SelectDefaultPicFeedItem();
            defaultPicFeedItem.setResourceId(R.drawable.icon_pic_juyuwang_nor);
            defaultPicFeedItem.setResourceFocusId(R.drawable.icon_pic_juyuwang_foc);
            defaultPicFeedItem.setTitle("局域网快传");
            defaultPicFeedItem.setType(21);
            SelectPicItemVM itemVM = new SelectPicItemVM(defaultPicFeedItem, 2, false);
            selectPicItemVMS.add(itemVM);
        }).doOnNext(selectPicItemVMS -> {
            SelectDefaultPicFeedItem defaultPicFeedItem = new SelectDefaultPicFeedItem();
            defaultPicFeedItem.setResourceId(R.drawable.icon_pic_wechat_nor);
            defaultPicFeedItem.setResourceFocusId(R.drawable.icon_pic_wechat_foc);
            defaultPicFeedItem.setTitle("微信传图");
            defaultPicFeedItem.setType(4);
            SelectPicItemVM itemVM = new SelectPicItemVM(defaultPicFeedItem, 2, false);
            selectPicItemVMS.add(itemVM);
        }).doOnNext(selectPicItemVMS -> {
            SelectDefaultPicFeedItem defaultPicFeedItem = new SelectDefaultPicFeedItem();
            defaultPicFeedItem.setResourceId(R.drawable.icon_pic_usb_nor);
            defaultPicFeedItem.setResourceFocusId(R.drawable.icon_pic_usb_foc);
            defaultPicFeedItem.setType(22);
            defaultPicFeedItem.setTitle("USB快传");

            // The USB tile is marked mounted when at least one external storage is found; a null
            // or empty set leaves it unmounted.
            Set usbPathBeans = StorageDetector.findExternalStorages(AppContextHolder.getContext());
            SelectPicItemVM selectPicItemVM = new SelectPicItemVM(defaultPicFeedItem, 2, false);
            selectPicItemVM.setUsbMount(usbPathBeans != null && usbPathBeans.size() != 0);
            selectPicItemVMS.add(selectPicItemVM);
        });
    }


    private Observable<List<SelectPicItemVM>> localPicItems() {
        String defaultPath = dataSource.getDir(FileStructure.CUSTOM).getAbsolutePath();
        if (AppCore.getInstance().isLoaded()) {
            XLog.i("当前查询地址---->" + defaultPath);
        }
        // With no directory path, the local part is empty, so reload delivers only the three
        // tiles.
        if (TextUtils.isEmpty(defaultPath)) {
            return Observable.empty();
        }
        // The scan feeds paths into the emitter. toList emits only when the emitter completes, so
        // the sort and mapping run once on the full set of files.
        return Observable.<String>create(emitter -> PicCacheUtils.scanFilesAsync(new File(defaultPath), emitter)).map(File::new).toList().map(files -> {
            // 按修改时间倒序
            Collections.sort(files, (file1, file2) -> {
                // Returning 1 when file1 is older puts newer files first; files modified at 100
                // and 200 come out 200 first.
                if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            });
            // The field is replaced by a fresh list on every reload and is also the value emitted.
            viewModels = new ArrayList<>();
            for (File f : files) {
                SelectPicFeedItem selectPicFeedItem = new SelectPicFeedItem();
                selectPicFeedItem.setPath(f.getAbsolutePath());
                // The feed item gets type 10 and the view model gets type 1.
                selectPicFeedItem.setType(10);
                SelectPicItemVM selectPicItemVM = new SelectPicItemVM(selectPicFeedItem);
                selectPicItemVM.setType(1);
                viewModels.add(selectPicItemVM);
            }
            return viewModels;
        }).toObservable();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverSubscription != null) {
            RxBus.getInstance().unregister(ReceiverManagerEvent.class, receiverSubscription);
        }
    }

    @Override
    public void reload() {
        // concat subscribes to localPicItems only after the tile list completes, so the view
        // always gets the tiles before the local pictures. The work runs on the home scheduler and
        // results arrive on the playlist scheduler.
        Observable.concat(defaultItems(), localPicItems()).subscribeOn(HttpRequestRegistry.getHomeCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<List<SelectPicItemVM>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Added to the presenter's disposables so the request can be disposed along with
                // the presenter.
                addDisposable(d);
            }

            @Override
            public void onNext(List<SelectPicItemVM> selectPicItemVMList) {
                // Empty batches are skipped, and so is every batch once the view is detached.
                if (selectPicItemVMList != null && selectPicItemVMList.size() > 0 && getViewer() != null) {
                    viewerRef.get().onRequestPicData(selectPicItemVMList);
                }
            }

            @Override
            public void onError(RxCompatException e) {
                super.onError(e);
                if (getViewer() != null) {
                    // The error toast is shown only while a view is still attached.
                    ToastHelper.showToastOnMainThread("获取图片失败");
                }
            }
        });
    }

    @Override
    public void savePic(String tempId) {
        // Runs on the timed scheduler. The emitted string is ignored, and errors go only to the
        // base observer.
        uploadRepository.fetchWxQrCode(tempId).subscribeOn(HttpRequestRegistry.getTimedCache()).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(RxCompatException e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 获取图片路径
     */
    @Override
    public List<String> convertToPaths(List<SelectPicItemVM> viewModels) {
        List<String> selectedPaths = new ArrayList<>();
        for (SelectPicItemVM itemVM : viewModels) {
            // Only view type 1 items contribute; a list of two where only one has view type 1
            // yields a single path.
            if (1 == itemVM.getViewType()) {
                selectedPaths.add(itemVM.getModel().getPath());
            }
        }
        return selectedPaths;
    }

    /**
     * ReceiverManager 事件
     */
    public static class ReceiverEventSubscriber extends RxBus2<ReceiverManagerEvent>.RxBusSubscriber<ReceiverManagerEvent> {
        private final UploadPresenter presenter;

        public ReceiverEventSubscriber(UploadPresenter uploadPresenter, RxBus2<ReceiverManagerEvent> rxBus2) {
            rxBus2.super();
            presenter = uploadPresenter;
        }

        @Override
        public void onNext(ReceiverManagerEvent receiverManagerEvent) {
            // Type 0 is ignored. For type 1, state 1 enables load-more and state 2 disables it,
            // each only while a view is attached; other types and states do nothing.
            if (receiverManagerEvent.getType() == 0) {
            } else if (receiverManagerEvent.getType() == 1) {
                if (receiverManagerEvent.getState() == 1) {
                    if (presenter.getViewer() != null) {
                        presenter.getViewer().enableLoadMore();
                    }
                } else if (receiverManagerEvent.getState() == 2) {
                    if (presenter.getViewer() != null) {
                        presenter.getViewer().disableLoadMore();
                    }
                }
            }
        }
    }
}
