package com.dalsaria.dbmusic.playerbase.config;

import android.content.Context;

/**
 * The application context the players use, attached once at start (PlayerInitializer.init).
 */
public final class AppContextAttach {

    private static Context sContext;

    private AppContextAttach() {
    }

    public static void attach(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
