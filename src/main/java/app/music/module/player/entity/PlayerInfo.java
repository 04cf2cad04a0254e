package app.music.module.player.entity;

import com.dalsaria.dbmusic.playerbase.entity.DecoderPlan;

/**
 * A player type (id, player class name, description) as DbRalrerixPlayer registers itself.
 */
public class PlayerInfo extends DecoderPlan {

    public PlayerInfo(int id, String classPath, String desc) {
        super(id, classPath, desc);
    }
}
