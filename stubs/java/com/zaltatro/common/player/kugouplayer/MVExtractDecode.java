/*
 * Stand-in for the vendor audio engine's native MV extractor and hardware decoder. It can't be had, so
 * hardware decoding is reported unsupported and MVs take the software-decoding player.
 */
package com.zaltatro.common.player.kugouplayer;

public class MVExtractDecode {

    public static boolean isSupport() {
        return false;
    }
}
