/*
 * Static helpers the update flow uses to read facts about the running app and device, and to hand
 * a downloaded APK to the system installer. installApk builds a view intent for the file. From API
 * 24 on it uses a FileProvider content URI; below that it uses a plain file URI. It calls
 * canInstallPackages and openUnknownSourcesSettings when install permission is missing, and
 * reports the outcome through Update.getInstance(). checkProviderConfig looks for the same
 * provider authority suffix that installApk uses, and checkPermissions looks for network and
 * storage permissions; both only log. Most getters fall back to "", -1 or false instead of
 * throwing.
 */
package com.dalsaria.update.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.dalsaria.update.Update;
import com.dalsaria.update.view.UpdateDialog;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * @desc 应用信息工具类.
 */

public class AppUtils {

    /**
     * 安装应用
     */
    @SuppressLint("InlinedApi")
    public static void installApk(Activity context, File apkFile) {
        // A null or missing file makes the method do nothing, so neither installSucess nor
        // installFail is reported.
        if (apkFile != null && apkFile.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    // The authority is the package name plus ".dbfileprovider" and must match a
                    // provider declared by the app. If it doesn't, getUriForFile throws and the
                    // catch below reports installFail; checkProviderConfig looks for this
                    // authority.
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".dbfileprovider", apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // On API 26+ without install permission the settings screen is opened, but the
                    // installer intent is still started below. Below 26, canInstallPackages always
                    // returns true.
                    boolean canInstallPackages = canInstallPackages(context);
                    if (!canInstallPackages) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            openUnknownSourcesSettings(context);
                        }
                        Logger.debug("8.0安装", apkFile.getPath());
                    }

                    // Grants read access on the content URI to this app's own package name.
                    context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Logger.debug("7.0安装", apkFile.getPath());
                } else {
                    uri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                // If no activity can handle the package-archive intent, installFail is reported
                // instead of starting it.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    // Success here means the installer screen was launched, not that the package
                    // was installed.
                    Update.getInstance().installSucess();
                } else {
                    Update.getInstance().installFail();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Update.getInstance().installFail();
            }

            // Logged for every existing file, whether launching succeeded or failed.
            Logger.debug("安装：" + apkFile.getPath());
        }
    }

    /**
     * 打开允许安装未知应用的设置界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(Activity context) {
        // The "package:" URI points the settings screen at this app's own entry.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            // The shared flag is set only when startActivity did not throw.
            UpdateDialog.isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        String appName = String.valueOf(pm.getApplicationLabel(ai));
        return appName;
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        // Stays "" if the package lookup fails.
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;

    }

    /**
     * 获取Mac地址
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        String mac = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifi.getConnectionInfo();

        // Empty string when there is no connection info or no MAC address is reported.
        if (info != null) {
            mac = info.getMacAddress();
            if (mac == null) {
                mac = "";
            }
        }

        return mac;
    }

    /**
     * 渠道号
     */
    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives null. A failed lookup, including an app with no meta-data
            // bundle, is logged and leaves "".
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            Logger.debug(e.toString());
        }
        return channel;
    }


    /**
     * 判断当前应用是否在前台运行
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            // The main process is the one named exactly after the package, so processes with a
            // suffix such as ":remote" never match.
            String mainProcessName = context.getPackageName();

            if (null != processInfos && 0 != processInfos.size()) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.processName.equals(mainProcessName)) {

                        // Returns true only when that process's importance is
                        // IMPORTANCE_FOREGROUND (100). Any other importance, no matching process,
                        // or a null or empty process list falls through to false.
                        Log.e("dbUpdate", "当前程序运行的环境：" + info.importance);
                        //前台进程（正在跟用户交互）importance为100

                        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;

    }


    /**
     * 检查Provider配置
     * Android 7+ 的文件共享
     */
    public static void checkProviderConfig(Context context) {
        try {
            // GET_PROVIDERS fills packageInfo.providers with the providers the app declares; null
            // means none are declared.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);

            if (packageInfo.providers == null) {
                Log.e("dbUpdate", "请配置Provider");
            } else {
                boolean nameConfigured = false;
                // A provider counts as matching when its name contains "DBFileProvider" and its
                // authority contains "dbfileprovider", as installApk builds. authryConfigured
                // starts true and drops to false as soon as one provider with a non-empty name
                // fails that test.
                boolean authryConfigured = true;

                ProviderInfo[] providers = packageInfo.providers;
                for (ProviderInfo provider : providers) {
                    Log.i("dbUpdate", provider.toString());
                    Log.i("dbUpdate", provider.name + "--------------" + provider.authority);

                    if (!TextUtils.isEmpty(provider.name)) {
                        if (provider.name.contains("DBFileProvider") && !TextUtils.isEmpty(provider.authority) && provider.authority.contains("dbfileprovider")) {
                            nameConfigured = true;
                        } else {
                            authryConfigured = false;
                        }
                    }

                }

                // Passes if any provider matched or if no named provider failed. Example:
                // providers A (matching) and B (other) set nameConfigured true, so it passes; B
                // alone leaves both flags false.
                if (nameConfigured || authryConfigured) {
                    Log.e("dbUpdate", "Provider配置正确");
                } else {
                    // The exception is raised only when both the device and the app's
                    // targetSdkVersion are API 24 or higher. The catch below turns it into a log
                    // line, so this method never throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                        throw new UpdateCheckException("请正确配置Provider");
                    }
                }

            }
        } catch (Throwable e) {
            Log.e("dbUpdate", e.toString());
        }
    }


    /**
     * Below API 26 there is no per-app install permission, so true is returned; from 26 on the
     * PackageManager answers.
     */
    public static boolean canInstallPackages(Activity activity) {
        if (Build.VERSION.SDK_INT >= 26) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * Returns -1 when the package is not installed or the lookup fails for any reason. It accepts
     * any package name, not only this app's.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;

        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!(ip instanceof Inet6Address) && !"127.0.0.1".equals(ip.getHostAddress())) {
                        ipaddress = ip.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ipaddress;
    }

    /**
     * 检查权限
     */
    public static void checkPermissions(Context context) {
        try {
            PackageManager manager = context.getPackageManager();

            // Both permissions are checked against this app's own package through PackageManager.
            boolean permissionNet = manager.checkPermission(Manifest.permission.INTERNET, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean permissionSto = manager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

            Log.e("dbUpdate", "permissionNet:" + permissionNet + "  permissionSto:" + permissionSto + "  permissionWifi:");
            // Missing either permission raises UpdateCheckException, which the catch right below
            // only logs, so callers never see it.
            if (!permissionNet || !permissionSto) {
                throw new UpdateCheckException("Missing necessary permissions！");
            }
        } catch (UpdateCheckException e) {
            Log.e("dbUpdate", e.toString());
        }
    }
}
