/*
 * Stand-in for the vendor audio engine's native audio pipe, which carried PCM from a player to a recorder
 * inside native code. It holds the receivers bound to it until released.
 */
package com.zaltatro.common.player.kugouplayer;

public class AudioPipe {

    private volatile boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
