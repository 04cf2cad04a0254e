package com.dalsaria.dblog.internal;

import com.dalsaria.dblog.flattener.Flattener;

/**
 * 默认组件工厂
 */
public class DefaultsFactory {

    private DefaultsFactory() {
    }

    /**
     * 默认的拼接格式：时间|级别|标签|内容
     */
    public static Flattener createFlattener() {
        return new Flattener() {
            @Override
            public CharSequence flatten(int logLevel, String tag, String message) {
                return System.currentTimeMillis() + "|" + levelName(logLevel) + "|" + tag + "|" + message;
            }
        };
    }

    /**
     * 级别的单字母名称，与 logcat 一致
     */
    public static String levelName(int logLevel) {
        switch (logLevel) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 4:
                return "I";
            case 5:
                return "W";
            case 6:
                return "E";
            case 7:
                return "A";
            default:
                return "L" + logLevel;
        }
    }
}
