/*
 * Asks UpdateClient whether a newer version exists, passing an app key, the current channel, the
 * current user's id, the device id and MAC address, and the app-loaded flag. Two callbacks come
 * back: exit tears the app down, and whetherUpdate records the answer in the static
 * updateAvailable, logs it and forwards it to the optional onChecked action.
 */
package app.helper;

import android.os.Process;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;

import app.core.AppCore;
import app.core.DeviceInfo2;
import app.channel.ChannelManager;
import app.activity.ActivityTracker;
import app.util.call.ParamAction;
import app.update.client.UpdateClient;

/**
 * 版本更新检测器
 */
public final class UpdateChecker {

    /**
     * Shared static flag, false until the first whetherUpdate callback, then holding the latest
     * answer from any checkUpdate call.
     */
    public static boolean updateAvailable;

    /**
     * 检测更新
     */
    public static void checkUpdate(FragmentActivity fragmentActivity) {
        checkUpdate(fragmentActivity, null);
    }

    /**
     * @param onChecked 是否有升级版本：true 有 false 没有
     */
    public static void checkUpdate(FragmentActivity fragmentActivity, final ParamAction<Boolean> onChecked) {
        // All arguments are read at call time, so a current user must already exist in the VIP
        // store or getId is called on null.
        UpdateClient.checkUpdate(fragmentActivity,
                TextUtils.isEmpty("APP_KEY_PRIMARY_PLACEHOLDER") ? "APP_KEY_FALLBACK_PLACEHOLDER" : "APP_KEY_PRIMARY_PLACEHOLDER",
                ChannelManager.currentChannel(),
                AppCore.getInstance().getVipStore().getCurrentUser().getId(),
                DeviceInfo2.getInstance().getDeviceId(),
                DeviceInfo2.getInstance().getMacAddress(),
                AppCore.getInstance().isLoaded()
                ,
                new UpdateClient.Callback() {
                    /**
                     * 升级退出
                     */
                    @Override
                    public void exit() {
                        // Activities are finished first, then the process is killed and the VM
                        // exited, so nothing survives the update exit.
                        ActivityTracker.finishAll();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }

                    /**
                     * 是否需要升级
                     */
                    @Override
                    public void whetherUpdate(boolean status) {
                        // A false status covers every non-prompting outcome the client reports, so
                        // callers cannot distinguish a network failure from an up-to-date version.
                        updateAvailable = status;
                        if (updateAvailable) {
                            XLog.d("\u63d0\u793a\u66f4\u65b0");
                        } else {
                            XLog.d(("\u4e0d\u63d0\u793a\u66f4\u65b0\uff08\u5305\u62ec\u7f51\u7edc\u9519\u8bef\uff0c\u540e\u53f0\u8bbe\u7f6e\u4e0d\u66f4\u65b0\u7b49\u60c5\u51b5\uff09"));
                        }

                        if (onChecked != null) {
                            onChecked.call(status);
                        }
                    }
                });
    }


}
