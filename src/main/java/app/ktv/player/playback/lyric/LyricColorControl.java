package app.ktv.player.playback.lyric;

/**
 * 歌词颜色调整
 */
public interface LyricColorControl {
    /**
     * 歌词显示控制
     *
     * @param visible true 显示，false 隐藏
     */
    void setLyricVisible(boolean visible);

    /**
     * 重置歌词颜色
     * @param color 颜色
     */
    void resetLyricColor(int color);
}
