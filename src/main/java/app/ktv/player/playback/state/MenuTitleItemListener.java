package app.ktv.player.playback.state;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerMenuTitleItemView;
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean;

import org.jetbrains.annotations.NotNull;

/**
 * 控制层回调
 */
public interface MenuTitleItemListener {

    /**
     * up
     */
    boolean up(@NotNull KtvPlayerMenuTitleItemView view);

    /**
     * hasFocus
     */
    void hasFocus(@NotNull KtvPlayerMenuTitleItemView view);

    /**
     * 移动到下个菜单
     */
    boolean down(@NotNull KtvPlayerMenuTitleItemView view);

    /**
     * 点击
     */
    void onItemClick(@NotNull RecyclerView list, @NotNull MultiTypeAdapter adapter,
        @NotNull KtvPlayMenuOperateBean t, int p);

}
