package com.dalsaria.utils;

/**
 * 提示工具，可在任意线程调用（由 AndroidUtilCode 的 ToastUtils 切到主线程显示）
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 短时提示
     */
    public static void show(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    /**
     * 短时提示
     */
    public static void showToast(String text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    /**
     * 短时提示
     */
    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    /**
     * 短时提示，format 按 String.format 格式化
     */
    public static void showShort(String format, Object... args) {
        com.blankj.utilcode.util.ToastUtils.showShort(format, args);
    }

    /**
     * 长时提示
     */
    public static void showLong(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }
}
