/*
 * Collects log files and uploads them, then reports the server paths and counts back to the view.
 * upload runs one chain on the io scheduler. It starts a log collector, clears the out-log flag,
 * gathers .txt files from the logcat directory and .anr files from crashsdk/tags, and drops files
 * of length 10000 or less. It then zips one upload per remaining file. uploadTotal and
 * uploadSucceeded are reset on each run, filled in along the chain and compared at completion to
 * choose the toast. The disposable field marks a run in progress.
 */
package com.dalsaria.dbmusic.test;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.test.vm.UploadFileVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.LogCollectorBuilder;
import app.base.music.contract.LogCatContract;
import app.core.ModelManager;
import lib.music.app.model.scheduler.AppSchedulers;
import com.dalsaria.utils.ToastUtils;
import app.rx.HttpObserver;
import app.common.AppContextHolder;
import app.base.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class LogCatPresenter extends BasePresenter<LogCatContract.IView> implements LogCatContract.IPresenter {

    /**
     * Non-null and live only between subscription and the first result or error; isDisposed
     * reports this to the activity.
     */
    public Disposable disposable;
    /**
     * Number of uploads started in the current run. It is set in the first flatMap on the io
     * thread and read in onCompleteCompat.
     */
    public int uploadTotal = 0;
    /**
     * Number of responses in the current run that were successful and carried data. It is set
     * inside the zip function.
     */
    public int uploadSucceeded = 0;

    public LogCatPresenter(LogCatContract.IView iCommonView) {
        super(iCommonView);
    }

    @Override
    public boolean isDisposed() {
        return disposable == null || disposable.isDisposed();
    }

    @Override
    public void upload() {
        // Both counters are reset so that a run which never reaches the upload steps ends with 0
        // and 0.
        uploadTotal = 0;
        uploadSucceeded = 0;

        getViewer().showLoadingDialog();

        Observable.just("")
                .subscribeOn(AppSchedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Log collection is started first, so files it writes can be picked up by
                        // the listing step below.
                        LogCollectorBuilder.with(AppContextHolder.getContext())
                                .start();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        ModelManager.getInstance()
                                .getStorage()
                                .setOutLog(false);
                    }
                })
                .map(new Function<String, List<UploadFileVm>>() {
                    @Override
                    public List<UploadFileVm> apply(@NonNull String s)
                            throws Exception {

                        File[] logCatFiles = listLogFiles(ModelManager.getInstance()
                                .getDatabase()
                                .getDir(FileStructure.LOGCAT), "txt");

                        final File file = new File(AppContextHolder.getContext().getApplicationInfo().dataDir + "/crashsdk/tags/");
                        File[] anrFiles = listLogFiles(file, "anr");

                        List<UploadFileVm> uploadFileVms = new ArrayList<>();

                        // ANR files are only added when at least one logcat .txt file exists; with
                        // no .txt files an empty list is returned even if .anr files are present.
                        if (logCatFiles.length == 0) {
                            return Collections.emptyList();
                        } else {
                            UploadFileVm logCatUploadFileVm = new UploadFileVm();
                            logCatUploadFileVm.setFiles(logCatFiles);
                            logCatUploadFileVm.setLogCat();
                            uploadFileVms.add(logCatUploadFileVm);
                        }

                        if (anrFiles.length != 0) {
                            UploadFileVm anrUploadFileVm = new UploadFileVm();
                            anrUploadFileVm.setFiles(anrFiles);
                            anrUploadFileVm.setAnr();
                            uploadFileVms.add(anrUploadFileVm);
                        }

                        return uploadFileVms;
                    }
                })
                .filter(new Predicate<List<UploadFileVm>>() {
                    @Override
                    public boolean test(@NonNull List<UploadFileVm> uploadFileVms)
                            throws Exception {
                        // An empty list is dropped here, so the chain completes without emitting.
                        // uploadTotal stays 0, and onCompleteCompat then shows the plain end
                        // toast.
                        return uploadFileVms.size() > 0;
                    }
                })
                .flatMap(new Function<List<UploadFileVm>, ObservableSource<List<Observable<UploadHttpResponse>>>>() {
                    @Override
                    public ObservableSource<List<Observable<UploadHttpResponse>>> apply(@NonNull List<UploadFileVm> files)
                            throws Exception {
                        List<Observable<UploadHttpResponse>> observables = new ArrayList<>();
                        for (UploadFileVm vm : files) {
                            // Entries without a file array are skipped rather than failing the
                            // whole upload.
                            if (vm.getFiles() == null) {
                                continue;
                            }
                            for (File f : vm.getFiles()) {
                                // Small files are not sent. Example: .txt files of length 5000,
                                // 20000 and 9000 give one upload, so uploadTotal becomes 1.
                                if (FileUtils.getFileLength(f.getAbsolutePath()) <= 10000) {
                                    continue;
                                }
                                observables.add(uploadFile(f));
                            }
                        }
                        // uploadTotal counts only the files that passed the size check, not every
                        // file that was listed.
                        uploadTotal = observables.size();
                        return Observable.just(observables);
                    }
                })
                .flatMap(new Function<List<Observable<UploadHttpResponse>>, ObservableSource<List<String>>>() {
                    @Override
                    public ObservableSource<List<String>> apply(@NonNull List<Observable<UploadHttpResponse>> uploadHttpBeanObservables)
                            throws Exception {
                        // An empty list here means every file was at or below the size limit. The
                        // error with code 1 is what onErrorCompat uses to choose the size-limit
                        // message.
                        if (uploadHttpBeanObservables.size() == 0) {
                            //此处使用了自定义异常
                            return Observable.error(
                                    new RxCompatException(
                                            1,
                                            "没有数据"
                                    )
                            );
                        }

                        // zip emits once every upload has emitted; unsuccessful responses are
                        // skipped here, so with 3 files and one failed the toast reports 1 failure.
                        return Observable.zip(
                                uploadHttpBeanObservables,
                                new Function<Object[], List<String>>() {
                                    @Override
                                    public List<String> apply(@NonNull Object[] objects)
                                            throws Exception {
                                        List<String> result = new ArrayList<>();
                                        for (Object response : objects) {
                                            if (!(response instanceof UploadHttpResponse)) {
                                                continue;
                                            }

                                            UploadHttpResponse uploadHttpResponse = (UploadHttpResponse) response;
                                            if (!uploadHttpResponse
                                                    .isBizSucceed(false)) {
                                                continue;
                                            }

                                            UploadHttpResponse.DataBean dataBean = uploadHttpResponse
                                                    .getData();
                                            if (dataBean != null) {
                                                result.add(
                                                        dataBean.getPath()
                                                );
                                            }
                                        }

                                        // uploadSucceeded is the number of paths collected, which
                                        // is what onCompleteCompat compares with uploadTotal.
                                        uploadSucceeded = result.size();
                                        XLog.i("logcatPreseter:uploadSize:" + uploadSucceeded);
                                        return result;
                                    }
                                }
                        );
                    }
                })
                .observeOn(AppSchedulers.main())
                .subscribe(new HttpObserver<List<String>>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The subscription is registered with the presenter base, and is also kept
                        // in the field that isDisposed reads.
                        LogCatPresenter.this.addDisposable(d);
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(List<String> s) {
                        // Clearing the field marks the run as finished, so the activity allows
                        // back navigation again.
                        disposable = null;
                        getViewer().cancelLoadingDialog();

                        StringBuffer stringBuffer = new StringBuffer();
                        // The paths are joined with a trailing newline each, so ["a", "b"] becomes
                        // "a\nb\n".
                        int size = s.size();
                        for (int i = 0; i < size; i++) {
                            stringBuffer.append(s.get(i))
                                    .append("\n");
                        }
                        getViewer().showUploadResult(stringBuffer.toString());
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // Code 1 only comes from the no-data error raised when no file passed the
                        // size check; any other code is a general upload failure.
                        if (e.getCode() == 1) {
                            ToastUtils.showToast("日志获取失败，文件大小不符合要求");
                            disposable = null;
                            getViewer().cancelLoadingDialog();
                        } else {
                            ToastUtils.showToast("上报失败");
                            disposable = null;
                            getViewer().cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        getViewer().cancelLoadingDialog();
                        // A toast reporting failures appears only when at least one upload
                        // started. Example: uploadTotal 3 and uploadSucceeded 2 show a failure
                        // count of 1.
                        if (uploadSucceeded != uploadTotal && uploadTotal > 0) {
                            ToastUtils.showToast("上报失败有：" + (uploadTotal - uploadSucceeded));
                        } else {
                            ToastUtils.showToast("上报结束");
                        }

                    }
                });
    }

    private Observable<UploadHttpResponse> uploadFile(
            final File file) {
        // The upload is named with the Unix time in seconds, an underscore and the file name.
        // Example: 1234 and a.txt give "1234_a.txt".
        final String tag = FileUtils.getFileName(file);
        XLog.i("LogCatActivity：上报：" + tag + "：开始，具体路径是：" + file.getAbsolutePath());
        // The time is taken when uploadFile is called while the list is being built, so files in
        // one run get the same or neighbouring seconds.
        final long timeStamp = System.currentTimeMillis() / 1000;

        return ModelManager.getInstance()
                .getDownloadStore()
                .getUploadApi()
                .upload(
                        timeStamp + "_" + tag,
                        file
                )
                .doOnNext(new Consumer<BaseHttpResponse>() {
                    @Override
                    public void accept(BaseHttpResponse response) {
                        XLog.i("LogCatActivity：上报：" + tag + "：结束");
                    }
                })
                .filter(new Predicate<BaseHttpResponse>() {
                    @Override
                    public boolean test(@NonNull BaseHttpResponse response) {
                        // Every response is passed on; the zip step checks isBizSucceed.
                        return true;
                    }
                });
    }

    private File[] listLogFiles(File file, final String tag) {
        XLog.i("subMitLogCat:" + file.getAbsolutePath());
        // Only files whose extension equals tag exactly are kept, with no leading dot, for example
        // "txt" or "anr".
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(final File pathname) {
                return TextUtils.equals(
                        FileUtils.getFileExtension(pathname),
                        tag
                );
            }
        });
        // listFiles returns null when the directory is missing or cannot be read, so callers get
        // an empty array instead.
        return files == null ? new File[0] : files;
    }
}
