package app.router.mapping;

import com.dalsaria.dbmusic.model.foreign.ForeignPlayActivity;
import com.dalsaria.dbmusic.model.foreign.ForeignRouterActivity;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.html.HtmlActivity;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.login.ui.SimpleLoginActivity;
import com.dalsaria.dbmusic.model.login.ui.SwitchLoginActivity;
import com.dalsaria.dbmusic.model.musiclibrary.ui.MusicLibSubActivity;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.mv.ui.MvCategoryActivity;
import com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity;
import com.dalsaria.dbmusic.model.my.ui.MyHistoryActivity;
import com.dalsaria.dbmusic.model.my.ui.MyLoveActivity2;
import com.dalsaria.dbmusic.model.my.ui.MySongListActivity;
import com.dalsaria.dbmusic.model.my.ui.UserInfoActivity;
import com.dalsaria.dbmusic.model.play.ui.ListenToActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivity;
import com.dalsaria.dbmusic.model.play.ui.NewSongReleaseActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.AlbumPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricMagneticActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPictureActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPlayActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPlayEffectActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.PureSimplePlayActivity;
import com.dalsaria.dbmusic.model.play.ui.screensaver.ScreensaverActivity;
import com.dalsaria.dbmusic.model.search.ui.SearchActivity;
import com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity;
import com.dalsaria.dbmusic.model.square.ui.activity.SongListAllCategoryActivity;
import com.dalsaria.dbmusic.model.upload.areanet.LocalAreaNetActivity;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;
import com.dalsaria.dbmusic.model.vip.ui.OrderListActivity;
import com.dalsaria.dbmusic.model.vip.ui.VipActivity;
import com.dalsaria.dbmusic.model.vip.ui.VipActivityV2;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;

import java.util.HashMap;

import app.router.core.RouterMapping;
import app.router.core.target.RouteTarget;

public class MusicRouteTable extends RouterMapping {

    /**
     * Each put replaces any entry already stored under that key, so a caller-supplied map with the
     * same route strings has those routes overwritten.
     */
    @Override
    public HashMap<String, RouteTarget> buildRoutes(HashMap<String, RouteTarget> hashMap) {

        // VIP
        HashMap<String, Class> R1 = new HashMap<String, Class>(3, 1.0F);
        R1.put("type", String.class);
        R1.put("from", String.class);
        // Integer.TYPE is the primitive int class, a different Class object from the Integer.class
        // used by most later routes.
        R1.put("vip", Integer.TYPE);
        hashMap.put("music://vip", new RouteTarget(VipActivityV2.class, R1));


        //屏保-纯净样式
        HashMap<String, Class> R2 = new HashMap<String, Class>(6, 1.0F);
        R2.put("id", String.class);
        // These keys use primitive int and boolean, whereas the play route below declares the same
        // keys as Integer.class and Boolean.class.
        R2.put("type", Integer.TYPE);
        R2.put("finish", Boolean.TYPE);
        R2.put("source", String.class);
        // This key is declared as String, not Boolean.
        R2.put("isForciblySongMusic", String.class);
        R2.put("group_id", String.class);
        hashMap.put("music://screensaver-pure-simple", new RouteTarget(PureSimplePlayActivity.class, R2));


        //屏保-专辑封面
        HashMap<String, Class> R3 = new HashMap<String, Class>(6, 1.0F);
        R3.put("id", String.class);
        R3.put("type", Integer.TYPE);
        R3.put("finish", Boolean.TYPE);
        R3.put("source", String.class);
        R3.put("isForciblySongMusic", String.class);
        // The same six keys appear on the play, lyric-play, picture, effect and magnetic routes.
        R3.put("group_id", String.class);
        hashMap.put("music://screensaver-album", new RouteTarget(AlbumPlayActivity.class, R3));
        //新歌首发
        hashMap.put("music://newsongrelease", new RouteTarget(NewSongReleaseActivity.class, null));
        //mv列表
        HashMap<String, Class> R4 = new HashMap<String, Class>(2, 1.0F);
        R4.put("id", String.class);
        R4.put("type", Integer.TYPE);
        // Two keys and capacity 2 give a table of 2 with threshold 2, so both entries fit.
        hashMap.put("music://mvlist", new RouteTarget(MvPlaylistActivity.class, R4));
        //mv二级
        hashMap.put("music://mvcategory", new RouteTarget(MvCategoryActivity.class, null));

        //跳转到订单列表
        hashMap.put("music://order", new RouteTarget(OrderListActivity.class, null));

        //旧版vip
        HashMap<String, Class> R7 = new HashMap<String, Class>(2, 1.0F);
        R7.put("type", String.class);
        R7.put("from", String.class);
        // These are the same two String keys as the newer vip route, but without the int "vip"
        // key.
        hashMap.put("music://vip-old", new RouteTarget(VipActivity.class, R7));


        HashMap<String, Class> R8 = new HashMap<String, Class>(1, 1.0F);
        // This is the boxed Boolean class, not Boolean.TYPE.
        R8.put("listen_to", Boolean.class);
        hashMap.put("music://listento", new RouteTarget(ListenToActivity.class, R8));
        //二级歌曲列表
        HashMap<String, Class> R9 = new HashMap<String, Class>(8, 1.0F);
        R9.put("id", String.class);
        // Both song_list_type and type are declared as boxed Integer here.
        R9.put("song_list_type", Integer.class);
        R9.put("type", Integer.class);
        R9.put("url", String.class);
        R9.put("copyright", Boolean.class);
        R9.put("from", String.class);
        R9.put("list_type", String.class);
        R9.put("title", String.class);
        hashMap.put("music://playsecondlist", new RouteTarget(MusicPlayListActivity.class, R9));

        //播放器（启动播放音乐）
        HashMap<String, Class> R10 = new HashMap<String, Class>(6, 1.0F);
        R10.put("id", String.class);
        R10.put("type", Integer.class);
        R10.put("finish", Boolean.class);
        R10.put("source", String.class);
        R10.put("isForciblySongMusic", String.class);
        R10.put("group_id", String.class);
        // These six keys match the screensaver routes, but the numeric and flag types are boxed.
        hashMap.put("music://play", new RouteTarget(MusicPlayActivity.class, R10));


        //屏保-歌词播放
        HashMap<String, Class> R11 = new HashMap<String, Class>(6, 1.0F);
        R11.put("id", String.class);
        R11.put("type", Integer.class);
        R11.put("finish", Boolean.class);
        R11.put("source", String.class);
        R11.put("isForciblySongMusic", String.class);
        R11.put("group_id", String.class);
        hashMap.put("music://screensaver-lyric-play", new RouteTarget(LyricPlayActivity.class, R11));


        //屏保-图片
        HashMap<String, Class> R12 = new HashMap<String, Class>(6, 1.0F);
        R12.put("id", String.class);
        R12.put("type", Integer.class);
        R12.put("finish", Boolean.class);
        R12.put("source", String.class);
        R12.put("isForciblySongMusic", String.class);
        R12.put("group_id", String.class);
        hashMap.put("music://screensaver-picture", new RouteTarget(LyricPictureActivity.class, R12));


        //启动屏保
        hashMap.put("music://screensaver", new RouteTarget(ScreensaverActivity.class, null));
        //屏保-歌词效果
        HashMap<String, Class> R14 = new HashMap<String, Class>(6, 1.0F);
        R14.put("id", String.class);
        R14.put("type", Integer.class);
        R14.put("finish", Boolean.class);
        R14.put("source", String.class);
        R14.put("isForciblySongMusic", String.class);
        R14.put("group_id", String.class);
        hashMap.put("music://screensaver-effect", new RouteTarget(LyricPlayEffectActivity.class, R14));


        //屏保-磁性歌词
        HashMap<String, Class> R15 = new HashMap<String, Class>(6, 1.0F);
        R15.put("id", String.class);
        R15.put("type", Integer.class);
        R15.put("finish", Boolean.class);
        R15.put("source", String.class);
        R15.put("isForciblySongMusic", String.class);
        R15.put("group_id", String.class);
        hashMap.put("music://screensaver-magnetic", new RouteTarget(LyricMagneticActivity.class, R15));



        //搜索
        hashMap.put("music://search", new RouteTarget(SearchActivity.class, null));
        //我的收藏
        hashMap.put("music://mylove", new RouteTarget(MyLoveActivity2.class, null));
        //历史播放
        hashMap.put("music://myhistory", new RouteTarget(MyHistoryActivity.class, null));
        //我的歌单
        hashMap.put("music://mysonglist", new RouteTarget(MySongListActivity.class, null));
        //用户信息
        hashMap.put("music://userinfo", new RouteTarget(UserInfoActivity.class, null));

        //主页
        HashMap<String, Class> R21 = new HashMap<String, Class>(2, 1.0F);
        R21.put("tab_id", String.class);
        R21.put("ad", String.class);
        // tab_id and ad are both declared as String, including any numeric tab id.
        hashMap.put("music://main", new RouteTarget(MainActivityV2.class, R21));

        //MV播放
        HashMap<String, Class> R22 = new HashMap<String, Class>(6, 1.0F);
        // key_position is the only Integer here besides type; key_data is carried as a String.
        R22.put("key_position", Integer.class);
        R22.put("key_data", String.class);
        R22.put("group_id", String.class);
        R22.put("source", String.class);
        R22.put("id", String.class);
        R22.put("type", Integer.class);
        hashMap.put("music://mv", new RouteTarget(MVPlayOnlyActivity.class, R22));

        //三方跳转
        HashMap<String, Class> R23 = new HashMap<String, Class>(3, 1.0F);
        R23.put("key", String.class);
        R23.put("msg", String.class);
        R23.put("need", String.class);
        hashMap.put("music://foreign", new RouteTarget(ForeignPlayActivity.class, R23));

        HashMap<String, Class> R24 = new HashMap<String, Class>(2, 1.0F);
        R24.put("key", String.class);
        R24.put("msg", String.class);
        hashMap.put("music://null", new RouteTarget(ForeignRouterActivity.class, R24));

        //所有歌单分类二级
        hashMap.put("music://songlistallcategory", new RouteTarget(SongListAllCategoryActivity.class, null));
        //分类二级
        HashMap<String, Class> R26 = new HashMap<String, Class>(1, 1.0F);
        R26.put("type", Integer.class);
        // type is the only parameter for this route.
        hashMap.put("music://musiclib", new RouteTarget(MusicLibSubActivity.class, R26));

        //启动页
        HashMap<String, Class> R27 = new HashMap<String, Class>(1, 1.0F);
        R27.put("tab_id", String.class);
        // The welcome route declares the same tab_id key and type as the main route.
        hashMap.put("music://welcome", new RouteTarget(WelcomeActivity.class, R27));


        //歌手播放
        HashMap<String, Class> R28 = new HashMap<String, Class>(2, 1.0F);
        R28.put("id", String.class);
        R28.put("from", String.class);
        hashMap.put("music://singer", new RouteTarget(SingerPlayActivity.class, R28));


        //内置web
        HashMap<String, Class> R29 = new HashMap<String, Class>(3, 1.0F);
        R29.put("url", String.class);
        R29.put("login", String.class);
        // This second "url" put replaces the first with the same String type, so the map ends with
        // two entries: url and login.
        R29.put("url", String.class);
        hashMap.put("music://web", new RouteTarget(HtmlActivity.class, R29));

        //登录界面
        hashMap.put("music://login", new RouteTarget(LoginActivity.class, null));

        //简易登录界面
        HashMap<String, Class> R31 = new HashMap<String, Class>(2, 1.0F);
        R31.put("phone", String.class);
        R31.put("userId", String.class);
        // Both phone and userId are declared as String.
        hashMap.put("music://simplelogin", new RouteTarget(SimpleLoginActivity.class, R31));

        // Like login, this route passes null and declares no parameters.
        hashMap.put("music://switchlogin", new RouteTarget(SwitchLoginActivity.class, null));

        hashMap.put("music://upload", new RouteTarget(UpLoadActivity.class, null));

        // This is the last entry, so any later put into the returned map overrides it.
        hashMap.put("music://area", new RouteTarget(LocalAreaNetActivity.class, null));

        return hashMap;
    }

    @Override
    public HashMap<String, RouteTarget> buildExtraRoutes(HashMap<String, RouteTarget> hashMap) {

        // No extra routes are added; the map comes back as it was passed in.
        return hashMap;
    }
}
