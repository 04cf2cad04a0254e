package animate.path;

/**
 * Receives the value just applied on each frame, not the raw time fraction.
 */
public interface ProgressListener {
    /**
     * 动画实时进度
     * @param progress [0,1]
     */
    void onProgress(float progress);
}
