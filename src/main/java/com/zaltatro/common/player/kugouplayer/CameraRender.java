package com.zaltatro.common.player.kugouplayer;

/**
 * The camera side of a video recording: what a recorder takes from the camera preview (frames,
 * filter, rotation, display area) to render into the recorded video.
 */
public class CameraRender {

    public interface RenderInterface {
        void changeFilterType(int type, int value);

        void setRotation(int rotation, int width, int height);

        void setDisplayRecordVideo(boolean isOpen);

        void setRecodeDisplayArea(int right, int top, int left, int bottom);

        void render(byte[] data, int size, int type);
    }
}
