/*
 * Two application package names held as public string constants.
 */
package app.player.service;

/**
 * Package-name constants.
 */
public final class KnownPackageNames {

    public static final String SHARP_TV_PACKAGE = " com.sharp.fxc.mor.tv";

    public static final String DEMO_PACKAGE = "com.example.mediabrowsercompatdemo";
}
