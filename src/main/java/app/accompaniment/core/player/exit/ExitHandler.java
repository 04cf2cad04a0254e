package app.accompaniment.core.player.exit;

import com.zaltatro.ultimatetv.UltimateKtvLocalPlayer;
import com.zaltatro.ultimatetv.UltimateOpusPlayer;
import com.zaltatro.ultimatetv.UltimateSongPlayer;

/**
 * Run by UltimateTv.onExitApp: releases the SDK players that were created, without creating any.
 */
public final class ExitHandler {

    private ExitHandler() {
    }

    public static void onExit() {
        if (UltimateSongPlayer.sInstance != null) {
            UltimateSongPlayer.sInstance.release();
        }
        if (UltimateKtvLocalPlayer.ultimateKtvPlayer != null) {
            UltimateKtvLocalPlayer.ultimateKtvPlayer.release();
        }
        if (UltimateOpusPlayer.ultimateOpusPlayer != null) {
            UltimateOpusPlayer.ultimateOpusPlayer.release();
        }
    }
}
