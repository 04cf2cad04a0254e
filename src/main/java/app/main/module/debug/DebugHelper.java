package app.main.module.debug;

/**
 * Holds whether the process runs as a debug build; set by the application before anything else
 * starts.
 */
public class DebugHelper {

    public static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
