package app.music.module.player.core;

import android.content.Context;

import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

/**
 * Makes the players ready for DbRalrerixPlayer: attaches the application context it reads
 * (AppContext.getContext) for the Viper effect.
 */
public final class RalrerixInit {

    private RalrerixInit() {
    }

    public static void setup(Context context) {
        AppContextAttach.attach(context);
    }
}
