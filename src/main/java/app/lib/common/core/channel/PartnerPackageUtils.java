package app.lib.common.core.channel;

import app.channel.ChannelManager;

/**
 * Whether this build targets a partner (third-party cooperation) channel, as ChannelManager
 * lists them.
 */
public final class PartnerPackageUtils {

    private PartnerPackageUtils() {
    }

    /**
     * True on the app's own channels, false on a third-party cooperation channel.
     */
    public static boolean isNotPartnerTarget() {
        return !ChannelManager.isThirdPartyChannel();
    }
}
