package app.play.control;

/**
 * 播放接口
 *
 *
 */
public interface PlayControlListener {

    /**
     * Called by PlayControlAdapter when the broadcaster stops, pauses or resumes this member.
     */
    void onStop(); //停止

    void onPause2(); //暂停操作

    void onResume(); // 恢复

}
