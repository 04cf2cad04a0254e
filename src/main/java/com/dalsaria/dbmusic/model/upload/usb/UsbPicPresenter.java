/*
 * Scans USB root directories for pictures and feeds them to the viewer in timed batches. Each root
 * is scanned through PicCacheUtils on a background scheduler. Every path found becomes an
 * unselected SelectPicItemVM, and the results are grouped every three seconds before being handed
 * to the viewer. The loading dialog shown at the start is closed after each batch, on error and on
 * completion.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.cache.util.PicCacheUtils;
import app.file.access.FileAccessor;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

/**
 * @Description 本地照片选择
 */
public class UsbPicPresenter extends BasePresenter<UsbPicContract.ISelectPicViewer> implements
    UsbPicContract.IPicPresenter {

  /**
   * Delivery goes through this weak reference, so a long scan does not keep a finished activity
   * alive.
   */
  public WeakReference<UsbPicContract.ISelectPicViewer> viewerRef2;
  public FileAccessor repository;
  public HashSet<String> selectedPaths;

  public UsbPicPresenter(UsbPicContract.ISelectPicViewer viewer) {
    super(viewer);
    viewerRef2 = new WeakReference<>(viewer);
    repository = AppCore.getInstance().getDatabase();
  }

  private Observable<String> readFileItems(String dirPath) {
    // One inner observable is made per root. An empty path completes at once with no items;
    // otherwise the emitter goes to PicCacheUtils.scanFilesAsync, which decides what is emitted
    // and when it completes.
    return Observable.just(dirPath)
        .subscribeOn(HttpRequestRegistry.getChannelCache())
        .flatMap(itemPath -> {
          return Observable.create(emitter -> {
            if (!TextUtils.isEmpty(itemPath)) {
              PicCacheUtils.scanFilesAsync(new File(itemPath), emitter);
            } else {
              emitter.onComplete();
            }
          });

        });
  }

  @Override
  public void loadPics(Set<String> parentDir) {
    getViewer().showLoadingDialog();
    // flatMap merges the scans of all roots, so paths from different roots can interleave.
    Observable.fromIterable(parentDir)
        .observeOn(HttpRequestRegistry.getHomeCache())
        .flatMap(d -> readFileItems(d))
        .map(entity -> {
          SelectPicFeedItem selectPicFeedItem = new SelectPicFeedItem();
          selectPicFeedItem.setPath(entity);
          SelectPicItemVM itemVM = new SelectPicItemVM(selectPicFeedItem);
          itemVM.setSelect(false);
          return itemVM;
        })
        .buffer(3, TimeUnit.SECONDS)
        .observeOn(HttpRequestRegistry.getPlaylistCache())
        .subscribe(new HttpObserver<List<SelectPicItemVM>>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            addDisposable(d);
          }

          @Override
          public void onNextCompat(List<SelectPicItemVM> data) {
            if (viewerRef2.get() != null) {
              viewerRef2.get().onRequestPicData(data);
            }
            // The dialog is closed as soon as the first batch arrives, not when the scan ends.
            getViewer().cancelLoadingDialog();
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            super.onErrorCompat(e);
            if (viewerRef2.get() != null) {
              ToastHelper
                  .showToastOnMainThread(ResourceUtils.getStringSafe(
                      R.string.usb_picpresenter_failed_to_get_the_picture_));
            }
            getViewer().cancelLoadingDialog();
          }

          @Override
          public void onCompleteCompat() {
            XLog.d("--usb--", "onCompleteCompat:");
            super.onCompleteCompat();
            getViewer().cancelLoadingDialog();
          }
        });
  }
}
