/*
 * Lists the native libraries this code knows about. Each entry carries a name, a package or class
 * name, a short key and an enabled flag. Every entry here is built with enabled set to false.
 */
package app.audio.so;

import java.util.Locale;

public enum SoLibrary {
    LIB_FDK_AAC("fdk-aac", "fdk-aac", "k3", false),
    LIB_FFMPEG("ffmpeg", "ffmpeg", "k4", false),
    LIB_KUGOUPLAYER("kugouplayer", "com.zaltatro.common.player.kgplayer", "k7", false),
    LIB_OPENCORE_AMRNB("opencore-amrnb", "opencore-amrnb", "k10", false),
    LIB_RTMP("rtmp", "rtmp", "k11", false),
    /**
     * Shares its package name with LIB_EFFECT0, so a package-name search in enum order reaches
     * this entry first.
     */
    LIB_VIPER4ANDROID("viper4android", "com.zaltatro.common.player.kugouplayer.effect.EffectInstanceCreator", "k19", false),
    LIB_X264("x264", "x264", "k22", false),
    LIB_SHINE("shine", "shine", "k28", false),
    LIB_EFFECT0("effect0", "com.zaltatro.common.player.kugouplayer.effect.EffectInstanceCreator", "k31", false);

    public String key;
    public String name;
    public String packageName;
    public boolean enabled;

    private SoLibrary(String name, String packageName, String key, boolean serverEnable) {
        this.name = name;
        this.packageName = packageName;
        this.key = key;
        this.enabled = serverEnable;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Rebuilds the constant name from a library name, for example "opencore-amrnb" becomes
     * LIB_OPENCORE_AMRNB. An unknown name makes valueOf throw IllegalArgumentException.
     */
    public static SoLibrary fromLibName(String name) {
        return SoLibrary.valueOf("LIB_" + name.replace("-", "_").toUpperCase(Locale.ROOT));
    }

    @Override
    public String toString() {
        return this.name;
    }
}
