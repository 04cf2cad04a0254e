package app.media.convert;

import android.view.SurfaceHolder;
import com.zaltatro.common.player.kugouplayer.PlayController;

/**
 * Video output calls of a player manager (BasePlayerManager): surface, viewport and video options.
 */
public interface VideoPlayer {

    void setViewport(int x, int y, int width, int height);
    void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener onFirstFrameRenderListener);
    int getVideoWidth();
    int getVideoHeight();
    void setVideoEnabled(boolean enable);
    void setFullScreen(boolean fullScreen);
    void setVideoOption(String key, int value);
    void setSurfaceHolder(SurfaceHolder surface);
    void clearSurface();
    void setVideoTag(Object tag);
}
