package app.welnenix;

import com.zaltatro.ultimatetv.util.KGLog;

import app.player.prefs.PlayerSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The custom sound effects known to this process, each an id with its EQ bands and BV values,
 * written from EqManager's calls. applyEffect pushes a known effect's bands to the player; an
 * id that is not known any more clears the stored selection (PlayerSettings' loaded-effect id).
 */
public class CustomEffectManager {
    public static final String TAG = "CustomEffectManager";

    public static class Effect {
        public int id;
        public String name;
        public int[] eqBands;
        public int[] bvValues;
        public boolean available;
    }

    private static final CustomEffectManager INSTANCE = new CustomEffectManager();

    private final List<Effect> effects = new CopyOnWriteArrayList<>();

    public static CustomEffectManager getInstance() {
        return INSTANCE;
    }

    /**
     * With onlyAvailable, effects whose files are not ready are left out. The list is a copy.
     */
    public List<Effect> getEffects(boolean onlyAvailable) {
        List<Effect> list = new ArrayList<>();
        for (Effect effect : effects) {
            if (!onlyAvailable || effect.available) {
                list.add(effect);
            }
        }
        return list;
    }

    public void applyEffect(int effectId) {
        for (Effect effect : effects) {
            if (effect.id == effectId && effect.available) {
                EqManager.setEqPresetBands(effect.eqBands, effect.bvValues);
                return;
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "applyEffect: no effect " + effectId);
        }
        PlayerSettings.getInstance().setVipLoadSinger(0);
        EqManager.clearEq();
    }
}
