package app.ktv.player.playback.state;

import org.jetbrains.annotations.NotNull;

/**
 * 控制层
 */
public interface PlayerMenuControl {

    /**
     * 清除
     */
    void clear();

    /**
     * 清除上一个字母
     */
    void delete();

    /**
     * 添加字母
     *
     * @param text text
     */
    void addStr(@NotNull String text);

    /**
     * close
     */
    void close();

    /**
     * down
     */
    void down();
}
