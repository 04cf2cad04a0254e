/*
 * Defines the player controller operations added on top of PlayerController: access to the song
 * data source, cancelling the pending subscription, refreshing play data and reading progress.
 */
package app.playback.jump;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.paging.DataSource2;
import app.player.api.PlayerController;

public interface PlayerControl extends PlayerController {

    /**
     * 获取播放数据源
     */
    DataSource2<SongBean> getDataSource();

    /**
     * 取消当前订阅
     */
    void disposeSubscription();

    /**
     * 刷新播放数据
     */
    void refreshPlayData();

    /**
     * 获取当前播放进度
     */
    float getProgress();
}
