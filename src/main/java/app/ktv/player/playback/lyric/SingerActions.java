package app.ktv.player.playback.lyric;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.jetbrains.annotations.NotNull;

/**
 * 歌手列表宿主
 */
public interface SingerActions {

    /**
     * 刷新数据
     */
    void reloadSingers();

    /**
     * 点击歌手
     *
     * @param singerBean 歌手bean
     */
    void onSingerSelected(@NotNull SingerBean singerBean);
}
