package app.player.constants;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalsaria.dbmusic.player.base";
  @Deprecated
  public static final String APPLICATION_ID = "com.dalsaria.dbmusic.player.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
