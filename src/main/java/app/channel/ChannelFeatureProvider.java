/*
 * Implements ChannelFeatures by forwarding each check to ChannelManager's static tests, which
 * compare ChannelManager.currentChannel() on every call. A shared instance lives in
 * InstanceHolder, but the public constructor also allows separate instances. Several checks give
 * the same answer: isGdmChannel, isGdmActive, isGdmEnabled and isGdmReady all return isGdm, and
 * isGdmOrOutsourceAlt matches isGdmOrOutsource.
 */
package app.channel;

public class ChannelFeatureProvider implements ChannelFeatures {

    public static class InstanceHolder {
        /**
         * Built during InstanceHolder's class initialization, so the first getInstance call
         * creates it, and the JVM makes that step thread-safe.
         */
        public static final ChannelFeatureProvider INSTANCE = new ChannelFeatureProvider();

        public static ChannelFeatureProvider getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelFeatureProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public ChannelFeatureProvider() {
    }

    @Override
    public boolean isLetvChannel() {
        return ChannelManager.isLetv();
    }

    @Override
    public boolean isGdmChannel() {
        return ChannelManager.isGdm();
    }

    @Override
    public boolean isGdmOrOutsource() {
        return ChannelManager.isGdm() || ChannelManager.isOutsource();
    }

    @Override
    public boolean isXiaomiChannel() {
        return ChannelManager.isXiaomi();
    }

    @Override
    public boolean isGdmOrFengxing() {
        return ChannelManager.isGdm() || ChannelManager.isFengxing();
    }

    @Override
    public boolean isGdmOrOutsourceAlt() {
        return ChannelManager.isGdm() || ChannelManager.isOutsource();
    }

    @Override
    public boolean isGdmOrXiaomiOrCoocaa() {
        return ChannelManager.isGdm() || ChannelManager.isXiaomi() || ChannelManager.isCoocaa();
    }

    @Override
    public boolean isDbosChannel() {
        return ChannelManager.isDbos();
    }

    public boolean isLiteChannel() {
        return ChannelManager.isLiteChannel();
    }

    public boolean isBrandCustomChannel() {
        return ChannelManager.isBrandCustomChannel();
    }

    public boolean isRestrictedChannel() {
        return ChannelManager.isRestrictedChannel();
    }

    @Override
    public boolean isGdmActive() {
        return ChannelManager.isGdm();
    }

    @Override
    public boolean isGdmEnabled() {
        return ChannelManager.isGdm();
    }

    @Override
    public boolean isGdmReady() {
        return ChannelManager.isGdm();
    }

    public boolean isLimitedDevice() {
        return ChannelManager.isLimitedDeviceChannel();
    }
}
