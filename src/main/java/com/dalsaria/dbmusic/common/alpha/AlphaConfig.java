package com.dalsaria.dbmusic.common.alpha;

/**
 * 类描述：启动框架的全局配置
 */
public final class AlphaConfig {

    private static volatile boolean sIsLoggable = false;

    private AlphaConfig() {
    }

    public static void setLoggable(boolean isLoggable) {
        sIsLoggable = isLoggable;
    }

    public static boolean isLoggable() {
        return sIsLoggable;
    }
}
