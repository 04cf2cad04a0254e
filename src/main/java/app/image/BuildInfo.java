package app.image;

/**
 * Build constants of this library.
 */
public final class BuildInfo {
    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.dalsaria.dbfresco";

    /**
     * Holds the same string as APPLICATION_ID.
     */
    @Deprecated
    public static final String APPLICATION_ID_LEGACY = "com.dalsaria.dbfresco";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * Fixed placeholder values; nothing shown here reads them.
     */
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
