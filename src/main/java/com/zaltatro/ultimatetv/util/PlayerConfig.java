package com.zaltatro.ultimatetv.util;

/**
 * Player settings that depend on the device. Written from its one caller, MVPlayerManager.onError,
 * which treats an MV error on a low-CPU device as "video not supported".
 */
public class PlayerConfig {

    /** Devices with at most this many cores count as low-CPU. */
    public static final int LOW_CPU_CORES = 2;

    public static boolean isLowCPU() {
        return Runtime.getRuntime().availableProcessors() <= LOW_CPU_CORES;
    }
}
