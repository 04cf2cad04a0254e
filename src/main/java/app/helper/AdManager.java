/*
 * Static entry points for starting an ad, checking whether one is showing, and building the ad
 * initialization Task, each handing its arguments straight to ChannelPayHelper. createAdInitTask
 * only builds the Task, and nothing is initialized until something runs it.
 */
package app.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.dbmusic.common.alpha.Task;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;

import app.channel.ChannelManager;
import app.util.call.Action;

/**
 * 广告管理器。
 * <p>封装广告的初始化、启动和显示状态检查，均委托给 ChannelPayHelper</p>
 *
 * @see ChannelPayHelper 渠道支付助手
 * @see ChannelManager 渠道管理器
 */
public class AdManager {

    /**
     * 启动广告播放。
     */
    public static void startAd(Context context, Action completeAction,
                               @NonNull Action startAction, Action errorAction) {
        // The three callbacks are passed through unchanged, so ChannelPayHelper decides whether
        // and when each one fires.
        ChannelPayHelper.startAd(context, completeAction, startAction, errorAction);
    }

    /**
     * 检查广告是否正在显示。
     *
     * @return true表示广告正在显示，false表示广告未显示
     */
    public static boolean isAdDisplaying(Context context) {
        return ChannelPayHelper.isDisplaying(context);
    }

    /**
     * 创建广告初始化任务。
     */
    public static Task createAdInitTask(DBMusicApplication app) {
        return new Task("DalsariaAdManager") {
            @Override
            public void run() {
                // ChannelManager.currentChannel() is read inside run(), so it is the channel in
                // effect when the task executes, not when it was built.
                ChannelPayHelper.initAd(app,
                        "YOUR_AD_APP_KEY", "YOUR_AD_APP_SECRET", ChannelManager.currentChannel());
            }
        };
    }
}
