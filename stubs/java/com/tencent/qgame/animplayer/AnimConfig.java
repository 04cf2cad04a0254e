// Stand-in for AnimConfig of Tencent VAP (com.tencent.qgame.animplayer), which is not served from
// Maven Central. It describes the video being played; the app only receives it in
// IAnimListener.onVideoRender.
package com.tencent.qgame.animplayer;

public class AnimConfig {

    public int width;
    public int height;
    public int fps;
    public int totalFrames;
}
