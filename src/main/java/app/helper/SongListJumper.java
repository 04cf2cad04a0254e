package app.helper;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.jump.JumpLauncher;
import app.ui.util.ToastHelper;

/**
 * 歌单跳转工具类。
 * <p>处理从各个页面跳转到歌单列表和新歌首发页面的逻辑</p>
 *
 * <p>跳转参数:</p>
 * <ul>
 *   <li>type - 跳转类型(57/65/56/69)</li>
 *   <li>id - 歌单ID</li>
 *   <li>title - 歌单标题</li>
 *   <li>url - 歌单封面URL</li>
 *   <li>list_type - 是否可编辑(1/2)</li>
 *   <li>song_list_type - 原始歌单类型</li>
 *   <li>from - 来源页面</li>
 * </ul>
 *
 * @see JumpLauncher 跳转启动器
 * @see JumpConfig 跳转配置
 * @see SongListBean 歌单实体类
 */
public final class SongListJumper extends JumpLauncher {

    /**
     * 跳转到歌单列表。
     *
     * <p>跳转参数:</p>
     * <ul>
     *   <li>type=57</li>
     *   <li>song_list_type - 原始歌单类型</li>
     *   <li>id - 歌单ID</li>
     *   <li>list_type=2</li>
     *   <li>from=我的 - 来源页面</li>
     * </ul>
     *
     * @param context 上下文
     * @param model    歌单对象
     */
    public static void jumpToSongList(Context context, SongListBean model) {
        // list_type is "2" here and "1" in jumpToEditablePlaylist. The raw getType() value is
        // forwarded unchanged. model must not be null.
        JumpLauncher.launch(context,
                new JumpConfig("music://playsecondlist")
                        .addParameter("type", "57")
                        .addParameter("song_list_type",String.valueOf(model.getType()))
                        .addParameter("id", model.getPlaylist_id())
                        .addParameter("list_type","2")  ///是否可编辑
                        .addParameter("from",  "我的")
        );
    }

    /**
     * 跳转到可编辑歌单列表。
     *
     * <p>跳转参数:</p>
     * <ul>
     *   <li>type=65(歌单类型1) 或 56(歌单类型2)</li>
     *   <li>id - 歌单ID</li>
     *   <li>title - 歌单标题</li>
     *   <li>url - 歌单封面URL</li>
     *   <li>list_type=1</li>
     *   <li>from=我的 - 来源页面</li>
     * </ul>
     *
     * <p>歌单类型不在1到2之间时只显示提示，不跳转</p>
     *
     * @param context 上下文
     * @param model    歌单对象
     */
    public static void jumpToEditablePlaylist(Context context, SongListBean model) {
        // Only types 1 and 2 jump. For example, type 1 sends type=65 and type 2 sends type=56,
        // along with title and cover url.
        if (model.getType() >= 1 && model.getType() <= 2) {
            JumpLauncher.launch(context,
                    new JumpConfig("music://playsecondlist")
                            .addParameter("type", String.valueOf(model.getType() == 1 ? 65 : 56))
                            .addParameter("id", model.getPlaylist_id())
                            .addParameter("title", model.getPlaylist_name())
                            .addParameter("url", model.getPic())
                            .addParameter("list_type","1")  ///是否可编辑
                            .addParameter("from",  "我的")

            );
        } else {
            // Any other type only shows a toast and launches nothing.
            ToastHelper.showToastOnMainThread("不支持改类型的跳转");
        }
    }

    /**
     * 跳转到新歌首发页面。
     *
     * @param context 上下文
     */
    public static void jumpToNewSongRelease(Context context) {
        // No parameters are attached to this jump.
        JumpLauncher.launch(context, new JumpConfig("music://newsongrelease"));
    }

    /**
     * 跳转到指定ID的歌单页面。
     *
     * <p>跳转参数:</p>
     * <ul>
     *   <li>type=69</li>
     *   <li>id - 歌单ID</li>
     * </ul>
     *
     * @param context 上下文
     * @param id     歌单ID
     */
    public static void jumpToSongListById(Context context, String id) {
        // Only type and id are sent, with no title, cover or list_type. id is forwarded as given.
        JumpLauncher.launch(context, new JumpConfig("music://playsecondlist").addParameter("type", "69").addParameter("id", id));
    }
}
