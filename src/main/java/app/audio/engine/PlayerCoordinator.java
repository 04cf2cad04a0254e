package app.audio.engine;

import com.zaltatro.common.player.kugouplayer.LibraryManager;

/**
 * Readies the audio engine before a KTV player starts: prepare() makes sure the native player
 * library is loaded.
 */
public class PlayerCoordinator {
    private static volatile PlayerCoordinator instance;

    public static PlayerCoordinator getInstance() {
        if (instance == null) {
            synchronized (PlayerCoordinator.class) {
                if (instance == null) {
                    instance = new PlayerCoordinator();
                }
            }
        }
        return instance;
    }

    public boolean prepare() {
        return LibraryManager.loadLibrary();
    }
}
