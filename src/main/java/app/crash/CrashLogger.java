package app.crash;

/**
 * Receives what the crash recovery reports: messages, warnings, the crash itself and events.
 */
public interface CrashLogger {

    void onMessage(String message);

    void onWarn(String warn);

    void onError(Throwable t);

    void onEvent(String eventID, String type, String appID, int code);
}
