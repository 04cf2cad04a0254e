package app.config.player.setting;

import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;

/**
 * The player type registry (PlayerConfig) as the music player reads it.
 */
public final class PlayerConfig2 {

    private PlayerConfig2() {
    }

    public static int getDefaultPlanId() {
        return PlayerConfig.getDefaultPlanId();
    }
}
