/*
 * Stand-in for the vendor audio engine's native MV probe (MediaInfo.getMVInfo / getMVProfile), whose library can't be
 * had here: a Robolectric shadow that finds no H.264 video stream in the file (the stand-in gateway's MV files are
 * plain audio), so the MV player keeps its media-player decoder. The loader stand-in reports the engine loaded, so
 * without this the probe's native call ends the process.
 */
package com.zaltatro.common.player.kugouplayer;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MediaInfo.class, isInAndroidSdk = false)
public class ShadowMediaInfo {

    @Implementation
    protected Map<String, Object> getMVInfo(String path) {
        return null;
    }

    @Implementation
    protected int getMVProfile(String path) {
        return 0;
    }
}
