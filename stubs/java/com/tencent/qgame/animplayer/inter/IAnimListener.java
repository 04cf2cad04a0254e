// Stand-in for IAnimListener of Tencent VAP (com.tencent.qgame.animplayer.inter), which is not
// served from Maven Central. Callbacks of one AnimView playback.
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.AnimConfig;

public interface IAnimListener {

    void onVideoStart();

    void onVideoRender(int frameIndex, AnimConfig config);

    void onVideoComplete();

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
