/*
 * Stand-in for the vendor audio engine's native global hooks. makeNativeCrash crashed the process inside
 * native code (a debug action); here it ends the process with an error from Java.
 */
package com.zaltatro.common.player.kugouplayer;

public class JniGlobal {

    public static void makeNativeCrash(Object reason) {
        throw new IllegalStateException("native crash requested: " + reason);
    }
}
