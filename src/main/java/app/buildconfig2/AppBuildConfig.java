/*
 * Compile-time constants for this application's release build: its identifier, build type, empty
 * flavor, version code and name, and three feature switches, all false.
 */
package app.buildconfig2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.dalsaria.dbchangchang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1510;

  public static final String VERSION_NAME = "1.5.1";
  public static final boolean ANALYTICS_ENABLED = false;

  
  public static final boolean TEST_MODE = false;
  public static final boolean DEBUG = false;
}
