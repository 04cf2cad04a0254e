/*
 * Gathers shared integer codes for events, channels, formats, levels and modes. As interface
 * fields they are implicitly public, static and final, so implementing classes can use them
 * unqualified.
 */
package app.core.media.player.base;

public interface StatusCodes {
    public static final int BASE_CODE = 1000;
    public static final int CHANNEL_MONO = 1;
    public static final int CHANNEL_NONE = 0;
    public static final int CHANNEL_STEREO = 2;
    public static final int CHANNEL_THREE = 3;
    /**
     * The EVENT_ codes sit above BASE_CODE, for example EVENT_START is 1000 + 1 and EVENT_ERROR is
     * 1000 + 5, so they never clash with the small values of the other groups.
     */
    public static final int EVENT_BUFFERING = 1029;
    public static final int EVENT_ERROR = 1005;
    public static final int EVENT_RECORD = 1030;
    public static final int EVENT_SEEK = 1008;
    public static final int EVENT_START = 1001;
    public static final int EVENT_STOP = 1002;
    public static final int FORMAT_AAC = 1;
    public static final int FORMAT_MP3 = 2;
    public static final int FORMAT_PCM = 0;
    public static final int LEVEL_EXTRA = 4;
    public static final int LEVEL_FIVE = 5;
    public static final int LEVEL_HIGH = 2;
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MAX = 3;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_SEVEN = 7;
    public static final int LEVEL_SIX = 6;
    /**
     * Several mode names share a value: MODE_DEFAULT and MODE_NONE are both 0, and MODE_EXTRA and
     * MODE_FOUR_ALT are both 4. A switch therefore cannot use both names of such a pair as case
     * labels.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_EIGHT_ALT = 8;
    public static final int MODE_EXTRA = 4;
    public static final int MODE_FIVE_ALT = 5;
    public static final int MODE_FOUR_ALT = 4;
    public static final int MODE_LONG = 2;
    public static final int MODE_MIXED = 3;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_SEVEN_ALT = 7;
    public static final int MODE_SHORT = 1;
    public static final int MODE_SIX_ALT = 6;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    public static final int NO_VALUE = -1;
    public static final int SAMPLE_BITS = 24;
}
