package app.media.config;

import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;
import com.dalsaria.dbmusic.playerbase.entity.DecoderPlan;

/**
 * Player settings read at start (AppInitializer): the player types 1 IjkPlayer, 2 SysMediaPlayer,
 * 3 DbRalrerixPlayer, 4 UltimatetvPlayer and the type chosen in the settings.
 */
public final class PlayerConfig2 {

    private PlayerConfig2() {
    }

    public static void register(DecoderPlan plan) {
        PlayerConfig.addDecoderPlan(plan);
    }

    /**
     * The player type new players use (AVPlayer() and the music player's stored choice 0 aside).
     */
    public static void setPlayerType(int planId) {
        PlayerConfig.setDefaultPlanId(planId);
    }

    public static int getDefaultPlanId() {
        return PlayerConfig.getDefaultPlanId();
    }

    public static void setCacheEnabled(boolean enabled) {
        PlayerConfig.setCacheEnabled(enabled);
    }

    public static boolean isNetworkEnabled() {
        return PlayerConfig.isNetworkEnabled();
    }
}
