package app.ktv.player.list;

import android.content.Context;

import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.jetbrains.annotations.NotNull;

/**
 * Ktv歌单页面路由
 */
public interface KtvListNavigator {
    /**
     * Lifecycle hooks let an implementation follow the hosting screen. KtvListNavigatorImpl leaves
     * all four empty.
     */
    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    /**
     * Hot and new lists need only a context. The page kind travels as the type parameter of the
     * jump.
     */
    void openHotList(Context context);

    void openNewList(Context context);

    /**
     * 分类歌单页面
     * @param context context
     * @param bean bean
     */
    void openCategoryList(Context context, KtvCatrgoryBean bean);

    /**
     * 歌手歌单页面
     *
     * @param context         context
     * @param ktvSingerBean   ktvSingerBean
     */
    void openSingerList(@NotNull Context context, @NotNull SingerBean ktvSingerBean);
}
