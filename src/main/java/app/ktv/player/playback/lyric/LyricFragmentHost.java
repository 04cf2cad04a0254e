/*
 * Contract the lyric part uses to reach its host: get the host fragment, register SingerActions,
 * request focus and forward an operation string.
 */
package app.ktv.player.playback.lyric;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 歌词宿主
 */
public interface LyricFragmentHost {
    @NotNull
    BaseFragment requestBaseFragment();

    void requestSaveControl(@NotNull SingerActions actions);

    void requestFocus();

    void downOperate(@NotNull String op);
}
