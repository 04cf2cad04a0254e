/*
 * Test screen that switches a stored log-output flag, shows the device id and channel, and starts
 * a log upload through a presenter. Each switch first deletes the text logs in the LOGCAT
 * directory on a background scheduler. It then updates the stored flags and restarts the app by
 * posting restartRunnable on the toggle view. Every background subscription goes into disposables,
 * which onDestroy disposes along with any pending restart. The presenter reports back through the
 * LogCatContract.View callbacks, and onUploadFinished deletes the same text logs once an upload
 * ends.
 */
package com.dalsaria.dbmusic.test;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityLogcatTestBinding;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.set.ui.LogCatActivity;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.base.music.contract.LogCatContract;
import app.core.AppCore;
import app.core.AppManager;
import app.core.DeviceInfo2;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.ui.util.ToastHelper;
import app.rx.HttpObserver;
import app.base.util.ClickUtils;
import app.base.util.FileUtils;

public class TestLogCatActivity extends BaseActivity implements LogCatContract.View {
    /**
     * Collects each toggle and cleanup subscription so that onDestroy can cancel work still queued
     * for this activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public LogCatContract.Presenter presenter;
    public ActivityLogcatTestBinding binding;
    // Relaunches the app from its launch intent and exits the current one
    public Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            PackageManager packageManager = getApplication().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                // NEW_TASK together with CLEAR_TASK starts the app in a fresh task and removes the
                // activities of the old one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Zero enter and exit animations make the switch to the relaunched app immediate.
                overridePendingTransition(0, 0);
            }
            // Runs even when there is no launch intent, so the screen closes in either case.
            finish();
            AppManager.getInstance().getSubtitle();
        }
    };
    public static final String TAG = "TestLogCatActivity";

    public static void start(Context context) {
        Intent i = new Intent(context, TestLogCatActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogcatTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The presenter must exist before any click arrives, because onClickSub and onBackPressed
        // call it.
        presenter = new TestLogCatPresenter(this);

        // The label reflects the persisted flag at creation time.
        updateToggleText(AppCore.getInstance().getStorage().isOutLog());
        showDeviceInfo();
    }

    /**
     * The label names the action the next tap performs: with logging on it offers to turn it off,
     * and with logging off it offers to turn it on.
     */
    private void updateToggleText(boolean logCatEnabled) {
        if (logCatEnabled) {
            binding.viewOpenLog.setText("点击关闭");
        } else {
            binding.viewOpenLog.setText("点击开启");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Without this, a restart that was posted but has not yet run would fire after the
        // activity is gone.
        binding.viewOpenLog.removeCallbacks(restartRunnable);
    }

    /**
     * The label flips at once, but the stored flag changes later in the background chain. For
     * example, with the flag false the label switches to the turn-off text and enableLogCat runs.
     */
    public void onClickLogCat(View view) {
        // Rapid repeated taps are dropped so that two toggles cannot run against each other.
        if (ClickUtils.isFastClick()) {
            return;
        }
        boolean isEnabled = AppCore.getInstance().getStorage().isOutLog();
        updateToggleText(!isEnabled);
        if (isEnabled) {
            disableLogCat();
        } else {
            enableLogCat();
        }
    }

    public void onClickSub(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The upload runs asynchronously. The flag is cleared here on the main thread and cleared
        // again inside the presenter's own chain.
        presenter.startUpload();
        AppCore.getInstance().getStorage().setOutLog(false);
        updateToggleText(false);
    }

    private void disableLogCat() {
        // A single dummy item carries the work onto the getChannelCache scheduler.
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        deleteTestLogFiles();
                    }
                })
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        // The flag is cleared only after the old text logs are deleted, then the
                        // app restarts.
                        AppCore.getInstance().getStorage().setOutLog(false);
                        postRestart();
                    }
                });
    }

    /**
     * Order on the background scheduler: delete the old text logs, turn on log collecting, set the
     * output flag, then restart.
     */
    private void enableLogCat() {
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        deleteTestLogFiles();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AppCore.getInstance().getStorage().setOpenCollectLogs(true);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AppCore.getInstance().getStorage().setOutLog(true);
                    }
                })
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        postRestart();
                    }
                });
    }

    private void postRestart() {
        // post puts the restart on the view's UI-thread queue, where removeCallbacks in onDestroy
        // can still cancel it.
        binding.viewOpenLog.post(restartRunnable);
    }

    @Override
    public void showLogText(String log) {
        binding.msg.setText(log);
    }

    /**
     * The presenter calls this after both an error and completion. The uploaded text logs are
     * deleted, and no further action is needed once that is done.
     */
    @Override
    public void onUploadFinished() {
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        deleteTestLogFiles();
                    }
                })
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The presenter reports that it is not disposed while its upload subscription is live, so
        // back is blocked with a toast during an upload.
        if (!presenter.isDisposed()) {
            ToastHelper.showToastOnMainThread("当前正在上传中，请稍后");
            return;
        }
        super.onBackPressed();
    }

    private void showDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("DeviceId:")
                .append(DeviceInfo2.getInstance().getDeviceId()).append("\n");
        sb.append("Channel:")
                .append(ChannelManager.currentChannel()).append("\n");
        binding.deviceId.setText(sb.toString());
    }

    private void deleteTestLogFiles() {
        XLog.e("删除 deleteTestLogFiles:");
        // Only entries whose path ends in "txt" are deleted, each through FileUtils.deleteDir.
        // Other files in the LOGCAT directory stay.
        File fileDir = AppCore.getInstance().getDatabase().getDir(FileStructure.LOGCAT);
        File[] files = fileDir.listFiles();
        for (File file : files) {
            if (file.getAbsolutePath().endsWith("txt")) {
                XLog.e("删除 file:" + file.getAbsolutePath());
                FileUtils.deleteDir(file);
            }
        }
    }
}
