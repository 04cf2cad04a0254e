/*
 * Shows a log-upload feedback screen. onCreate wraps the inflated layout in a Gamma load service,
 * then initData builds the user and settings info off the main flow. On success buildLogView
 * configures the log view and registers this activity with the shared LogLoader; on failure an
 * error layout is shown. As an IProgressCallBack the activity shows a loading dialog when an
 * upload starts and closes it with a toast on success or error. onDestroy unregisters the callback
 * and disposes the pending subscription.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityLogcatBinding;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.blankj.utilcode.util.NetworkUtils;
import com.zenderex.logupdate.IProgressCallBack;
import com.zenderex.logupdate.LogInfoVm;
import com.zenderex.logupdate.LogLoader;
import com.zenderex.logupdate.LogViewBuilder;
import com.zenderex.logupdate.logload.ErrorInfo;

import java.util.ArrayList;
import java.util.UUID;

import app.ui.util.ToastHelper;
import app.helper.MusicViewUtils;
import app.core.AppCore;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.channel.ChannelManager;
import app.rx.BaseTask;
import com.zenderex.gamma.core.Gamma;
import com.zenderex.gamma.core.LoadService;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class LogCatActivity extends BaseActivity implements IProgressCallBack {

    /**
     * Set in onSubscribeCompat and disposed in onDestroy, so a result arriving after the activity
     * is gone is not handled.
     */
    public Disposable disposable;
    public LoadService viewDelegate;
    public ActivityLogcatBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogcatBinding.inflate(LayoutInflater.from(this));
        Gamma gamma = Gamma.getDefault();
        // The load service takes ownership of the binding root, so the content view must be its
        // load layout, not the root itself; showSuccess and showCallback then switch what is
        // visible.
        viewDelegate = gamma.register(binding.getRoot());
        setContentView(viewDelegate.getLoadLayout());
        initData();
    }

    private void initData() {
        // fromCallable defers reading settings and creating an id until subscription; the settings
        // bean may be null, which getProviderInfo tolerates.
        Single.fromCallable(() -> getProviderInfo(AppCore.getInstance().getStorage().getSettingInfo()))
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<String[]>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        LogCatActivity.this.disposable = d;
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        viewDelegate.showCallback(LayoutError.class);
                        // After switching to the error layout, the callback pushes its content
                        // down by a top margin of 150.
                        viewDelegate.setCallBack(LayoutError.class, (context, view) -> MusicViewUtils.setContentTopMargin(view, viewDelegate.getLoadLayout(), 150));
                    }

                    @Override
                    public void onNextCompat(String[] info) {
                        // The log view is filled before showSuccess, so the success layout never
                        // appears empty.
                        buildLogView(info);
                        viewDelegate.showSuccess();
                    }
                });

    }

    /**
     * Returns a fixed-order array {question url, user id, question description}; buildLogView
     * reads it by these indices.
     */
    private String[] getProviderInfo(final SettingInfoResponse.SettingInfoBean bean) {
        String cardNumber = "";
        if (MusicPermissions.isCurrentUserValid()) {
            cardNumber = AppCore.getInstance().getVipStore().getCurrentUser().getId();
        } else {
            // Without a valid current user, a stored id is reused, and one is created only when
            // none is stored.
            cardNumber = AppCore.getInstance().getStorage().getUserId();
            if (TextUtils.isEmpty(cardNumber)) {
                // Example: a uuid with dashes removed is 32 hex chars; if it ends in "3f9a1c" the
                // id becomes "-3f9a1c", and saving it keeps later visits on the same id.
                String uuid = UUID.randomUUID().toString().replace("-", "");
                cardNumber = "-" + uuid.substring(uuid.length() - 6);
                AppCore.getInstance().getStorage().setUserId(cardNumber);
            }
        }
        // A null bean yields empty strings for entries 0 and 2 while the id is still filled.
        String[] info = new String[]{
                bean == null ? "" : bean.getQuestionUrl(),
                cardNumber,
                bean != null ? bean.getQuestionDesc() : "" //客户端问题描述
        };
        XLog.e("LogCatActivity providerInfo === " + info[0] + ", " + info[1] + ", " + info[2]);
        return info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addProgressCallBack in buildLogView; LogLoader is a singleton, so without
        // this it would keep calling back into a destroyed activity.
        LogLoader.getInstance().removeProgressCallBack(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**
     * Launch failures are caught and only printed, so callers get no signal that the screen did
     * not open.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LogCatActivity.class);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildLogView(String[] info) {
        // The device and app info are passed along already encoded, as returned.
        String appInfo  = DeviceInfo2.getInstance().getEncodedAppInfo();
        String encodedDeviceInfo = DeviceInfo2.getInstance().getEncodedDeviceInfo();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        LogViewBuilder builder = LogViewBuilder.create()
                .setTitle("问题反馈")
                .setLogInfoVms(new ArrayList<LogInfoVm>() {
                    {
                        add(new LogInfoVm("日志上传说明", "请务必仔细看完操作步骤后\n 再进行操作"));
                        add(new LogInfoVm("步骤 1：", "点击下方「开启日志」按钮"));
                        add(new LogInfoVm("步骤 2", "重复之前出现的问题(尽量多次)"));
                        add(new LogInfoVm("步骤 3", "返回问题反馈页面点击「提交」"));
                    }
                })
                .setQrTitle("官方交流群")
                .setQrInfo(info[0])
                .setDescribeInfo(info[2])
                .setUUID(info[1])
                .setVersionCode(String.valueOf(AppCore.getInstance().getAppConfig().getVersionName()))
                .setChannel(ChannelManager.currentChannel())
                .setSystemCode(String.valueOf(Build.VERSION.SDK_INT))
                .setNetState(getNetworkStateText(networkType))
                .setIp(DeviceInfo2.getInstance().getIpAddress())
                .setFactoryInfo(appInfo)
                .setDeviceInfo(encodedDeviceInfo)
                .build();

        // The builder is stored on the singleton loader as well as shown in the view, so uploads
        // started from the view use this same info.
        LogLoader.getInstance().setLogViewBuilder(builder);
        LogLoader.getInstance().addProgressCallBack(this);
        binding.logCatView.loadData(builder);
    }

    /**
     * Any network type not listed, including unknown, keeps the default label.
     */
    private String getNetworkStateText(NetworkUtils.NetworkType networkType) {
        String networkState = "未知";
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            networkState = "有线网络";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            networkState = "WIFI网络";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
            networkState = "5G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {

            networkState = "4G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            networkState = "3G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            networkState = "2G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            networkState = "未连接";
        }
        return networkState;
    }

    /**
     * Start of an upload; success and error both cancel this dialog.
     */
    @Override
    public void start(String netPath) {
        showLoadingDialog();
    }

    @Override
    public void success(String netPath, String dumpPath) {
        ToastHelper.showToastOnMainThread("提交成功");
        XLog.i("netPath=" + netPath);
        cancelLoadingDialog();
    }

    /**
     * 无需实现
     *
     * @param current 已获取的进度
     * @param total   进度总计
     */
    @Override
    public void onProgress(long current, long total) {

    }

    /**
     * Empty override of the Activity pointer-capture hook.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void error(ErrorInfo errorInfo) {
        cancelLoadingDialog();
        ToastHelper.showToastOnMainThread("提交失败");
    }
}
