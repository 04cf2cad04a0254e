/*
 * Uploads collected logs. startUpload runs an RxJava chain that starts the log collector, clears
 * the log-output flag, and gathers .txt files from the LOGCAT directory and .anr files from
 * crashsdk/tags under the app data directory. It then sends each eligible file as its own request,
 * combines them with zip, and passes the uploaded paths to the view. totalCount and uploadedCount
 * are shared between stages so that completion can report how many uploads failed. disposable
 * tracks the current run, which lets the activity ask isDisposed whether an upload is in progress.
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import app.log.LogCollectorBuilder;
import app.base.music.contract.LogCatContract;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.ui.util.ToastHelper;
import app.rx.HttpObserver;
import app.common.AppContextHolder;
import app.base.util.FileUtils;

public class TestLogCatPresenter extends BasePresenter<LogCatContract.View>
        implements LogCatContract.Presenter {

    /**
     * Subscription of the current upload run; null or disposed means no upload is active.
     */
    public Disposable disposable;
    /**
     * Number of upload requests built in the latest run, set in the first flatMap.
     */
    public int totalCount = 0;
    /**
     * Number of responses that succeeded and carried data, set by the zip function.
     */
    public int uploadedCount = 0;

    public TestLogCatPresenter(LogCatContract.View viewer) {
        super(viewer);
    }

    @Override
    public boolean isDisposed() {
        // Null before the first upload and after results or a request failure, so both cases count
        // as idle.
        return disposable == null || disposable.isDisposed();
    }

    @Override
    public void startUpload() {
        // Counters reset on every run so that a previous run's numbers cannot affect the
        // completion toast.
        totalCount = 0;
        uploadedCount = 0;
        // The loading dialog opens before the chain starts, and each terminal callback closes it.
        getViewer().showLoadingDialog();
        // subscribeOn moves everything upstream, including the collector start and the file
        // listing, onto the getChannelCache scheduler.
        Observable.just("")
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogCollectorBuilder.with(AppContextHolder.getContext()).start();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AppCore.getInstance().getStorage().setOutLog(false);
                    }
                })
                .map(new Function<String, List<UploadFileVm>>() {
                    @Override
                    public List<UploadFileVm> apply(@NonNull String s) throws Exception {
                        File[] fileList = listFilesByTag(AppCore.getInstance().getDatabase().getDir(FileStructure.LOGCAT), "txt");
                        File[] fileAnr = listFilesByTag(new File(AppContextHolder.getContext().getApplicationInfo().dataDir + "/crashsdk/tags/"), "anr");
                        // Error code 1 marks "nothing to upload", and onErrorCompat checks code 1
                        // to pick the file-size message.
                        if (fileList.length == 0 && fileAnr.length == 0) {
                            throw new RxCompatException(1, "没有数据");
                        }
                        List<UploadFileVm> uploadFileVmList = new ArrayList<>();
                        // Logcat and ANR files form separate groups tagged by setLogCat or setAnr,
                        // and an empty group is left out.
                        if (fileList.length != 0) {
                            UploadFileVm uploadFileVm = new UploadFileVm();
                            uploadFileVm.setFiles(fileList);
                            uploadFileVm.setLogCat();
                            uploadFileVmList.add(uploadFileVm);
                        }
                        if (fileAnr.length != 0) {
                            UploadFileVm uploadFileVm = new UploadFileVm();
                            uploadFileVm.setFiles(fileAnr);
                            uploadFileVm.setAnr();
                            uploadFileVmList.add(uploadFileVm);
                        }

                        return uploadFileVmList;
                    }
                })
                .flatMap(new Function<List<UploadFileVm>, ObservableSource<List<Observable<UploadHttpResponse>>>>() {
                    @Override
                    public ObservableSource<List<Observable<UploadHttpResponse>>> apply(@NonNull List<UploadFileVm> uploadFileVmList) throws Exception {
                        List<Observable<UploadHttpResponse>> responses = new ArrayList<>();
                        for (UploadFileVm uploadFileVm : uploadFileVmList) {
                            if (uploadFileVm.getFiles() != null) {
                                for (File file : uploadFileVm.getFiles()) {
                                    if (file.getAbsolutePath().endsWith("txt")) {
                                        // A text log is sent only when FileUtils.getFileLength
                                        // reports more than 10000, while ANR files are always
                                        // sent. For example, an 8000-length txt with no ANR files
                                        // leaves responses empty, and the next stage turns that
                                        // into a code 1 error.
                                        if (FileUtils.getFileLength(file.getAbsolutePath()) > 10000) {
                                            responses.add(uploadLogFile(file));
                                        }
                                    } else if (file.getAbsolutePath().endsWith("anr")) {
                                        responses.add(uploadLogFile(file));
                                    }
                                }
                            }
                        }
                        // Counts the requests actually built, not the files found.
                        totalCount = responses.size();
                        return Observable.just(responses);
                    }
                })
                .flatMap(new Function<List<Observable<UploadHttpResponse>>, ObservableSource<List<String>>>() {
                    @Override
                    public ObservableSource<List<String>> apply(@NonNull List<Observable<UploadHttpResponse>> observables) throws Exception {
                        if (observables.size() == 0) {
                            return Observable.error(new RxCompatException(1, "没有数据"));
                        }

                        // zip subscribes to every request and emits once each request has emitted.
                        // If any request errors, the whole zip errors and onErrorCompat runs.
                        return Observable.zip(observables, new Function<Object[], List<String>>() {
                            @Override
                            public List<String> apply(@NonNull Object[] objects) throws Exception {
                                List<String> data = new ArrayList<>();
                                for (Object object : objects) {
                                    if (object instanceof UploadHttpResponse) {
                                        // Only successful responses with non-null data add their
                                        // path, so failed uploads simply leave no entry.
                                        if (((UploadHttpResponse) object).isBizSucceed(false)) {
                                            UploadHttpResponse.DataBean dataBean = ((UploadHttpResponse) object).getData();
                                            if (dataBean != null) {
                                                data.add(dataBean.getPath());
                                            }
                                        }
                                    }
                                }
                                // For example, with 3 requests of which 2 return a path,
                                // uploadedCount is 2 and the completion toast reports 1 failure.
                                uploadedCount = data.size();
                                XLog.i("logcatPreseter:uploadSize:"+uploadedCount);
                                return data;
                            }
                        });
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<String>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                        // Kept here as well as in the base presenter's set, so that isDisposed
                        // reflects this particular run.
                        disposable = d;
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // Code 1 means there was nothing eligible, either no files or only text
                        // logs that were too small. Other codes are request failures and also
                        // clear disposable.
                        if (e.getCode() == 1) {
                            ToastHelper.showToastOnMainThread("日志获取失败，文件大小不符合要求");
                        } else {
                            ToastHelper.showToastOnMainThread("上报失败");
                            disposable = null;
                        }
                        getViewer().cancelLoadingDialog();
                        // On both the error and completion paths, the activity then deletes its
                        // text logs.
                        getViewer().onUploadFinished();
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        getViewer().cancelLoadingDialog();
                        getViewer().onUploadFinished();

                        // The totalCount guard keeps the failure toast to runs that built
                        // requests. For example, totalCount 4 with uploadedCount 3 shows 1
                        // failure, and equal counts show the end message.
                        if(uploadedCount != totalCount && totalCount > 0){
                            ToastHelper.showToastOnMainThread("上报失败有：" + (totalCount - uploadedCount));
                        }else {
                            ToastHelper.showToastOnMainThread("上报结束");
                        }
                    }

                    @Override
                    public void onNextCompat(List<String> strings) {
                        // Clearing disposable when results arrive marks the upload idle, so back
                        // works even before completion.
                        disposable = null;
                        getViewer().cancelLoadingDialog();

                        // Each uploaded path goes on its own line in the view.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < strings.size(); i++) {
                            stringBuffer.append(strings.get(i));
                            stringBuffer.append("\n");
                        }
                        getViewer().showLogText(stringBuffer.toString());
                    }
                });
    }

    private Observable<UploadHttpResponse> uploadLogFile(File file) {
        // The uploaded name is the current time in seconds, an underscore, and the file name. For
        // example, time 1234 and a.txt give "1234_a.txt".
        String fileKey = FileUtils.getFileName(file);
        XLog.i("上报：" + fileKey + "：开始，具体路径是：" + file.getAbsolutePath());
        long time = System.currentTimeMillis() / 1000;
        return AppCore.getInstance().getDownloadStore()
                .getUploadApi()
                .upload(time + "_" + fileKey, file)
                .doOnNext(new Consumer<BaseHttpResponse>() {
                              @Override
                              public void accept(BaseHttpResponse baseHttpResponse) throws Exception {
                                  XLog.i("上报：" + fileKey + "：结束");
                              }
                          }
                ).filter(new Predicate<BaseHttpResponse>() {
                    @Override
                    public boolean test(@NonNull BaseHttpResponse baseHttpResponse) throws Exception {
                        // Every response is passed on; the zip step checks isBizSucceed.
                        return true;
                    }
                });
    }

    /**
     * Matches the tag exactly against FileUtils.getFileExtension. When listFiles returns null, as
     * it does for a missing directory or an I/O error, the result becomes an empty array so that
     * callers can rely on length.
     */
    private File[] listFilesByTag(File path, String tag) {
        XLog.i("subMitLogCat:" + path.getAbsolutePath());
        File[] result = path.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return TextUtils.equals(FileUtils.getFileExtension(pathname), tag);
            }
        });

        if (result == null) {
            result = new File[0];
        }
        return result;
    }
}
