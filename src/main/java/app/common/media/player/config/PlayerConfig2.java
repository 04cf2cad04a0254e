package app.common.media.player.config;

import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;

/**
 * The player settings (PlayerConfig) as the MV player view reads them.
 */
public final class PlayerConfig2 {

    private PlayerConfig2() {
    }

    public static boolean isNetworkEnabled() {
        return PlayerConfig.isNetworkEnabled();
    }
}
