package app.channel;

/**
 * The channel switches the app asks about (which distribution channel it was built for).
 */
public interface ChannelFeatures {

    boolean isLetvChannel();

    boolean isGdmChannel();

    boolean isGdmOrOutsource();

    boolean isXiaomiChannel();

    boolean isGdmOrFengxing();

    boolean isGdmOrOutsourceAlt();

    boolean isGdmOrXiaomiOrCoocaa();

    boolean isDbosChannel();

    boolean isGdmActive();

    boolean isGdmEnabled();

    boolean isGdmReady();
}
