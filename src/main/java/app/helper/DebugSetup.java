package app.helper;

import android.app.Application;
import android.os.StrictMode;

/**
 * Debug-build only setup (AppInitializer runs it when AppCore's debug flag is set): StrictMode
 * reports disk and network access on the main thread and leaked resources to the log.
 */
public final class DebugSetup {

    public static void apply(Application application) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }
}
