package app.ktv.player.playback.state;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.jetbrains.annotations.NotNull;

/**
 * 菜单宿主操作
 *
 */
public interface MenuActions {

    /**
     * 数据刷新
     */
    void onRefresh();

    /**
     * 歌曲添加
     *
     * @param song 歌曲
     */
    void onSongAdded(@NotNull KtvSongBean song);

    /**
     * 歌曲移除
     *
     * @param song 歌曲
     */
    void onSongRemoved(@NotNull KtvSongBean song);

    /**
     * 歌手添加
     *
     * @param singer 歌手
     */
    void onSingerAdded(@NotNull SingerBean singer);

    /**
     * 清除
     */
    void onClear();
}
