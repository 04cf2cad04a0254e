/*
 * Declares the navigation calls the app uses to open screens and to show song menus and dialogs,
 * together with shared string key names; each implementation decides how a screen is reached.
 */
package app.playback.jump;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.annotations.Nullable;

import app.jump.handler.JumpCallback;
import app.util.call.Action;
import app.activityback.ActResultDispatcher;

/**
 * The public modifiers on these methods are redundant, since interface methods are implicitly
 * public and abstract.
 */
public interface Navigator {
    //通用的key值类型
    String ID = "id";
    /**
     * Every field here is implicitly public static final; the writer and the reader of a key must
     * use the same text, so changing a value changes the key on both sides.
     */
    String TYPE = "type";
    String LOGIN = "login";
    String FINISH = "finish";
    String PHONE = "phone";
    String USER_ID = "userId";
    String TAB_ID = "tab_id";
    String LOGIN_SWITCH = "login_switch";
    String SOURCE = "source";
    String GROUP_ID = "group_id";
    String LISTEN_TO = "listen_to";
    String IS_ANIM = "isanim";
    String IS_FORCIBLY_SONG_MUSIC = "isForciblySongMusic";
    String IS_FORCIBLY_MV = "isForciblyMv";
    String LIST_TYPE = "list_type";
    String URL = "url";
    String TITLE = "title";
    String FROM = "from";
    String AD = "ad";
    String COPYRIGHT = "copyright";
    String SONG_LIST_TYPE = "song_list_type";


    // 启动主界面
    public void openMain(Context context);

    // 开启专辑详情
    public void openAlbum(Context context, AlbumBean albumBean);

    // 开启歌曲详情
    public void openSong(Context context, SongBean songBean);

    // 开启链接地址
    public void openUrl(Context context, String url);

    // 开启歌单歌曲列表页
    public void openSongList(Context context, String title, int listType, String type, String id, String from);

    /**
     * Takes a url and a title, while openUrl takes the url alone.
     */
    public void openPage(Context context,String url, String title);

    //转到登录
    public void openLogin(Context context, boolean isFinish);

    //转到登录
    public void openLoginWith(Context context, boolean isFinish, JumpCallback callback);

    // 歌曲的更多菜单
    public void showSongMenu(FragmentActivity activity, SongBean songBean, @Nullable Action callback);

    //添加到歌单
    public void showAddToList(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ActResultListener callback);

    /**
     * The callback carries RxJava's Nullable annotation, so implementations must accept null;
     * unlike showSongMenu, no song is passed.
     */
    public void showDialog(FragmentActivity activity, @Nullable Action callback);

    //开启搜索
    public void openSearch(Context context, String hint);

    //开启手机登录
    public void openPhone(Context context, boolean isFinish);

    //显示下载
    public void showDownload(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ActResultListener listener);

    /**
     * The artist is passed as a plain string rather than as a bean.
     */
    public void openArtist(Context context, String artist);

    /**
     * This and the three declarations below share one shape: a host FragmentActivity, the song,
     * and an ActResultDispatcher listener.
     */
    public void showShare(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ActResultListener actResultListener);

    public void showSingle(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ActResultListener actResultListener);

    public void showCollect(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ActResultListener actResultListener);

    public void showRemove(FragmentActivity activity, SongBean songBean, ActResultDispatcher.ActResultListener actResultListener);
}
