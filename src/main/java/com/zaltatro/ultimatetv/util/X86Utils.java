package com.zaltatro.ultimatetv.util;

import android.os.Build;

/**
 * Tells whether the device runs an x86 instruction set (its first supported ABI).
 */
public class X86Utils {

    public static boolean isX86Device() {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
        return abi != null && abi.startsWith("x86");
    }
}
