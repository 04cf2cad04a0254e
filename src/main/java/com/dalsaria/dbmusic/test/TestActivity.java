package com.dalsaria.dbmusic.test;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.rosuh.filepicker.bean.FileItemBeanImpl;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.databinding.ActivityTestBinding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.dalsaria.utils.KeyBoardsUtils;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import me.rosuh.filepicker.config.FilePickerConfig;

import app.image.FrescoInitializer;
import app.image.util.ImageUtil;
import app.ui.util.ToastHelper;
import app.helper.LogSetup;
import app.core.AppManager;
import app.core.AppCore;
import app.core.DeviceInfo2;
import app.cache.GsonHolder;
import app.net.api.ServerHosts;
import app.channel.ChannelManager;
import app.common.business.dialog.UsbDeviceDialog;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;
import app.cache2.HttpRequestRegistry;
import app.cache.util.StorageDetector;
import app.jump.JumpLauncher;
import app.ui.anim.ResourceUtils;
import app.activity.ActivityTracker;
import app.util.ConfigManager;
import app.common.AppContextHolder;
import app.util.call.Action;
import app.util.call.ParamAction;

public class TestActivity extends BaseActivity {
    /**
     * Relaunches the app's own launch activity in a fresh task (NEW_TASK | CLEAR_TASK) with no
     * transition animation, then finishes this screen. finish runs even when the package has no
     * launch intent.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            finish();
        }
    };
    /**
     * Kept so onDestroy can unregister it from RxBus; it stays null until setListener runs.
     */
    private RxBus2<TestEvent> eventSubscription;
    private ActivityTestBinding binding;
    /**
     * Operation type codes sent by the overlay's next, but1, but2 and but4 buttons through
     * sendOperate; each becomes the type query value of the operate URI.
     */
    private int nextTrackType = 4;
    private int but1Type = 12;
    private int but2Type = 13;
    private int but4Type = 20;
    private TextView infoView;
    private Button outLogButton;
    private Button debugButton;
    /**
     * Request code for the APK picker opened by showFilePicker; onActivityResult routes results
     * with this code to ConfigManager.installApk.
     */
    private int filePickRequestCode = 111;

    /**
     * Replaced with a new list on every filter pass in showFilePicker, so it holds only the .apk
     * items of the last directory listed.
     */
    private ArrayList<FileItemBeanImpl> selectedFiles;

    /**
     * Static accessor that lets TestActivityEventSubscriber, a separate class, write into this
     * activity's private binding.
     */
    public static ActivityTestBinding getBinding(TestActivity activity) {
        return activity.binding;
    }

    /**
     * Needs setContentView to have run, because findViewById resolves against the inflated binding
     * root. The labels show the stored debug flag and the current log-output state.
     */
    private void initView() {
        infoView = findViewById(R.id.info);
        outLogButton = findViewById(R.id.text1);
        debugButton = findViewById(R.id.debug);
        boolean debugFlag = AppCore.getInstance().getStorage().isDebug();
        debugButton.setText("Recovery调试模式" + (debugFlag ? "开" : "关"));
        outLogButton.setText("isOutLog：" + AppCore.getInstance().isLoaded());
    }

    /**
     * Wires the buttons of the floating overlay inflated in onOperate. Each one fires an operate
     * broadcast, a voice-search intent, a foreign-router intent or the MV service binding, rather
     * than changing this screen.
     */
    private void bindButtons(View view) {
        view.findViewById(R.id.startService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMvPlayer();
            }
        });
        view.findViewById(R.id.screensaver).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendOperate(20);
            }
        });
        view.findViewById(R.id.previousPiece).setOnClickListener(v -> sendOperate(5));
        view.findViewById(R.id.nextTrack).setOnClickListener(v -> sendOperate(nextTrackType));
        view.findViewById(R.id.but1).setOnClickListener(v -> sendOperate(but1Type));
        view.findViewById(R.id.but2).setOnClickListener(v -> sendOperate(but2Type));
        view.findViewById(R.id.but4).setOnClickListener(v -> sendOperate(but4Type));
        view.findViewById(R.id.but_search).setOnClickListener(v -> openVoiceSearch(""));
        view.findViewById(R.id.but_search2).setOnClickListener(v -> openVoiceSearch("music://com.dalsaria.dbchangchang/search_voice?key=我想听少年&need_vip=0&song=少年"));
        view.findViewById(R.id.but5).setOnClickListener(v -> openEncodedRouter("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://screensaver\"}"));
        view.findViewById(R.id.but6).setOnClickListener(v -> openEncodedRouter("{\"jump_type\":\"1\",\"link\":\"music://playsecondlist?type=3&id=78\"}"));
        view.findViewById(R.id.but7).setOnClickListener(v -> openEncodedRouter("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://vip\"}"));
        view.findViewById(R.id.but_fastForward).setOnClickListener(v -> sendOperateBroadcast(9, "&time=5000"));
        final View but3 = view.findViewById(R.id.but3);
        but3.setOnClickListener(v -> {
            // Math.random() is in [0,1), so the value is in [1,3) and intValue truncates it to 1
            // or 2. For example, 0.7 gives 2.4, which sends play_mode=2 and labels the button 2.
            int random = new Double(Math.random() * 2 + 1).intValue();
            sendOperateBroadcast(7, "&play_mode=" + random);
            ((Button) but3).setText("" + random);
        });
    }

    /**
     * Requires infoView from initView and the inflated binding, so it runs last in onCreate.
     */
    private void loadData() {
        refreshCompressText();
        refreshDeviceInfo();
        refreshDomainText();
        refreshProxyText();
    }

    private void openMvPlayer() {
        MvHelper.bindKtvService(this);
    }

    /**
     * Removing the pending runnable first keeps repeated clicks from queuing several relaunches,
     * so only the last click's 3000 ms delay counts. The runnable is posted on the clicked view,
     * so it runs on the UI thread.
     */
    private void clearCacheAndRestart(View view) {
        ToastHelper.showToastOnMainThread("3S后将清除缓存并且重新启动");
        view.removeCallbacks(restartRunnable);
        view.postDelayed(restartRunnable, 3000);
    }

    private void setListener() {
        binding.editVoiceSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyBoardsUtils.showKeyboard(v);
            }
        });
        binding.editIp.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyBoardsUtils.showKeyboard(v);
            }
        });
        binding.deviceId.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyBoardsUtils.showKeyboard(v);
            }
        });
        // Events are observed on the scheduler returned by HttpRequestRegistry.getPlaylistCache
        // and handed to TestActivityEventSubscriber, which fills the device-id, web-URL,
        // voice-search and router fields.
        eventSubscription = RxBus.getInstance().register(TestEvent.class);
        eventSubscription.toObservable().observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new TestActivityEventSubscriber(this, Objects.requireNonNull(eventSubscription)));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    private void refreshDomainText() {
        // The alternate host is checked before the fallback host, so if both report true the
        // test-domain label is shown. If neither does, the label names the production domain.
        if (ServerHosts.isAlternateHost()) {
            binding.textTestDomain.setText("当前正在使用测试域名，点击切换");
        } else if (ServerHosts.isFallbackHost()) {
            binding.textTestDomain.setText("当前正在使用备用 域名，点击切换");
        } else {
            binding.textTestDomain.setText("当前正在使用正式 域名，点击切换");
        }
    }

    private void refreshCompressText() {
        long compressQuality = FrescoInitializer.compressQuality;
        // A quality of exactly 100 is labelled lossless; any other value is shown as the
        // compression target.
        if (compressQuality == 100) {
            binding.onCompress.setText("无损");
        } else {
            binding.onCompress.setText("压缩到:" + compressQuality);
        }
    }

    private void refreshDeviceInfo() {
        // Rebuilds the whole info text; onStartServer later appends the server port to whatever
        // this wrote.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("DeviceId:")
                .append(DeviceInfo2.getInstance().getDeviceId())
                .append("\n")
                .append("Channel:")
                .append(ChannelManager.currentChannel())
                .append("\n")
                .append("API:")
                .append(Build.VERSION.SDK_INT)
                .append("\n")
                .append("IP:")
                .append(DeviceInfo2.getInstance().getIpAddress());
        infoView.setText(stringBuffer.toString());
    }

    private void refreshProxyText() {
        boolean isCodeInterception = AppCore.getInstance().getStorage().isNetProxy();
        // The label offers the opposite of the proxy setting currently stored.
        binding.onClicproxy.setText(isCodeInterception ? "不拦截代理，点击切换" : "拦截代理，点击切换");
    }

    public void onSitchEqualizer(View view) {
    }

    public void onSitchDeBug(View view) {
        // Toggles the log-output flag, starts or stops the log task to match, updates the label
        // and closes the screen. No relaunch is scheduled here.
        AppCore.getInstance().setLoaded(!AppCore.getInstance().isLoaded());
        boolean isLoaded = AppCore.getInstance().isLoaded();
        LogSetup.runLogTask(isLoaded);
        outLogButton.setText("isOutLog：" + isLoaded);
        ToastHelper.showToastOnMainThread("日志开关：" + (isLoaded ? "开" : "关"));
        finish();
    }

    public void debug(View view) {
        // The label is set to the state after the toggle. The stored flag is then flipped, and a
        // relaunch is scheduled.
        boolean debugFlag = AppCore.getInstance().getStorage().isDebug();
        if (debugFlag) {
            debugButton.setText("Recovery调试模式关");
        } else {
            debugButton.setText("Recovery调试模式开");
        }
        AppCore.getInstance().getStorage().setDebug(!debugFlag);
        clearCacheAndRestart(view);
    }

    public void onInstallFile(View view) {
        // When no external storage is detected, only a toast is shown. Otherwise the dialog lets
        // the user pick a storage, and the chosen path becomes the root of the APK picker.
        HashSet<String> udiskSets = StorageDetector.findExternalStorages(view.getContext());
        if (udiskSets.size() <= 0) {
            ToastHelper.showToastOnMainThread("没有检查到u盘");
        } else {
            UsbDeviceDialog usbDeviceDialog = new UsbDeviceDialog(this, udiskSets, new ParamAction<String>() {
                @Override
                public void call(String pathStr) {
                    showFilePicker(pathStr);
                }
            });
            usbDeviceDialog.show();
        }
    }

    public void onWatchFile(View view) {
        // Request code 10401 is matched in onActivityResult, which opens the first picked file in
        // ReadTestActivity.
        me.rosuh.filepicker.config.FilePickerManager.INSTANCE.from(this).forResult(10401);
    }

    public void onCompress(View view) {
        ToastHelper.showToastOnMainThread("降低10");
        // Each click lowers quality by 10 and wraps to 100 once it drops below 40, so it cycles
        // 100, 90, ... 40 and then back to 100. From 40 the next value is 30, which is below 40
        // and becomes 100.
        long quality = FrescoInitializer.compressQuality - 10;
        if (quality < 40) {
            quality = 100;
        }
        FrescoInitializer.compressQuality = quality;
        refreshCompressText();

        // Memory, disk and animated image caches are cleared, and the new quality is persisted
        // before the relaunch is scheduled.
        ImageUtil.clearAllCaches();
        ImageUtil.clearDiskCache();
        ImageUtil.trimAnimatedCache();
        AppCore.getInstance().getStorage().setSaveCompressScale(quality);
        clearCacheAndRestart(view);
    }

    public void onClicproxy(View view) {
        // Flips the stored proxy flag, updates the label and schedules a relaunch.
        boolean isCodeInterception = AppCore.getInstance().getStorage().isNetProxy();
        AppCore.getInstance().getStorage().setNetProxy(!isCodeInterception);
        refreshProxyText();
        clearCacheAndRestart(view);
    }

    public void onSitchTestDomain(View view) {
        // The mode number is taken from the host currently in use: 1 for alternate, 2 for fallback
        // and 3 otherwise.
        final int domainEnvironment;
        if (ServerHosts.isAlternateHost()) {
            domainEnvironment = 1;
        } else if (ServerHosts.isFallbackHost()) {
            domainEnvironment = 2;
        } else {
            domainEnvironment = 3;
        }
        // Cached storage is cleared first. The mode is stored, applied to ServerHosts and the
        // relaunch scheduled only inside the refreshUserInfo callback, so none of that happens if
        // the callback never runs.
        AppCore.getInstance().getStorage().clearCache();
        AppManager.getInstance().refreshUserInfo(new Action() {
            @Override
            public void call() {
                AppManager.getInstance().getTitle();
                AppCore.getInstance().getStorage().setDomainMode(domainEnvironment);
                ServerHosts.setEnvironment(domainEnvironment);
                refreshDomainText();

                clearCacheAndRestart(view);
            }
        });

    }

    public void onCrash(View view) {
        // Nothing catches this here, so the exception propagates out of the click dispatch.
        throw new NullPointerException("测试错误");
    }

    public void onGotoVoicSearch(View view) {
        // The edit field's text is used verbatim as the intent's data URI with the foreign_play
        // action. A failed start is only printed.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setAction("com.dalsaria.dbchangchang.action.foreign_play");
        i.setData(Uri.parse(binding.editVoiceSearch.getText().toString()));
        try {
            view.getContext().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGotoDownImage(View view) {
    }

    public void onGotoRouter(View view) {
        // Wraps the router text in a JumpConfig of type 1, serializes it to JSON with Gson,
        // URL-encodes it and passes it as the path query value of a foreign_router URI.
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setAction("com.dalsaria.dbchangchang.action.foreign_router");
        String urlStr = binding.editRouter.getText().toString();
        JumpConfig jumpLinkConfig = new JumpConfig(urlStr);
        jumpLinkConfig.setType(1);
        try {
            // If encoding fails the intent carries no data, but the start below is still
            // attempted.
            i.setData(Uri.parse("music://com.dalsaria.dbchangchang/foreign_router?path=" + URLEncoder.encode(GsonHolder.getPlainGson().toJson(jumpLinkConfig), "utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            view.getContext().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGotoSet(View view) {
        // Delegates to openSystemSettings, which tries several settings launchers in order.
        openSystemSettings();
    }

    public void onGotoHtml(View view) {
        String url = binding.editIp.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToastOnMainThread("不能为空");
        } else {
            JumpConfig jumpLinkConfig = new JumpConfig("music://web?url=" + url);
            JumpLauncher.launch(view.getContext(), jumpLinkConfig);
        }
    }

    public void onGotoSetDeviceId(View view) {
        // Empty input is rejected with a toast. Otherwise the id is both persisted in storage and
        // set as the in-memory custom device id before the relaunch.
        String deviceId = binding.deviceId.getText().toString();
        if (TextUtils.isEmpty(deviceId)) {
            ToastHelper.showToastOnMainThread("不能为空");
        } else {
            AppCore.getInstance().getStorage().setDeviceId(deviceId);
            DeviceInfo2.getInstance().setCustomDeviceId(deviceId);
            binding.deviceId.setText(deviceId);
            clearCacheAndRestart(view);
        }
    }

    public void onGotoClearDeviceId(View view) {
        // Clears the stored id, resets the custom id to an empty string and the field to blank,
        // then schedules a relaunch.
        AppCore.getInstance().getStorage().clearSpecificDeviceId();
        DeviceInfo2.getInstance().setCustomDeviceId("");
        binding.deviceId.setText("");
        clearCacheAndRestart(view);
    }

    public void onClickLogReport(View view) {
        Intent intent = new Intent(this, TestLogCatActivity.class);
        startActivity(intent);
    }

    public void onClickMusicSetting(View view) {
        SetActivity.start(this);
    }

    public void onClickSimpleLogin(View view) {
        // Opens the simple-login route through JumpLauncher with a prefilled phone parameter.
        JumpConfig jumpLinkConfig = new JumpConfig("music://simplelogin");
        jumpLinkConfig.addParameter("phone", "13000000000");
        JumpLauncher.launch(this, jumpLinkConfig);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because initView resolves views with
        // findViewById. setListener and loadData then rely on the binding.
        binding = ActivityTestBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        setListener();
        loadData();

        // The server is started with the application context, and its listener is tied to this
        // activity's lifecycle. Only onStartServer reacts: it appends the port to the info text
        // that loadData already filled.
        ServerOperateManager.startWebService(AppContextHolder.getContext());
        ServerOperateManager.registerListener(getLifecycle(), new ServerOperateManager.ServerListener() {
            @Override
            public void successfulFileUpload(String url) {

            }

            @Override
            public void onError(int code) {


            }

            @Override
            public void onStartServer(String ip, int port) {
                StringBuffer stringBuffer = new StringBuffer(TestActivity.this.infoView.getText().toString());
                stringBuffer.append("\n")
                        .append("PORT:")
                        .append(port);
                TestActivity.this.infoView.setText(stringBuffer.toString());

            }

            @Override
            public void portIsOccupied() {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus only if setListener got as far as registering, then stops the web
        // service started in onCreate.
        if (eventSubscription != null) {
            RxBus.getInstance().unregister(TestEvent.class, eventSubscription);
        }
        ServerOperateManager.stopWebService(this);
    }

    /**
     * Adds a floating window holding the operation buttons from layout_window, whose clicks are
     * wired by bindButtons before the view is attached.
     */
    public void onOperate(View view) {
        final Context applicationContext = view.getContext();
        WindowManager windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(applicationContext);
        View operateView = inflater.inflate(R.layout.layout_window, null);
        bindButtons(operateView);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Window type by API level: above 25 uses the application-overlay type, 25 and below 19
        // use the system-alert type, and 19 to 24 use the toast type.
        if (sdkVersion > 25) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (sdkVersion == 25) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (sdkVersion >= 19) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags = 8;

        params.width = ResourceUtils.getDimensionPixelOffset(200);
        params.height = ResourceUtils.getDimensionPixelOffset(1080);
        // x counts from the left because of the LEFT gravity, so subtracting 200 from the display
        // width puts the window's left edge 200 pixels in from the right edge.
        params.x = windowManager.getDefaultDisplay().getWidth() - 200;
        params.y = 0;
        try {
            windowManager.addView(operateView, params);
        } catch (WindowManager.BadTokenException e) {
            // Refused without the overlay permission; the settings page lets the user grant it.
            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            try {
                startActivity(permissionIntent);
            } catch (ActivityNotFoundException notFound) {
                notFound.printStackTrace();
            }
        }
    }


    /**
     * Tries each launcher in order and stops at the first that reports success. The toast appears
     * only when all seven fail.
     */
    private void openSystemSettings() {

        XLog.i("brand is " + Build.BRAND + ", model is " + Build.MODEL);
        if (tryOpenTvSettings(this)) {
            return;
        }

        if (tryOpenSettings(this)) {
            return;
        }

        if (tryOpenAndroidSettings(this)) {
            return;
        }

        if (tryOpenSettingsApp(this)) {
            return;
        }

        if (tryOpenTvMainSettings(this)) {
            return;
        }

        if (tryOpenTianciSettings()) {
            return;
        }

        if (tryOpenEthernetSettings()) {
            return;
        }
        ToastHelper.showToastOnMainThread("您的设备暂不支持打开系统设置");
    }

    /**
     * Each of these component helpers returns ActivityTracker.startComponent's result and turns
     * any exception into false, so openSystemSettings can fall through to the next one.
     */
    public static boolean tryOpenTianciSettings() {
        try {
            return ActivityTracker.startComponent("com.tianci.setting",
                    "com.tianci.setting.activity.MainActivity"
            );
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean tryOpenEthernetSettings() {

        try {
            return ActivityTracker.startComponent("com.tianci.setting",
                    "com.tianci.setting.connectsetting.net.ethernet.EthernetActivity");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean tryOpenTvSettings(Context context) {
        try {
            return ActivityTracker.startComponent("com.android.tv.settings",
                    "com.android.tv.settings.MainSettings"
            );
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the component-only helpers, this one sends an explicit intent that also carries
     * ACTION_SETTINGS, through ActivityTracker.startIntent.
     */
    public static boolean tryOpenTvMainSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            intent.setComponent(new ComponentName("com.android.tv.settings",
                    "com.android.tv.settings.MainSettings"));
            return ActivityTracker.startIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean tryOpenAndroidSettings(Context context) {
        try {
            return ActivityTracker.startComponent("com.android.tv.settings", "com.android.settings.Settings");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scans ConfigManager's package list for the first system app whose package name contains
     * "setting", and only that one is tried. It returns true only if that app had a launch intent
     * and startActivity returned without throwing.
     */
    public static boolean tryOpenSettingsApp(Context context) {
        boolean started = false;
        List<ConfigManager.ConfigSettings> packageInfos = ConfigManager.getInstalledPackages();
        try {
            for (int i = 0; i < packageInfos.size(); i++) {
                ConfigManager.ConfigSettings packageInfo = packageInfos.get(i);
                XLog.e("dev--->", "packageInfo.packageName--" + packageInfo.getPackageName());
                if (packageInfo.getPackageName().contains("setting") && packageInfo.isSystemApp()) {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.getPackageName());
                    if (intent != null) {
                        context.startActivity(intent);
                        started = true;
                    }
                    // Only the first matching settings app is tried
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return started;
    }

    public static boolean tryOpenSettings(Context context) {

        try {
            return ActivityTracker.startComponent("com.android.settings", "com.android.settings.Settings");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void sendOperate(int type) {
        sendOperateBroadcast(type, "");
    }

    private void sendOperateBroadcast(int type, String paramsStr) {
        Intent intent = new Intent();
        StringBuilder builder = new StringBuilder("music://com.dalsaria.dbchangchang/operate?type=");
        builder.append(type);
        if (!TextUtils.isEmpty(paramsStr)) {
            builder.append(paramsStr);
        }
        intent.setAction("com.dalsaria.dbmuisc.play.operate");
        intent.setData(Uri.parse(builder.toString()));
        sendBroadcast(intent);
    }

    /**
     * path must already be URL-encoded, because it is concatenated straight into the query;
     * openEncodedRouter does that encoding. A failed start is silently ignored.
     */
    private void openForeignRouter(String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String uri = "music://com.dalsaria.dbchangchang/foreign_router?path=" + path;
        i.setData(Uri.parse(uri));
        Log.i("xxxxxxx", uri);
        try {
            startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * An empty path falls back to a built-in voice-search URI; any other path is used as given.
     */
    private void openVoiceSearch(String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setAction("com.dalsaria.dbchangchang.action.foreign_play");
        String url = TextUtils.isEmpty(path) ? "music://com.dalsaria.dbchangchang/search_voice?key=我想听刘德华的冰雨&need_vip=0&singer=刘德华&song=冰雨"
                : path;
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the main route by URL-encoding a JSON jump config into the path query value. Both
     * encoding failures and a missing target activity are only printed.
     */
    public void openMainRouter() {
        Intent i = new Intent("com.dalsaria.dbchangchang.action.foreign_router");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            i.setData(Uri.parse("music://com.dalsaria.dbmusic/foreign_router?path=" + URLEncoder.encode("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://main?tab_id=3\"}", "utf-8")));
            startActivity(i);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * URL-encodes a JSON jump config in UTF-8 so its quotes, braces and colons survive as one
     * query value, then hands it to openForeignRouter.
     */
    private void openEncodedRouter(String path) {
        try {
            openForeignRouter(URLEncoder.encode(path, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is used in either branch. Other request codes and non-OK
        // result codes are ignored.
        if (requestCode == 10401) {
            if (resultCode == RESULT_OK) {
                List<String> list = me.rosuh.filepicker.config.FilePickerManager.INSTANCE.obtainData();
                if (!list.isEmpty()) {
                    ReadTestActivity.start(this, list.get(0));
                }
            }

        } else if (requestCode == filePickRequestCode) {
            if (resultCode == RESULT_OK) {
                List<String> list = me.rosuh.filepicker.config.FilePickerManager.INSTANCE.obtainData();
                if (!list.isEmpty()) {
                    ConfigManager.installApk(list.get(0));
                }
            }
        }
    }

    /**
     * The filter keeps only items whose file name ends with ".apk".
     * The start path is set only when non-empty, and the result arrives under filePickRequestCode.
     */
    public void showFilePicker(String path) {
        me.rosuh.filepicker.filetype.AudioFileType musicFilter = new me.rosuh.filepicker.filetype.AudioFileType();
        FilePickerConfig filePickerConfig = me.rosuh.filepicker.config.FilePickerManager.INSTANCE.from(this)
                .filter(new me.rosuh.filepicker.config.AbstractFileFilter() {
                    @Override
                    public ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> list) {
                        int len = list.size();
                        // Reset on each call, so it reflects only the most recent listing. Items
                        // with a null name are dropped, and the extension check ignores case, so
                        // .APK also passes.
                        selectedFiles = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            FileItemBeanImpl fileItem = list.get(i);
                            if (fileItem.getFileName() != null
                                    && fileItem.getFileName().toLowerCase().endsWith(".apk")) {
                                selectedFiles.add(fileItem);
                            }
                        }
                        return selectedFiles;
                    }
                });
        if (!TextUtils.isEmpty(path)) {
            filePickerConfig.setCustomRootPath(path);
        }
        filePickerConfig.forResult(filePickRequestCode);
    }
}
