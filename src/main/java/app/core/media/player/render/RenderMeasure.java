package app.core.media.player.render;

import android.view.View;

import com.dalsaria.dbmusic.playerbase.render.AspectRatio;

/**
 * Works out a render view's size from the space its parent offers, the video's size and sample
 * aspect ratio, its rotation and the AspectRatio mode. Until the video size is known the view
 * takes the offered space.
 */
public class RenderMeasure {

    public int videoWidth;
    public int videoHeight;
    public int videoSarNum;
    public int videoSarDen;
    public int videoRotationDegree;
    public int measuredWidth;
    public int measuredHeight;
    public AspectRatio aspectRatio = AspectRatio.AspectRatio_FILL_PARENT;

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        this.videoRotationDegree = videoRotationDegree;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        if (aspectRatio != null) {
            this.aspectRatio = aspectRatio;
        }
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int vw = videoWidth;
        int vh = videoHeight;
        // A quarter turn swaps the sides the video shows.
        if (videoRotationDegree == 90 || videoRotationDegree == 270) {
            vw = videoHeight;
            vh = videoWidth;
        }
        if (vw <= 0 || vh <= 0 || specWidth <= 0 || specHeight <= 0) {
            measuredWidth = View.getDefaultSize(vw, widthMeasureSpec);
            measuredHeight = View.getDefaultSize(vh, heightMeasureSpec);
            return;
        }
        float videoRatio = (float) vw / vh;
        if (videoSarNum > 0 && videoSarDen > 0) {
            videoRatio = videoRatio * videoSarNum / videoSarDen;
        }
        int[] size;
        switch (aspectRatio) {
            case AspectRatio_16_9:
                size = fit(specWidth, specHeight, 16f / 9f);
                break;
            case AspectRatio_4_3:
                size = fit(specWidth, specHeight, 4f / 3f);
                break;
            case AspectRatio_MATCH_PARENT:
                // the offered space, stretching the picture
                size = new int[]{specWidth, specHeight};
                break;
            case AspectRatio_FILL_WIDTH:
                size = new int[]{specWidth, (int) (specWidth / videoRatio)};
                break;
            case AspectRatio_FILL_HEIGHT:
                size = new int[]{(int) (specHeight * videoRatio), specHeight};
                break;
            case AspectRatio_ORIGIN:
                // the video's own size, shrunk to fit when it is larger than the space
                size = vw <= specWidth && vh <= specHeight ? new int[]{vw, vh} : fit(specWidth, specHeight, videoRatio);
                break;
            case AspectRatio_FILL_PARENT:
            default:
                // the whole space covered at the video's ratio; the longer side overflows
                float specRatio = (float) specWidth / specHeight;
                size = specRatio > videoRatio
                        ? new int[]{specWidth, (int) (specWidth / videoRatio)}
                        : new int[]{(int) (specHeight * videoRatio), specHeight};
                break;
        }
        measuredWidth = size[0];
        measuredHeight = size[1];
    }

    /**
     * The largest size of the given ratio inside specWidth x specHeight.
     */
    private static int[] fit(int specWidth, int specHeight, float ratio) {
        float specRatio = (float) specWidth / specHeight;
        if (specRatio > ratio) {
            return new int[]{(int) (specHeight * ratio), specHeight};
        }
        return new int[]{specWidth, (int) (specWidth / ratio)};
    }
}
