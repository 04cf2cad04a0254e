/*
 * Process-wide PlayerFacade whose player-scoped calls target player id 3, created lazily under the
 * class lock.
 */
package app.audio.engine;

public class MainPlayer extends PlayerFacade {
    public static MainPlayer INSTANCE = null;

    public static synchronized MainPlayer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MainPlayer();
        }
        return INSTANCE;
    }

    @Override
    public int getPlayerId() {
        return 3;
    }
}
