/*
 * Callback contract for a song change, song or singer selection, and a reset, each carrying the
 * relevant bean where one applies.
 */
package app.ktv.player.playback.state;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.jetbrains.annotations.NotNull;

/**
 * 切换歌曲宿主
 */
public interface SongSingerActions {
    void onSongChanged(@NotNull KtvSongBean songBean);

    void onSongSelected(@NotNull KtvSongBean songBean);

    void onSingerSelected(@NotNull SingerBean singerBean);

    void onReset();
}
