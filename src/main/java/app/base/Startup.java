package app.base;

import android.app.Application;

/**
 * The gate of {@link app.helper.AppInitializer#runInitProject}: the app's services may run in processes of their own
 * ("package:name"), and only the main process runs the start-up tasks.
 */
public final class Startup {
    private Startup() {
    }

    public static boolean isInitAllowed() {
        String process = Application.getProcessName();
        return process == null || !process.contains(":");
    }
}
