package app.channel;

import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.cache.util.DeviceInfo3;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.common.AppContextHolder;
import app.util.channel.ChannelReader;

/**
 * 渠道管理器
 */
public final class ChannelManager {

    /**
     * 渠道常量
     */
    public static final String CHANNEL_C = "c";
    public static final String CHANNEL_COOCAA = "coocaa";
    public static final String CHANNEL_FENGXING = "fengxing";
    public static final String CHANNEL_DBOS = "dbos";
    public static final String CHANNEL_ZNDS = "znds";
    public static final String CHANNEL_SONYOS_TEST = "sonyostest";
    public static final String CHANNEL_SONYOS = "sonyos";

    /**
     * These lists are public and mutable. The membership checks below read them on every call, so
     * any added entry changes those checks app-wide.
     */
    public static final List<String> SONY_CHANNELS = new ArrayList<String>() {
        {
            add(CHANNEL_SONYOS);
        }
    };

    public static final List<String> DBOS_CHANNELS = new ArrayList<String>() {
        {
            add(CHANNEL_DBOS);
        }
    };

    /**
     * DBOS_SONY_CHANNELS and DBOS_SONY_LIST hold the same two entries. Neither holds sonyostest,
     * which isSonyOs() does accept.
     */
    public static final List<String> DBOS_SONY_CHANNELS = new ArrayList<String>() {
        {
            add(CHANNEL_DBOS);
            add(CHANNEL_SONYOS);
        }
    };

    public static final List<String> DBOS_SONY_LIST = new ArrayList<String>() {
        {
            add(CHANNEL_DBOS);
            add(CHANNEL_SONYOS);
        }
    };

    /**
     * 第三方合作渠道列表
     */
    public static final List<String> THIRD_PARTY_CHANNELS = new ArrayList<String>() {
        {
            add(CHANNEL_COOCAA);
            add(CHANNEL_FENGXING);
            // Must stay equal to the literal in isXiaomi().
            add("xiaomi");
            add("ali");
            add("lenovo");
        }
    };

    /**
     * Starts with no entries, so shouldShowKgLogin returns false unless an entry is added.
     */
    public static final List<String> EMPTY_CHANNELS = new ArrayList<String>() {
    };

    /**
     * Channels the channel-pay configuration can take out when it reports an exit or a WeChat
     * entry (AppInitializer); none is listed here.
     */
    public static final List<String> EXIT_CHANNELS = new ArrayList<String>() {
    };

    public static final List<String> WX_CHANNELS = new ArrayList<String>() {
    };

    /**
     * Channels on which the floating view is kept off the play-list screen; none is listed here.
     */
    public static final List<String> PLAYLIST_FILTER_CHANNELS = new ArrayList<String>() {
    };

    /**
     * Holds the last accepted channel, or null or empty when the last read failed. It is public,
     * static and unsynchronized.
     */
    public static String cachedChannel;

    /**
     * 获取当前渠道
     * 读取失败或渠道非法时使用默认渠道 CHANNEL_ZNDS
     *
     * @return 当前渠道标识字符串
     */
    public static String currentChannel() {
        // The cache is used only when it is non-empty and still passes sanitizeChannel, that is,
        // 15 characters or fewer.
        if (!TextUtils.isEmpty(cachedChannel) &&
                !TextUtils.isEmpty(sanitizeChannel(cachedChannel))) {
            return cachedChannel;
        }

        // 缓存为空或非法时，重新读取渠道
        String configuredChannel = ChannelReader.getChannel(AppContextHolder.getContext());
        // Holds the raw value until it is sanitized below.
        cachedChannel = configuredChannel;
        // On an empty read the cache stays empty and "znds" is returned, so the next call reads
        // the channel again.
        if (TextUtils.isEmpty(configuredChannel)) {
            // 读取失败时使用默认渠道，不写入缓存
            String defaultChannel = sanitizeChannel(CHANNEL_ZNDS);
            if (TextUtils.isEmpty(defaultChannel)) {
                cachedChannel = null;
                return CHANNEL_ZNDS;
            }
            return defaultChannel;
        }

        // A channel over 15 characters leaves the cache null and returns "znds". A 16-character
        // value is therefore re-read on every call.
        cachedChannel = sanitizeChannel(configuredChannel);
        return TextUtils.isEmpty(cachedChannel) ? CHANNEL_ZNDS : cachedChannel;
    }

    /**
     * 判断是否是第三方合作渠道
     *
     * @return true表示是第三方合作渠道，false表示不是
     */
    public static boolean isThirdPartyChannel() {
        // Each list check calls currentChannel(), which may call ChannelReader when the cache is
        // empty.
        return THIRD_PARTY_CHANNELS.contains(currentChannel());
    }

    public static boolean isDbosOrSonyChannel() {
        return DBOS_SONY_CHANNELS.contains(currentChannel());
    }

    public static boolean isInDbosSonyList() {
        return DBOS_SONY_LIST.contains(currentChannel());
    }

    public static boolean isSonyChannelList() {
        return SONY_CHANNELS.contains(currentChannel());
    }

    public static boolean isDbosChannelList() {
        return DBOS_CHANNELS.contains(currentChannel());
    }

    public static boolean isPlayListFilterChannel() {
        return PLAYLIST_FILTER_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels for low-end boxes: no ViewPump fonts and Fresco quality 40 (AppInitializer). No
     * channel in the code is named for it, so the list starts empty.
     */
    public static final List<String> LITE_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isLiteChannel() {
        return LITE_CHANNELS.contains(currentChannel());
    }

    /**
     * Brand-customised channels that take the alternate layout index, as the Haier T966 and Q5a
     * models do (AppInitializer.applyDeviceOverrides). No channel in the code is named for it, so
     * the list starts empty.
     */
    public static final List<String> BRAND_CUSTOM_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isBrandCustomChannel() {
        return BRAND_CUSTOM_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels whose play settings leave out the background-play group (PlayOptionPresenter). No
     * channel in the code is named for it, so the list starts empty.
     */
    public static final List<String> RESTRICTED_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isRestrictedChannel() {
        return RESTRICTED_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels whose VIP page opens without a login (LoginRouterInterceptor). None is listed, so
     * every channel asks for the login first.
     */
    public static final List<String> VIP_WITHOUT_LOGIN_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isVipLoginRequired() {
        return !VIP_WITHOUT_LOGIN_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels that order VIP themselves, so a route carrying vip=1 is not sent to the pay page
     * (VipRouterInterceptor). None is listed, so the VIP check applies on every channel.
     */
    public static final List<String> VIP_ORDER_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isVipOrderChannel() {
        return VIP_ORDER_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels whose volume keys go to the system handling on Android M. No channel in the code
     * is named for it, so the list starts empty, like EMPTY_CHANNELS.
     */
    public static final List<String> SYSTEM_VOLUME_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isSystemVolumeChannel() {
        return SYSTEM_VOLUME_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels whose main screen keeps only one neighbouring tab alive (MainActivityV2). No channel
     * in the code is named for it, so the list starts empty.
     */
    public static final List<String> LIMITED_DEVICE_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isLimitedDeviceChannel() {
        return LIMITED_DEVICE_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels on which the KTV player shows its background instead of the MV
     * (KtvPlayerBusinessView.onReceiveMv). No channel in the code is named for it, so the list
     * starts empty.
     */
    public static final List<String> MV_FORBIDDEN_CHANNELS = new ArrayList<String>() {
    };

    public static boolean isMvForbidden() {
        return MV_FORBIDDEN_CHANNELS.contains(currentChannel());
    }

    /**
     * Channels where BACK on the main screen force-stops the process (AppManager.getSubtitle)
     * instead of finishing through onLoginStateChanged. No channel in the code is named for it, so
     * the list starts empty.
     */
    public static final List<String> FORCE_STOP_ON_BACK_CHANNELS = new ArrayList<String>() {
    };

    public static boolean shouldExitOnBack() {
        return !FORCE_STOP_ON_BACK_CHANNELS.contains(currentChannel());
    }

    /**
     * Its only effect is setting the playlist store mode to 2 on gdm, xiaomi or coocaa channels.
     */
    public static void reportFeatureUsage() {
        if (ChannelFeatureProvider.getInstance().isGdmOrXiaomiOrCoocaa()) {
            AppCore.getInstance().getPlaylistStore().setPlayMode(2);
        }
    }

    // --------------- Boolean getter methods ---------------

    public static boolean isCoocaa() {
        return CHANNEL_COOCAA.equals(currentChannel());
    }

    public static boolean isDbos() {
        return CHANNEL_DBOS.equals(currentChannel());
    }

    public static boolean isFengxing() {
        return CHANNEL_FENGXING.equals(currentChannel());
    }

    public static boolean isGdm() {
        return "gdm".equals(currentChannel());
    }

    public static boolean isLetv() {
        return "letv".equals(currentChannel());
    }

    public static boolean isOutsource() {
        return "outsource".equals(currentChannel());
    }

    public static boolean isSharp() {
        return "sharp".equals(currentChannel());
    }

    /**
     * Accepts both sonyos and sonyostest, unlike SONY_CHANNELS.
     */
    public static boolean isSonyOs() {
        return CHANNEL_SONYOS.equals(currentChannel()) ||
                CHANNEL_SONYOS_TEST.equals(currentChannel());
    }

    public static boolean isXiaomi() {
        return "xiaomi".equals(currentChannel());
    }

    public static boolean isDbosOrSony() {
        return isDbos() || isSonyOs();
    }

    public static boolean isSonyOrLetvOrSharpOrDbos() {
        return isSonyOs() || isLetv() || isSharp() || isDbos();
    }

    // --------------- Intent methods ---------------

    public static void sendLoginBroadcast() {
        // Only the sharp channel sends the login broadcast; elsewhere this does nothing.
        if (isSharp()) {
            Intent intent = new Intent();
            intent.setAction("com.dalsaria.dbmusic.action.login");

            AppContextHolder.getContext().sendBroadcast(intent);
        }
    }

    // --------------- Device detection helper ---------------

    public static boolean isCoocaaWithTouch() {
        // True only on a Q5a model running the coocaa channel.
        return DeviceInfo3.isQ5aModel() && isCoocaa();
    }

    // --------------- Feature presence checking ---------------

    public static boolean shouldShowKgLogin() {
        UserBean userBean = AppCore.getInstance().getVipStore().getCurrentUser();
        // An invalid user returns false before userBean is read.
        if (!MusicPermissions.isCurrentUserValid()) {
            return false;
        }
        // Only the exact string "1" counts as logged in; null or any other value does not.
        boolean notKgLogin = !TextUtils.equals(userBean.getKgLogin(), "1");
        return EMPTY_CHANNELS.contains(currentChannel()) && notKgLogin;
    }

    // --------------- Private helper methods ---------------

    /**
     * 验证渠道字符串
     *
     * @param channel 原始渠道字符串
     * @return 原渠道字符串，如果非法则返回null
     */
    private static String sanitizeChannel(String channel) {
        // Length is the only rule enforced: 15 characters pass and 16 fail. channel must be
        // non-null; both callers pass non-empty values.
        if (channel.length() > 15) {
            // 渠道长度超过15个字符，非法渠道
            return null;
        }
        if (!channel.contains(",") && channel.contains("，")) {
            // 包含中文逗号时不做处理
        }
        return channel;
    }
}
