/*
 * Tests whether the package name in DeviceInfo2's config equals CHANGCHANG_PACKAGE.
 * TextUtils.equals treats two nulls as equal and null against a non-null string as unequal, so a
 * null package name counts as not Changchang. The four isNot methods all return the same negation
 * of isChangchangApp.
 */
package app.channel;

import android.text.TextUtils;

import app.core.DeviceInfo2;

/**
 * Changchang package detection utilities.
 * Checks if the current app is the Changchang variant.
 */
public final class ChangchangPackageUtils {

    /**
     * Matched exactly and case-sensitively against the configured package name.
     */
    public static final String CHANGCHANG_PACKAGE = "com.dalsaria.dbchangchang";

    /**
     * Returns true if the current package is the Changchang variant.
     */
    public static boolean isChangchangApp() {
        return TextUtils.equals(
                DeviceInfo2.getInstance().getConfig().getPackageName(),
                CHANGCHANG_PACKAGE);
    }

    public static boolean isNotChangchangApp() {
        return !TextUtils.equals(
                DeviceInfo2.getInstance().getConfig().getPackageName(),
                CHANGCHANG_PACKAGE);
    }

    public static boolean isNotChangchangPackage() {
        return !TextUtils.equals(
                DeviceInfo2.getInstance().getConfig().getPackageName(),
                CHANGCHANG_PACKAGE);
    }

    public static boolean isNotChangchangHost() {
        return !TextUtils.equals(
                DeviceInfo2.getInstance().getConfig().getPackageName(),
                CHANGCHANG_PACKAGE);
    }

    public static boolean isNotChangchangTarget() {
        return !TextUtils.equals(
                DeviceInfo2.getInstance().getConfig().getPackageName(),
                CHANGCHANG_PACKAGE);
    }
}
