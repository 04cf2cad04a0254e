package app.core;

/**
 * The name the Kotlin modules use for the process-wide store holder; it is AppCore.
 */
public class ModelManager {

    public static AppCore getInstance() {
        return AppCore.getInstance();
    }
}
