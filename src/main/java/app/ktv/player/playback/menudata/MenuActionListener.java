/*
 * Callback contract for menu picks: one reports a song with its MenuDataType value, the other
 * reports only the selected song.
 */
package app.ktv.player.playback.menudata;

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import org.jetbrains.annotations.NotNull;

/**
 * 操作
 */
public interface MenuActionListener {

    /**
     * 菜单选中
     *
     * @param dataType 数据类型
     */
    void onMenuDataSelected(@MenuDataType int dataType, @NotNull KtvSongBean data);

    void onMenuSongSelected(@NotNull KtvSongBean data);
}
