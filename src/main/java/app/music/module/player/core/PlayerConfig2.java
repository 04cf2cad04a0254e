package app.music.module.player.core;

import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;
import com.dalsaria.dbmusic.playerbase.entity.DecoderPlan;

/**
 * The player type registry (PlayerConfig) as DbRalrerixPlayer.init uses it.
 */
public final class PlayerConfig2 {

    private PlayerConfig2() {
    }

    public static void register(DecoderPlan plan) {
        PlayerConfig.addDecoderPlan(plan);
    }

    public static void setCurrentPlayer(int planId) {
        PlayerConfig.setDefaultPlanId(planId);
    }
}
