package com.dalsaria.dbmusic.common.alpha;

/**
 * 启动任务框架的全局配置
 */
public class AlphaConfig {
    private static volatile boolean loggable;

    private AlphaConfig() {
    }

    /**
     * 是否输出任务执行日志
     */
    public static void setLoggable(boolean loggable) {
        AlphaConfig.loggable = loggable;
    }

    public static boolean isLoggable() {
        return loggable;
    }
}
