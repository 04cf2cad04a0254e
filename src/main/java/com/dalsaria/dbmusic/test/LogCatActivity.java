/*
 * Screen that switches on-device log output on or off and uploads the collected logs. The toggle
 * reads the stored out-log flag. Turning it on deletes the old logcat directory on the io
 * scheduler, sets the collect and output flags, and then restarts the app. Turning it off clears
 * the flag and restarts. The submit button hands off to LogCatPresenter, which reports back
 * through showUploadResult, and back navigation is refused while that upload is still running.
 * Restarts are posted to the toggle button, so they run on the main thread and can be removed in
 * onDestroy.
 */
package com.dalsaria.dbmusic.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityLogcatBinding;
import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.File;

import app.base.music.contract.LogCatContract;
import com.zenderex.logupdate.ALog;
import app.core.AppManager;
import app.core.DeviceInfo2;
import app.core.ModelManager;
import app.channel.ChannelManager;
import lib.music.app.model.scheduler.AppSchedulers;
import com.dalsaria.utils.ToastUtils;
import app.rx.HttpObserver;
import app.base.util.FileUtils;
import app.base.util.ClickUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LogCatActivity extends BaseActivity implements LogCatContract.IView {

    public static final String TAG = "LogCatActivity";

    public ActivityLogcatBinding binding;

    public LogCatContract.IPresenter presenter;

    /**
     * Holds the subscription from startLogCat so that onDestroy can cancel a pending directory
     * wipe and restart.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    // Relaunches the app from its launcher entry, then exits the current one
    public Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            Intent i = getApplication()
                    .getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage can return null; the activity is then only finished,
            // without a relaunch.
            if (i != null) {
                // CLEAR_TASK together with NEW_TASK drops the existing task, so the app starts
                // again with a fresh back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(0, 0);
            }
            finish();

            AppManager.getInstance().getSubtitle();
        }
    };

    public static void start(Context cxt) {
        cxt.startActivity(new Intent(cxt, LogCatActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLogcatBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // activity_logcat is shared with the feedback screen, which keeps this column (toggle, submit) hidden
        ((View) binding.btnLogcat.getParent()).setVisibility(View.VISIBLE);

        presenter = new LogCatPresenter(this);

        // The button text starts from the persisted flag, not from a default, so it matches what
        // is stored.
        setToggleText(ModelManager.getInstance()
                .getStorage()
                .isOutLog());

        showDeviceInfo();
    }

    private void stopLogCat() {
        // The flag is cleared synchronously on the main thread before the restart is posted.
        ModelManager.getInstance().getStorage().setOutLog(false);

        scheduleRestart();
    }

    private void startLogCat() {

        // The chain is observed on io, so every doOnNext step and onNextCompat run off the main
        // thread. The order matters: old logs are wiped before the flags turn collection back on.
        Observable.just("")
                .observeOn(AppSchedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s)
                            throws Exception {
                        File file = ModelManager.getInstance()
                                .getDatabase()
                                .getDir(FileStructure.LOGCAT);
                        FileUtils.deleteDir(file);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s)
                            throws Exception {
                        ModelManager.getInstance().getStorage().setOpenCollectLogs(true);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s)
                            throws Exception {
                        ModelManager.getInstance().getStorage().setOutLog(true);
                    }
                })
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                        // This callback runs on the io thread, so scheduleRestart posts the task
                        // to the UI thread rather than running it here.
                        scheduleRestart();
                    }
                });
    }

    private void scheduleRestart() {
        // View.post queues the task on the main thread, and tying it to btnLogcat lets onDestroy
        // remove it.
        binding.btnLogcat.post(restartTask);
    }

    private void setToggleText(boolean isEnable) {
        if (isEnable) {
            binding.btnLogcat.setText("点击关闭");
        } else {
            binding.btnLogcat.setText("点击开启");
        }
    }

    private void showDeviceInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        // Produces two lines, "DeviceId:<id>\n" and "Channel:<channel>\n".
        stringBuffer.append("DeviceId:")
                .append(DeviceInfo2.getInstance()
                        .getDeviceId())
                .append("\n")
                .append("Channel:")
                .append(ChannelManager.currentChannel())
                .append("\n");

        binding.tvDeviceInfo.setText(stringBuffer.toString());
    }

    public void onClickLogCat(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        boolean isLogicOn = ModelManager.getInstance().getStorage()
                .isOutLog();
        // The text is flipped before the work starts, so the button shows the new state during the
        // restart delay.
        boolean isToggleOn = !isLogicOn;
        setToggleText(isToggleOn);
        if (isLogicOn) {
            stopLogCat();
        } else {
            startLogCat();
        }
    }

    public void onClickSub(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // upload runs asynchronously; the lines below run at once, without waiting for it to
        // finish.
        presenter.upload();

        ModelManager.getInstance().getStorage()
                .setOutLog(false);

        // The static flag on ALog is cleared along with the stored flag, so both stay in
        // agreement.
        ALog.isOutLog = false;

        setToggleText(false);
    }

    @Override
    public void onBackPressed() {
        // presenter.isDisposed is false only while an upload subscription is held and still live.
        if (!presenter.isDisposed()) {
            ToastUtils.showToast("当前正在上传中，请稍后");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Removing the posted task keeps a queued restart from running after this activity is
        // gone.
        binding.btnLogcat.removeCallbacks(restartTask);
    }

    @Override
    public void showUploadResult(String checkResutlt) {
        binding.tvResult.setText(checkResutlt);
    }
}
