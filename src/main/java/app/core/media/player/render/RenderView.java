package app.core.media.player.render;

import android.view.View;

import com.dalsaria.dbmusic.playerbase.player.IPlayer;
import com.dalsaria.dbmusic.playerbase.render.AspectRatio;

/**
 * A view a video player draws on. It measures itself from the video's size, sample aspect ratio
 * and the chosen AspectRatio, and reports its surface through the RenderCallback; the holder it
 * passes binds a player to that surface.
 */
public interface RenderView {

    /**
     * Binds a player to the render's current surface.
     */
    interface RenderHolder {
        void bindPlayer(IPlayer player);
    }

    interface RenderCallback {
        void onSurfaceCreated(RenderHolder renderHolder, int width, int height);

        void onSurfaceChanged(RenderHolder renderHolder, int format, int width, int height);

        void onSurfaceDestroy(RenderHolder renderHolder);
    }

    void setRenderCallback(RenderCallback renderCallback);

    void setVideoRotation(int degree);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void updateAspectRatio(AspectRatio aspectRatio);

    void updateVideoSize(int videoWidth, int videoHeight);

    View getRenderView();

    void release();

    boolean isReleased();
}
