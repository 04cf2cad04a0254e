/*
 * Runs an in-app update check. UpdateBuilder collects the app key, channel, Activity and
 * callbacks, and build() creates an Update that becomes the static instance, registers a download
 * observer and pings the update host in the background. startUpdate() reads the installed version
 * code, then requestUpdate() sends encoded device and app parameters plus a signature to the
 * update endpoint. handleUpdateInfo() compares the server's version with the installed one and
 * with a stored skip string. It then either launches UpdateDialog in a new task or reports no
 * update through the static UpdateCallback.
 */
package com.dalsaria.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalsaria.downloader.DownloadManager;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.update.network.HttpRequest;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.header.DefaultHeaders;
import com.dalsaria.update.util.AppUtils;
import com.dalsaria.update.util.DisplayUtil;
import com.dalsaria.update.util.DownloadConfig2;
import com.dalsaria.update.util.Encoder;
import com.dalsaria.update.util.Logger;
import com.dalsaria.update.util.SignUtils;
import com.dalsaria.update.util.StatisticsUtils;
import com.dalsaria.update.view.UpdateDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Update {

    /**
     * Bundle key under which handleUpdateInfo passes systemApp to UpdateDialog.
     */
    public static final String KEY_IS_SYSTEM_APP = "IS_SYSTEM_APP";

    /**
     * Holds the most recently built Update, or a bare one from getInstance() if none was built
     * first.
     */
    public static Update instance;
    /**
     * Application context taken from the builder's Activity, so it is not tied to that Activity's
     * lifetime.
     */
    public Context context;
    public WeakReference<Activity> activity;

    /**
     * Initial value until startUpdate() replaces it with the installed version code;
     * handleUpdateInfo compares the server's code against this field.
     */
    public int versionCode = 9999;


    public boolean systemApp;//是否为系统应用
    public boolean forceUpdate = false;
    /**
     * Static, so the callback from the last built Update is the one every instance reports to.
     */
    public static UpdateCallback updateCallback;
    public InstallCallback installCallback;
    public ExitCallback exitCallback;

    public String channel = "";

    public UpdateBuilder builder;
    /**
     * Static; it starts as "empty" and takes the first non-empty line the ping command prints.
     */
    public static String pingHost = "empty";
    /**
     * Two threads let the ping task and its output reader run at the same time; ping() shuts the
     * pool down after queuing the reader.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);


    public Update() {

    }

    /**
     * Not synchronized; it returns the instance set by the builder constructor when one exists.
     */
    public static Update getInstance() {
        if (instance == null) {
            instance = new Update();
        }
        return instance;
    }

    private void ping(final String ip) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Runtime runtime = Runtime.getRuntime();

                    // Sends one echo request with a two-second deadline, then hands the running
                    // process to readPingOutput on the same executor.
                    Process process = runtime.exec("ping -c 1 -w 2 " + ip);
                    // The reader is queued before the finally block calls shutdown, so it still
                    // runs.
                    readPingOutput(process);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Already queued tasks still run; the idle threads then end.
                    executor.shutdown();
                }

            }
        });
    }

    /**
     * Reads stdout until its first non-empty line, stores that line in pingHost and stops reading.
     * It then reads stderr to its end, and always closes both readers and destroys the process,
     * even after an exception.
     */
    private void readPingOutput(final Process process) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    BufferedReader reader = null;
                    BufferedReader error = null;
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            if (TextUtils.isEmpty(line)) {
                                stringBuilder.append(line);
                            } else {
                                pingHost = line;
                                break;
                            }
                        }

                        String err = null;

                        while ((err = error.readLine()) != null) {
                            stringBuilder.append(err);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (reader != null) reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (error != null) error.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ends the ping process even if it is still running after its first line
                        // was read.
                        process.destroy();
                    }

                }
            });
        }
    }

    /**
     * 消除更新弹框
     */
    public void dismissUpdateDialog() {
        try {
            // Every UpdateDialog Activity recorded in ActivityStack is finished and removed from
            // the stack.
            ActivityStack.getInstance().finishActivity(UpdateDialog.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an Update created by UpdateBuilder.build(), which sets context and builder. The
     * forceUpdate flag is kept for handleUpdateInfo, where it overrides a skipped version.
     */
    public void startUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;

        //检查权限
        AppUtils.checkPermissions(context);
        AppUtils.checkProviderConfig(context);

        // Must be set before requestUpdate, because both the "code" parameter and the later
        // version comparison use it.
        this.versionCode = AppUtils.getVersionCode(context, context.getPackageName());

        if (builder == null) {
            throw new NullPointerException("builder 不能为空");
        }
        requestUpdate(builder, String.valueOf(versionCode));
        Logger.print("SDK_INT:" + Build.VERSION.SDK_INT);
        Logger.print("targetSdkVersion:" + context.getApplicationInfo().targetSdkVersion);

    }

    public void exit() {
        exitCallback.exit();
    }

    public void installFail() {
        // Does nothing when no InstallCallback was given; installSucess below works the same way.
        if (installCallback != null) {
            installCallback.installFail();
        }
    }

    public void installSucess() {
        if (installCallback != null) {
            installCallback.installSucess();
        }
    }

    public String getChannel() {
        // Fills an empty channel from AppUtils and keeps it for later calls.
        if (TextUtils.isEmpty(channel)) {
            channel = AppUtils.getUmengChannel(context);
        }
        return channel;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }


    /**
     * 请求更新信息
     */
    private void requestUpdate(UpdateBuilder builder, String code) {
        // Values pass through Encoder.encode; the token below is computed from the raw values
        // instead.
        Map<String, String> params = new HashMap<>();
        // An exception here stops the remaining fields of this block from being added, but the
        // request is still sent.
        try {
            params.put("appkey", Encoder.encode(builder.appKey));
            params.put("code", Encoder.encode(code));
            params.put("channel", Encoder.encode(channel));
            params.put("sdkversion", Encoder.encode("2.2.3"));
            if (!TextUtils.isEmpty(builder.uid)) {
                params.put("uid", Encoder.encode(builder.uid));
            }
            if (!TextUtils.isEmpty(builder.out_deviceEid)) {
                params.put("out_deviceEid", Encoder.encode(builder.out_deviceEid));
            }
            if (!TextUtils.isEmpty(builder.mac)) {
                params.put("mac", Encoder.encode(builder.mac));
            }

        } catch (Exception e) {
            Logger.print(e.toString());
        }
        try {
            // A failure here leaves out deviceEid and/or model only; the request still goes out.
            params.put("deviceEid", Encoder.encode(DeviceUtils.getDeviceIdByHardware(activity.get())));
            params.put("model", Encoder.encode(Build.MODEL));
        } catch (Exception e) {
            Logger.print(e.toString());
        }

        // Signs the unencoded concatenation, for example appKey "k", code "105" and channel "c"
        // give sign("k105c"). This line is outside any try, so an exception from SignUtils leaves
        // requestUpdate.
        params.put("token", SignUtils.sign((builder.appKey + code + channel)));
        HttpRequest.request(System.getProperty("standin.update", "https://update.example") + "/api/updated"
                , params
                , new HttpRequest.ResponseCallback() {
                    @Override
                    public <T> void onSuccess(T data) {
                        // A null payload counts as no update.
                        if (data == null) {
                            if (updateCallback != null) {
                                updateCallback.whetherUpdate(false);
                            }
                            Logger.print("更新信息为空");
                            return;
                        }
                        // Casts the payload to UpdateInfo before the version decision.
                        handleUpdateInfo((UpdateInfo) data);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Logger.print("获取更新信息 err:" + errorMessage);
                        if (updateCallback != null) {
                            updateCallback.whetherUpdate(false);
                        }
                    }

                    // Only logs the response; no callback is reported here.
                    @Override
                    public void onResponse(String response) {
                        Logger.print("获取更新信息 response:" + response);
                    }

                    // Like onError, a failure is reported to the callback as no update.
                    @Override
                    public void onFailure(String errorMessage) {
                        if (updateCallback != null) {
                            updateCallback.whetherUpdate(false);
                        }
                    }
                }
                , new DefaultHeaders());
    }

    /**
     * 处理更新信息
     */
    private void handleUpdateInfo(UpdateInfo entity) {
        // Runs before the decision, so it is called for every non-null response.
        StatisticsUtils.reportUpdateStats(context, entity, 0, false);
        SharedPreferences isSkip = context.getSharedPreferences("isSkip", Context.MODE_PRIVATE);
        // An empty skip string means no version has been skipped, which selects the first branch
        // below.
        String newApk = isSkip.getString("skip", "");
        Logger.log("onClick", "toUpadteDialog" + newApk);
        // Example: installed 105, server "106", need-update "Yes" and an empty skip string open
        // the dialog and report whetherUpdate(true). The need-update value must equal "Yes"
        // exactly, and parseInt throws NumberFormatException on a non-numeric version code.
        if (Integer.parseInt(entity.getVersionCode()) > versionCode
                && entity.getNeedUpdate().equals("Yes")
                && newApk.length() == 0) {
            // In any other process the method returns without calling the callback, so only the
            // main process shows the dialog.
            if (!AppUtils.isMainProcess(context)) {
                return;
            }

            Intent intent = new Intent(context, UpdateDialog.class);
            // Needed because context is the application context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The whole UpdateInfo travels in the Intent as a Serializable under "apkMessage".
            bundle.putSerializable("apkMessage", entity);
            bundle.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (updateCallback != null) {
                updateCallback.whetherUpdate(true);
            }
        } else if (Integer.parseInt(entity.getVersionCode()) > versionCode
                && entity.getNeedUpdate().equals("Yes")
                && (!("," + newApk + ",").contains("," + entity.getVersionCode() + ",") || forceUpdate)) {
            // Reached when the skip string is non-empty. The dialog shows if the string lacks this
            // version code or forceUpdate is set. For example, with skip ",105", server 106 shows,
            // while 105 shows only with forceUpdate. Whole comma-separated entries are compared.
            if (!AppUtils.isMainProcess(context)) {
                return;
            }

            Intent intent = new Intent(context, UpdateDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("apkMessage", entity);
            bundle.putBoolean(KEY_IS_SYSTEM_APP, systemApp);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (updateCallback != null) {
                updateCallback.whetherUpdate(true);
            }
        } else {
            // Reached when the server version is not higher, need-update is not "Yes", or the
            // version is skipped and forceUpdate is off.
            if (updateCallback != null) {
                updateCallback.whetherUpdate(false);
            }
        }

    }

    public Activity getActivity() {
        // Returns the Activity while it is still reachable; the activity field itself is set by
        // the builder constructor.
        if (activity.get() != null) return activity.get();
        else
            return null;
    }

    /**
     * Fluent builder: each setter returns this, and only build() checks the values.
     */
    @Keep
    public static class UpdateBuilder {
        public String appKey;
        public WeakReference<Activity> weakReference;
        public String channel;
        public UpdateCallback updateCallback;
        public InstallCallback installCallback;
        public ExitCallback exitCallback;
        public boolean showLog;
        public String mac;
        public String out_deviceEid;
        public String uid;

        public static UpdateBuilder updateBuilder() {
            return new UpdateBuilder();
        }

        public Update build() {
            // Context, appKey and channel are required, and each missing one throws
            // NullPointerException with its own message.
            if (weakReference == null || weakReference.get() == null) {
                throw new NullPointerException("context 不能为空");
            }
            if (TextUtils.isEmpty(appKey)) {
                throw new NullPointerException("appKey 不能为空");
            }
            if (TextUtils.isEmpty(channel)) {
                throw new NullPointerException("channel 不能为空");
            }

            return new Update(this);
        }

        public UpdateBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Holds the Activity weakly; build() rejects it if it has already been collected.
         */
        public UpdateBuilder setContext(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
            return this;
        }

        public UpdateBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public UpdateBuilder setUpdateCallback(UpdateCallback updateCallback) {
            this.updateCallback = updateCallback;
            return this;
        }

        public UpdateBuilder setInstallCallback(InstallCallback installCallback) {
            this.installCallback = installCallback;
            return this;
        }

        public UpdateBuilder setExitCallback(ExitCallback exitCallback) {
            this.exitCallback = exitCallback;
            return this;
        }

        public UpdateBuilder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public UpdateBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public UpdateBuilder setOut_deviceEid(String out_deviceEid) {
            this.out_deviceEid = out_deviceEid;
            return this;
        }

        public UpdateBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }


    /**
     * whetherUpdate(true) follows a dialog launch. false is reported for null data, errors,
     * failures and the final no-update branch.
     */
    public interface UpdateCallback {
        /**
         * 更新
         */
        public void whetherUpdate(boolean update);

        /**
         * 更新弹框创建
         */
        public void onUpdateDialogShow();

        /**
         * 更新弹框销毁
         */
        public void onUpdateDialogDismiss();

    }

    public interface InstallCallback {
        public void installFail();

        public void installSucess();
    }

    public interface ExitCallback {
        public void exit();
    }

    /**
     * Sets the static instance first, so getInstance() returns this object from here on. The
     * application context is taken before DisplayUtil, the download manager and AppUtils use it.
     */
    public Update(UpdateBuilder builder) {
        instance = this;

        this.builder = builder;
        this.activity = builder.weakReference;
        this.context = activity.get().getApplicationContext();
        DisplayUtil.init(context);

        DownloadManager.getInstance(context).addObserver2(DownloadConfig2.observer);
        if (TextUtils.isEmpty(builder.channel)) {
            this.channel = AppUtils.getUmengChannel(context);
        } else {
            this.channel = builder.channel;
        }
        // URI.getHost() strips the scheme and path from the configured update URL, so ping
        // receives a bare host name.
        ping(java.net.URI.create(System.getProperty("standin.update", "https://update.example")).getHost());
        setShowLog2(builder.showLog);
        // Replaces the channel chosen above with builder.channel, which build() guarantees is
        // non-empty.
        setChannel2(builder.channel);
        setUpdateCallback2(builder.updateCallback);
        setInstallCallback2(builder.installCallback);
        setExitCallback2(builder.exitCallback);
    }

    private void setChannel2(String channel) {
        this.channel = channel;
    }

    private void setShowLog2(Boolean showLog) {
        Logger.setShowLog(showLog);
    }

    /**
     * Writes the static field, replacing any callback from an earlier Update.
     */
    private void setUpdateCallback2(UpdateCallback updateCallback) {
        Update.updateCallback = updateCallback;
    }

    private void setInstallCallback2(InstallCallback installCallback) {
        this.installCallback = installCallback;
    }

    private void setExitCallback2(ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }
}
