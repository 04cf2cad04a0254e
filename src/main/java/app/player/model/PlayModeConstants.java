/*
 * Named integer play modes: none, single and list.
 */
package app.player.model;

public class PlayModeConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_LIST = 2;
}
