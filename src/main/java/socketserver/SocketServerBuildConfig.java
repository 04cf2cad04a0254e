/*
 * Release constants for the socket module: its package name (also exposed under a deprecated
 * legacy alias), build type, empty flavor, version code -1 and empty version name.
 */
package socketserver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SocketServerBuildConfig {

  public static final String PACKAGE_NAME = "com.dalsaria.dbmusic.socketserver";
  /** @deprecated */
  @Deprecated
  public static final String PACKAGE_NAME_LEGACY = PACKAGE_NAME;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
  public static final boolean DEBUG = false;
}
