/*
 * Holds the route strings used to open screens. Each route is the scheme music, followed by ://
 * and a host name. Routes are grouped under KtvRoutes and MainRoutes. A route is passed to
 * JumpLauncher inside a JumpConfig, as DefaultSearchNavigator does with MainRoutes.SEARCH. Some
 * routes also expose their host name alone as a KEY constant.
 */
package app.route;

public final class MusicRoutes {

    /**
     * Every route is built from this value, so changing it changes all of them at once.
     */
    public static final String SCHEME = "music";

    /**
     * Route strings whose host names mostly start with ktv.
     */
    public static class KtvRoutes {

        public static final String PLAY = SCHEME + "://ktvplay";
        public static final String SINGER = SCHEME + "://ktvsinger";
        public static final String ACCOMPANY_LIST = SCHEME + "/" + "/accompanylist";
        public static final String RANK_LIST = SCHEME + "://ktv-rank-list";
        public static final String RANK = SCHEME + "://ktv-rank";
        public static final String LIST = SCHEME + "://ktv-list";
        public static final String SINGER_PAGE = SCHEME + "://ktv-singer";
        public static final String SEARCH = SCHEME + "://ktv-search";
        public static final String TYPE = SCHEME + "://ktv-type";
        public static final String QR = SCHEME + "://ktv-qr";
        public static final String WAN_QR = SCHEME + "://ktv-wan-qr";
    }

    /**
     * Every other route, including the screensaver variants, login, VIP, playlist and web pages.
     */
    public static class MainRoutes {

        public static final String SEARCH_KEY = "search";
        public static final String SEARCH = SCHEME + "://" + SEARCH_KEY;
        public static final String FOREIGN = SCHEME + "://foreign";
        public static final String FOREIGN_ROUTER = SCHEME + "://foreign_router";
        public static final String SINGER_KEY = "singer";
        public static final String SINGER = SCHEME + "://" + SINGER_KEY;
        public static final String CUSTOM_PLAYLIST_CATEGORY = SCHEME + "://custom_playlist_category";
        public static final String UPLOAD_KEY = "upload";
        public static final String UPLOAD = SCHEME + "://" + UPLOAD_KEY;
        public static final String AREA_KEY = "area";
        public static final String AREA = SCHEME + "://" + AREA_KEY;
        public static final String PREVIEW_KEY = "preview";
        public static final String PREVIEW = SCHEME + "://" + PREVIEW_KEY;
        public static final String MUSIC_LIB = SCHEME + "://musiclib";
        public static final String MV = SCHEME + "://mv";//MV
        public static final String MV_LIST = SCHEME + "://mvlist";//MV LIST
        public static final String MV_CATEGORY = SCHEME + "://mvcategory";//MV

        public static final String NEW_SONG_RELEASE = SCHEME + "://newsongrelease";
        public static final String MY_LOVE = SCHEME + "://mylove";
        public static final String MY_HISTORY = SCHEME + "://myhistory";
        public static final String MY_SONG_LIST = SCHEME + "://mysonglist";

        public static final String VIP_OLD = SCHEME + "://vip-old";//老版VIP购买
        public static final String VIP = SCHEME + "://vip";//VIP购买
        public static final String USER_INFO = SCHEME + "://userinfo";
        public static final String LOGIN = SCHEME + "://login";
        public static final String SWITCH_LOGIN = SCHEME + "://switchlogin";
        public static final String SIMPLE_LOGIN = SCHEME + "://simplelogin";
        public static final String PLAY = SCHEME + "://play";
        public static final String MAIN = SCHEME + "://main";
        public static final String MAIN2 = SCHEME + "://main2";
        public static final String WELCOME = SCHEME +"://welcome";

        public static final String LISTEN_TO = SCHEME + "://listento";

        public static final String SONG_LIST_ALL_CATEGORY = SCHEME + "://songlistallcategory";
        public static final String SCREENSAVER = SCHEME + "://screensaver";
        public static final String SCREENSAVER_LYRIC_PLAY = SCHEME + "://screensaver-lyric-play";//播放+歌词屏保
        public static final String SCREENSAVER_MAGNETIC = SCHEME + "://screensaver-magnetic";//磨砂光圈屏保
        public static final String SCREENSAVER_ALBUM = SCHEME + "://screensaver-album";//浏览相册屏保
        public static final String SCREENSAVER_PURE_SIMPLE = SCHEME + "://screensaver-pure-simple";//纯净简约屏保
        public static final String SCREENSAVER_PICTURE = SCHEME + "://screensaver-picture";//画中画屏保
        public static final String SCREENSAVER_EFFECT = SCHEME + "://screensaver-effect";//破碎特效屏保
        public static final String ORDER = SCHEME + "://order";//订单

        public static final String WEB = SCHEME + "://web";//web加载的页面

        /**
         * PLAY_SECOND_LIST writes its host as a literal instead of using this key. The two must be
         * changed together to stay equal.
         */
        public static final String PLAY_SECOND_LIST_KEY = "playsecondlist";
        public static final String PLAY_SECOND_LIST = SCHEME + "://playsecondlist";//播放器二级页面
    }


}
