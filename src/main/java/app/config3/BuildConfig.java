package app.config3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.musicplayer.tv";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name, use R.class.getPackage().getName() instead.
   */
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.example.musicplayer.tv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
