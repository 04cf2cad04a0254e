/*
 * Provides a single lazily created PlayerHolder through getInstance; the class adds no behaviour
 * of its own to BasePlayer.
 */
package app.player.holder;

import app.media.convert.BasePlayer;

import com.zaltatro.ultimatetv.ContextProvider;

public class PlayerHolder extends BasePlayer {

    public static volatile PlayerHolder instance;

    public PlayerHolder() {
        super();
    }

    public static PlayerHolder getInstance() {
        // Double-checked locking: making instance volatile ensures that other threads see a fully
        // constructed object after the unlocked check.
        if (instance == null) {
            synchronized (PlayerHolder.class) {
                if (instance == null) {
                    instance = new PlayerHolder();
                }
            }
        }
        return instance;
    }

}
