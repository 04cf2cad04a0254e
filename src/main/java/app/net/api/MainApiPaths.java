/*
 * Gathers the main client endpoint paths, mostly version one, in nested holder classes for ads,
 * playlists, users, settings, login, charts, radio, singers, search and goods. Each holder only
 * declares final string constants, so nothing here runs or holds state. Paths are relative, so a
 * host has to be joined to them, for example through ServerHosts.prefixBaseUrl. The version
 * segment differs from constant to constant, including inside one holder, so moving a path to
 * another holder does not change the endpoint it names.
 */
package app.net.api;

public final class MainApiPaths {
    /**
     * Unlike the endpoint constants, this has a slash at both ends and no version segment.
     */
    public static final String SKIP_PREFIX = "/skip/";

    /**
     * Besides the ad path, this holder also keeps the lyric-screen and program-list setting paths.
     */
    public static class AdverApi {
        public static final String ADVER_INFO = "/v5/adver/getAdverInfo";

        public static final String LYRIC_SCREEN_SET = "/v5/lyricScreenSet/getLyricScreenSet";
        public static final String SCREENSAVER = "core/screensaver";
        public static final String PROGRAM_LIST = "/v5/setting/getProgramList";
    }

    public static class GoodChooseApi {
        public static final String GOOD_CHOOSE_INFO = "/v1/goodChoose/getGoodChooseInfo";
    }

    public static class AwesomeApi {
        public static final String EVERYDAY = "/v1/awesome/everyday";
        public static final String SONG_TO_MY_ENJOY = "/v1/enjoy/songToMyEnjoy";
    }

    /**
     * Playlist, song, collect and play-record paths live together here. All of them are version
     * one, under several different prefixes.
     */
    public static class PlaylistApi {
        public static final String OPER_SONG_LIST = "/v1/favorite/operSongList";
        public static final String COLLECT_PLAYLIST = "/v1/collect/getCollectPlaylist";
        public static final String SELF_PLAYLIST = "/v1/playlist/getSelfPlayList";
        public static final String SONG_INFO = "/v1/song/getSongInfo";
        public static final String SONG_URL = "/v1/song/getSongUrl";
        public static final String SONG_LYRIC = "/v1/song/getSongLyric";
        /**
         * Ends with a slash, so any text appended to it starts a new path segment.
         */
        public static final String CREATE_PLAYLIST = "/v1/playlist/create/";
        public static final String ADD_SONG = "/v1/playlist/addSong";
        public static final String OFFICIAL_PLAYLIST_SONGS = "/v1/dangbeiPlaylist/getDangbeiPlaylistSongs";
        public static final String KUGO_PLAYLIST_SONGS = "/v1/kugoPlaylist/getKugoPlaylistSongs";

        public static final String COLLECT_PLAYLIST_ACTION = "/v1/collect/collectPlaylist";
        public static final String DEL_RECORD = "/v1/play/delRecord";
        public static final String DEL_ALL_RECORD = "/v1/play/delAllRecord";


        public static final String DEL_RECORD_ALT = "/v1/play/delRecord";
        public static final String DEL_SELF_PLAYLIST = "/v1/playlist/delSelfPlayList";
        public static final String DEL_PLAYLIST_SONG = "/v1/playlist/delSelfPlaylistSong";
        public static final String RENAME_PLAYLIST = "/v1/playlist/renamePlaylist";
    }

    /**
     * User paths cover info, settings, liked songs, play records and playlist songs.
     */
    public static class UserApi {
        public static final String USER_INFO = "/v1/user/info";
        public static final String USER_SETTING = "/v1/userSetting/getUserSetting";
        public static final String SAVE_USER_SETTING = "/v1/userSetting/saveUserSetting";
        public static final String MY_ENJOY_SONGS = "/v1/enjoy/myEnjoySongs";
        public static final String PLAY_RECORD_LIST = "/v1/play/playRecordList";
        public static final String CREATE_RECORD = "/v1/play/createRecord";
        public static final String SELF_PLAYLIST_SONGS = "/v1/playlist/getSelfPlayListSongs";
        /**
         * This is the only version-two path in UserApi.
         */
        public static final String COLLECT_PLAYLIST_SONGS = "/v2/userCollectPlaylist/getUserCollectPlaylistSongs";
    }

    public static class SettingApi {
        public static final String SETTING_INFO = "/v5/setting/getSettingInfo";
        public static final String COMMON_SERVER_INFO = "/v4/common/getCommenServerInfo";
    }

    /**
     * Login paths mix the /v1/login and /v1/user prefixes, so the holder name does not fix the
     * prefix.
     */
    public static class LoginApi {
        public static final String SMS = "/v1/login/getSms";
        public static final String DEVICE_LOGIN = "/v1/login/deviceLogin";
        public static final String CHOOSE_USER_LOGIN = "/v1/login/chooseUserLogin";
        public static final String WECHAT_URL = "/v1/login/wechatUrl";
        public static final String CHECK_LOGIN = "/v1/user/checklogin";
        public static final String IS_WECHAT_BIND = "/v1/user/isWechatBind";
        public static final String UNBIND_WX = "/v1/user/unbindWx";
        public static final String WECHAT_BIND = "/v1/user/wechatBind";
        public static final String LOGOUT = "/v1/login/logout";
    }

    /**
     * The chart info path is version five while the chart songs path is version one.
     */
    public static class TopApi {
        public static final String TOP_INFO = "/v5/top/getTopInfo";
        public static final String TOP_SONG = "/v1/top/song";
    }

    /**
     * The navigation and list paths are version five and the radio song path is version one.
     */
    public static class RadioApi {
        public static final String RADIO_NAV = "/v5/radio/nav";
        public static final String RADIO_LIST = "/v5/radio/radioList";
        public static final String RADIO_SONG = "/v1/radio/song";
    }

    public static class SingerApi {
        public static final String SINGER_NAV = "/v5/singer/nav";
        public static final String SINGER_LIST = "/v1/singer/list";
        public static final String SINGER_INFO = "/v1/singer/info";
        public static final String SINGER_ALBUM = "/v1/singer/album";
        public static final String SINGER_SONG = "/v1/singer/song";
        public static final String ALBUM_INFO = "/v1/album/info";
    }

    public static class SearchApi {
        /**
         * Both search paths that end with a slash take further text as a new path segment; the
         * version-five search path does not end with one.
         */
        public static final String SONG_SEARCH = "/v1/search/song/";
        public static final String AWESOME_SEARCH = "/v5/search/awesome";

        public static final String TIP_SEARCH  = "/v1/search/tip/";
    }

    /**
     * Order and goods paths share this holder under the /v1/goods and /v1/order prefixes.
     */
    public static class GoodsApi {
        public static final String GOODS_LIST = "/v1/goods/getGoodsList";
        public static final String USER_ORDER_LIST = "/v1/order/getUserOrderList";
        public static final String CREATE_CHANNEL_ORDER = "/v1/order/createChannelOrder";
        public static final String COMMODITY_LIST = "Commodity_list";
        public static final String ALI_RENEW_CANCEL_INFO = "/v1/order/getAliRenewCancelInfo";
    }
}
