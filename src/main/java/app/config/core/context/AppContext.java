package app.config.core.context;

import android.content.Context;
import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

/**
 * The players' application context (AppContextAttach) under the name its callers import.
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return AppContextAttach.getApplicationContext();
    }
}
