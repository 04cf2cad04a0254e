package app.ktv.player.guide;

import android.view.View;

import com.dalsaria.dbmusic.base.ktv.KtvGuideOperate;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.jetbrains.annotations.NotNull;

/**
 * operate is limited by the KtvGuideOperate annotation. menu and song are non-null in every
 * callback.
 */
public interface KtvMenuListener {

    /**
     * 菜单显示回调
     *
     * @param menu 菜单
     */
    void onShown(@NotNull View menu);

    /**
     * 菜单隐藏
     *
     * @param menu 菜单
     */
    void onDismiss(@NotNull View menu);

    /**
     * 点击菜单
     *
     * @param operate 操作
     * @param song    歌曲
     */
    void onClickMenu(@KtvGuideOperate @NotNull String operate, @NotNull KtvSongBean song);
}
