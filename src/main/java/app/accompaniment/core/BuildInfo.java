package app.accompaniment.core;

/**
 * Build facts of the KTV SDK, printed in the start-up log.
 */
public final class BuildInfo {

    /**
     * When the SDK sources were last changed; not recorded in this build, so empty.
     */
    public static final String MODIFY_DATE = "";

    private BuildInfo() {
    }
}
