package app.constants;

/**
 * Player defaults shared across the app. currentMode and currentIndex are changed at start-up
 * for some devices (see AppInitializer.applyDeviceOverrides and CacheInterfaceImpl.getPlayerSet).
 */
public class CommonConstants {

    /**
     * The modes the play-mode switch steps through, in order; it wraps after the last one.
     */
    public static final int[] SUPPORTED_LEVELS = {1, 2, 3};

    /**
     * The only video render there is (a GL surface).
     */
    public static final int RENDER_TYPE_DEFAULT = 0;

    /**
     * No forced MV decode type: the SDK chooses.
     */
    public static final int DEFAULT_VIDEO_DECODER = 0;

    /**
     * The player's decoding mode when none is stored (0 in storage means unset).
     */
    public static int currentMode = 1;

    /**
     * The default video decoder index when none is stored.
     */
    public static int currentIndex = 0;
}
