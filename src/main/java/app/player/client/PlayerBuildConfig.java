/*
 * Compile-time constants for the player client module's release build: debugging off, no flavor, a
 * version code of -1 and an empty version name, with the deprecated legacy id equal to the
 * application id.
 */
package app.player.client;

/**
 * Build constants of the player client module.
 */
public final class PlayerBuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalsaria.dbmusic.player.client";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.dalsaria.dbmusic.player.client";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
