package app.media.entity;

import com.dalsaria.dbmusic.playerbase.entity.DecoderPlan;

/**
 * A player type registered with PlayerConfig2: id, player class name and description.
 */
public class PlayerDescriptor extends DecoderPlan {

    public PlayerDescriptor(int id, String classPath, String desc) {
        super(id, classPath, desc);
    }
}
