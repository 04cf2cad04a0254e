package app.ktv.player.list;

import android.content.Context;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import app.jump.JumpLauncher;

import org.jetbrains.annotations.NotNull;

/**
 * Ktv歌单页面路由
 */
public class KtvListNavigatorImpl implements KtvListNavigator {

    public static final String TYPE_KEY = "type";
    public static final String ID_KEY = "id";

    @Override
    public void openHotList(Context context) {
        // openHotList and openNewList differ only in the type value, 103 here and 102 below.
        JumpLauncher.launch(context, new JumpConfig("music://ktv-list").addParameter(TYPE_KEY, String.valueOf(103)));
    }

    @Override
    public void openNewList(Context context) {
        JumpLauncher.launch(context, new JumpConfig("music://ktv-list").addParameter(TYPE_KEY, String.valueOf(102)));
    }

    @Override
    public void openCategoryList(Context context, KtvCatrgoryBean bean) {
        // Type 106 carries the category's image, name and id as extra parameters.
        JumpLauncher.launch(context, new JumpConfig("music://ktv-list")
                .addParameter(TYPE_KEY, String.valueOf(106))
                .addParameter("image", bean.getImg())
                .addParameter("name", bean.getName())
                .addParameter(ID_KEY, bean.getId()));
    }

    @Override
    public void openSingerList(@NotNull Context context, @NotNull SingerBean ktvSingerBean) {
        // Passes type 101 and the singer id parsed as an int; a non-numeric singer id throws
        // NumberFormatException.
        KtvListActivity.Companion.start(context, 101, Integer.parseInt(ktvSingerBean.getSinger_id()), ktvSingerBean.getImgurl(), ktvSingerBean.getSinger_name());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
