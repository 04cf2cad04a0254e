package app.ktv.player.playback.state;

/**
 * 评分状态监听
 */
public interface ScoreStateListener {

    /**
     * 评分状态变更
     */
    void operateScoreState(boolean open);
}
