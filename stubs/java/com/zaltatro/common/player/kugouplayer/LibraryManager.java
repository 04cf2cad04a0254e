/*
 * Stand-in for the vendor audio engine's native library loader. The engine's native libraries can't be
 * had; its players are stood in for by classes that play through Android's MediaPlayer, which is
 * always there, so loading reports success.
 */
package com.zaltatro.common.player.kugouplayer;

public class LibraryManager {

    private static volatile boolean loaded;

    public static boolean loadLibrary() {
        loaded = true;
        return loaded;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
