package com.zaltatro.ultimatetv;

import android.app.Application;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.util.KGLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Knows which of the SDK's processes the code runs in: the fore process (the app's main process,
 * named after the package) or the support process (the package name plus
 * {@link #SUPPORT_PROCESS_SUFFIX}, where the players run). When the app declares no support
 * process, the fore process hosts the support side too and both checks are true there.
 */
@Keep
public class KGTvApplicationManager {

    private static final String TAG = "KGTvApplicationManager";

    public static final String SUPPORT_PROCESS_SUFFIX = ":support";

    private static volatile KGTvApplicationManager sInstance;

    private volatile String processName;

    private volatile String packageName;

    private volatile Boolean hasSupportProcess;

    public static KGTvApplicationManager getInstance() {
        if (sInstance == null) {
            synchronized (KGTvApplicationManager.class) {
                if (sInstance == null) {
                    sInstance = new KGTvApplicationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called from the app's Application.onCreate (through UltimateTv.onApplicationCreate).
     */
    public void onApplicationCreateFore(Context context) {
        init(context);
        KGLog.i(TAG, "onApplicationCreateFore, process: " + processName);
    }

    public static boolean isForeProcess() {
        KGTvApplicationManager manager = getInstance().ensureInit();
        return manager.packageName != null && manager.packageName.equals(manager.processName);
    }

    public static boolean isSupportProcess() {
        KGTvApplicationManager manager = getInstance().ensureInit();
        if (manager.processName == null) {
            return false;
        }
        if (manager.processName.equals(manager.packageName + SUPPORT_PROCESS_SUFFIX)) {
            return true;
        }
        return !manager.hasSupportProcess && manager.processName.equals(manager.packageName);
    }

    private KGTvApplicationManager ensureInit() {
        if (processName == null) {
            init(ContextProvider.get().getContext());
        }
        return this;
    }

    private synchronized void init(Context context) {
        if (processName != null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packageName = appContext.getPackageName();
        hasSupportProcess = declaresSupportProcess(appContext);
        processName = readProcessName();
    }

    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            KGLog.e(TAG, "readProcessName: " + e);
            return null;
        }
    }

    /**
     * True when a service or provider of the app runs in the support process.
     */
    private static boolean declaresSupportProcess(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
            String supportName = context.getPackageName() + SUPPORT_PROCESS_SUFFIX;
            return runsIn(info.services, supportName) || runsIn(info.providers, supportName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean runsIn(ComponentInfo[] components, String processName) {
        if (components != null) {
            for (ComponentInfo component : components) {
                if (processName.equals(component.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
