package app.media.config;

import android.content.Context;

import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

/**
 * Makes the players ready: attaches the application context they use.
 */
public final class PlayerInitializer {

    private PlayerInitializer() {
    }

    public static void init(Context context) {
        AppContextAttach.attach(context);
    }
}
