/*
 * Compile-time constants for this build: a debug switch, the package name and a deprecated legacy
 * copy, build type, flavor, and the version code and name.
 */
package app.accompaniment;

/**
 * Build related information.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.zaltatro.ultimatetv";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.zaltatro.ultimatetv";

    public static final String BUILD_TYPE = "release";
    public static final String BUILD_FLAVOR = "";
    public static final int VERSION_CODE = 92;
    public static final String VERSION_NAME = "0.9.2";
}
