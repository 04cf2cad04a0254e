/*
 * Holds mostly version-three endpoint paths for singer lists, the music library, the playlist
 * square, variety and children content, MV likes and details, source groups, MV search and device
 * messages. Each nested holder only declares final string constants, and a few holders also carry
 * version-five paths, so the class name does not fix the version of every constant.
 */
package app.net.api;

public final class MvApiPathsV3 {
    public static class SingerListApi {
        public static final String SINGER_LIST_BY_FIRST = "/v3/singer/getSingerListByFirst";
    }

    public static class MusicLibraryApi {
        public static final String MUSIC_LIBRARY_INFO = "/v3/musicLibrary/getMusicLibraryInfo";
    }

    /**
     * The playlist-square paths cover the full category list, the user's saved navigation in both
     * read and save form, and playlists and songs by category.
     */
    public static class PlaylistSquareApi {
        public static final String ALL_PLAYLIST_CATEGORY = "/v3/playlistSquare/getAllPlaylistCategory";
        public static final String USER_SQUARE_NAV = "/v3/playlistSquare/getUserPlaylistSquareNav";
        public static final String SAVE_SQUARE_NAV = "/v3/playlistSquare/saveUserPlaylistSquareNav";
        public static final String PLAYLIST_BY_CATEGORY = "/v3/playlistSquare/getPlaylistByCategory";
        public static final String PLAYLIST_SONG = "/v3/playlistSquare/getPlaylistSong";
    }

    public static class VarietyApi {
        public static final String VARIETY_INFO = "/v3/variety/getVarietyInfo";
    }

    public static class ChildrenApi {
        public static final String CHILDREN_INFO = "/v3/children/getChildrenInfo";
    }

    /**
     * Besides the like and unlike paths, this holder keeps the MV VIP status and MV navigation and
     * label paths, which are version five and in part under /v5/setting. The remaining MV listing
     * and detail paths are version three.
     */
    public static class EnjoyMvApi {
        public static final String MY_ENJOY_MV = "/v3/enjoyMv/myEnjoyMv";
        public static final String CANCEL_ENJOY_MV = "/v3/enjoyMv/userCancelEnjoyMv";
        public static final String USER_ENJOY_MV = "/v3/enjoyMv/userEnjoyMv";
        public static final String ENJOY_MV_STATUS = "/v3/enjoyMv/getUserEnjoyMvStatus";
        public static final String MV_VIP_STATUS = "/v5/setting/mvVipStatus";
        public static final String MV_LAB_INFO = "/v5/mv/getMvLabInfo";
        public static final String MV_NAV = "/v5/mv/getMvNav";
        public static final String MV_BY_CATEGORY = "/v3/mv/getMvByCategory";
        public static final String MV_PLAYLIST = "/v3/mv/getMvPlaylist";
        public static final String TME_LIVE_MV = "/v3/mv/getTmeLiveMv";
        public static final String MV_DETAIL = "/v3/mv/getMvDetail";
    }

    public static class SourceGroupApi {
        public static final String MV_BY_GROUP = "/v3/sourceGroup/getMvByGroup";
        public static final String SONG_BY_GROUP = "/v3/sourceGroup/getSongByGroup";
    }

    public static class MvSearchApi {
        public static final String SEARCH_MV = "/v3/search/searchMv";
    }

    /**
     * All three device message paths sit under /v3/wechatMsg.
     */
    public static class WechatMsgApi {
        public static final String DEVICE_WECHAT_MSG_INFO = "/v3/wechatMsg/getDeviceGetWechatMsgInfo";
        public static final String DEVICE_WECHAT_IMG = "/v3/wechatMsg/getDeviceWechatImg";
        public static final String ALTER_DOWN_SUC = "/v3/wechatMsg/alterDownSuc";
    }
}
