/*
 * Compile-time constants for the player service module's release build: debugging off, no flavor,
 * a version code of -1 and an empty version name.
 */
package app.player.service;

/**
 * Build constants of the player service module.
 */
public final class ServiceBuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalsaria.dbmusic.player.service";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.dalsaria.dbmusic.player.service";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    /**
     * A second application id, distinct from this module's own, kept with the build constants.
     */
    public static final String CHANGCHANG_APPLICATION_ID = "com.dalsaria.dbchangchang";
}
