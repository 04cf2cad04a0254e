package base.common.media.player.debug;

/**
 * Debug output switch of the MV player, turned on by MvHelper.enableDebug.
 */
public final class DebugSwitch {
    public static boolean enabled = false;

    private DebugSwitch() {
    }
}
