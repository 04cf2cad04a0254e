/*
 * Scans the fast-file directory off the main thread and keeps only files that exist and that
 * FileTypeChecker reports as type 2. The kept paths are grouped into 3-second batches, and each
 * non-empty batch goes to the viewer's onRequestLocalNetInfo on the getPlaylistCache scheduler.
 * The subscription is passed to addDisposable so the presenter keeps track of it.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import app.core.AppCore;
import app.cache.util.FileTypeChecker;
import app.cache.util.PicCacheUtils;
import app.cache2.HttpRequestRegistry;
import app.file.access.FileAccessor;
import app.rx.HttpObserver;

public class LocalAreaNetPresenter extends BasePresenter<LocalAreaNetContract.IViewer> implements LocalAreaNetContract.Presenter {

    /**
     * Resolves the fast-file directory each time a scan is built.
     */
    public FileAccessor fileManager = AppCore.getInstance().getDatabase();

    public LocalAreaNetPresenter(LocalAreaNetContract.IViewer viewer) {
        super(viewer);
    }

    @Override
    public void loadLocalImages() {
        // The empty string is only a trigger: because createScanFlow runs inside flatMap, the
        // directory lookup and the scan both run on the getChannelCache scheduler.
        Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(s -> {
                    return createScanFlow();
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                        new HttpObserver<List<String>>() {

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(List<String> strings) {
                                XLog.d("--localPresenter--", "onNextCompat");
                                // A time-based buffer emits a list every 3 seconds even when
                                // nothing arrived, so the empty lists are dropped here.
                                if (strings == null || strings.size() == 0) {
                                    XLog.d("localPresenter", "size is null");
                                    return;
                                }
                                // Every non-empty batch is delivered separately, so the viewer can
                                // be called several times in one scan.
                                viewerRef.get().onRequestLocalNetInfo(strings);
                            }

                            @Override
                            public void onErrorCompat(RxCompatException e) {
                                super.onErrorCompat(e);
                                XLog.d("--localPresenter--", "onErrorCompat");
                            }

                            @Override
                            public void onCompleteCompat() {
                                super.onCompleteCompat();
                                XLog.d("--localPresenter--", "onCompleteCompat");
                            }
                        });


    }

    // Emits the image files of the fast-file directory, collected in batches every 3 seconds
    private Observable<List<String>> createScanFlow() {
        // Read when the scan is built, on the subscribing scheduler, not when the presenter is
        // created.
        String path = fileManager.getDir(FileStructure.FAST_FILE).getAbsolutePath();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // With an empty path nothing is emitted and the stream never ends, so downstream
                // only sees empty batches, which are dropped.
                if (!TextUtils.isEmpty(path)) {
                    PicCacheUtils.scanFilesAsync(new File(path), emitter);
                }
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                File file = new File(s);
                // Files that no longer exist, or that are of any other type, are logged and
                // filtered out.
                if (file.exists() && FileTypeChecker.getInstance().getFileType(file) == 2) {
                    return true;
                } else {
                    XLog.d("localPresenter", "path:" + s + ":not img");
                }
                return false;
            }
        }).buffer(3, TimeUnit.SECONDS);
    }
}
