/*
 * Collects relative endpoint paths for KTV singers, categories, records, charts, search, goods,
 * error logs and recommendations as static strings in nested holder classes. Each string is only a
 * path that starts with a slash and a version segment, so a host must be put in front of it, for
 * example with ServerHosts.prefixBaseUrl. The holders mix version-four and version-five paths, so
 * the version belongs to each constant and is not shared across a class.
 */
package app.net.api;

public class KtvApiPaths {
    public static class Ktv {
        /**
         * The navigation path is version five while the by-navigation lookup below it is version
         * four, so this pair spans two API versions.
         */
        public static String KTV_SINGER_NAV = "/v5/ktvSinger/getKtvSingerNav";
        public static String KTV_SINGER_BY_NAV = "/v4/ktvSinger/getKtvSingerByNav";

        public static String SINGER_ACCOMPANY_BY_PAGE = "/v4/ktvSinger/getSingerAccompanyByPage";

        public static String ACCOMPANY_PLAYLIST = "/v4/accompanyPlaylist/getAccompanyPlaylist";

        public static String KTV_CATEGORY = "/v5/ktvCategory/getKtvCategory";

        public static String DEL_ALL_KTV_RECORD = "/v4/ktvRecord/delAllUserKtvRecord";

        public static String DEL_KTV_RECORD = "/v4/ktvRecord/delKtvRecord";

        public static String USER_KTV_RECORD = "/v4/ktvRecord/getUserKtvRecord";

        public static String KTV_RECORD_ADD = "/v4/ktvRecord/addRecord";

        public static String KTV_CATEGORY_ACCOMPANY_BY_PAGE = "/v4/ktvCategory/getKtvCategoryAccompanyByPage";

        public static String AWESOME_ACCOMPANY = "/v4/ktvAwesome/getAwesomeAccompany";
        public static String HOT_TOP_ACCOMPANY = "/v4/ktvAwesome/getHotTopAccompany";
        public static String UP_TOP_ACCOMPANY = "/v4/ktvAwesome/getUpTopAccompany";

        public static String KTV_ACCOMPANY_LIST = "/v4/ktv/getKtvAccompanyList";

        public static String H5_WS_URL = "/v4/ws/getH5WebSocketUrl";

        public static String WAN_H5_WS_URL = "/v4/ws/getWanH5WebSocketUrl";

        /**
         * The search, accompany-info and content paths are final, unlike most others in this
         * holder.
         */
        public static final String SEARCH_BY_INITIAL = "/v4/ktvSearch/searchByInitial";
        public static final String SEARCH_RECOMMEND = "/v5/ktvSearch/searchRecommend";
        public static final String ACCOMPANY_INFO = "/v4/accompany/getAccompanyInfo";
        /**
         * The chart paths come in pairs: a version-five top path and a version-four paged path,
         * each with a free-chart twin.
         */
        public static String KTV_TOP = "/v5/ktvTop/getKtvTop";

        public static String KTV_FREE_TOP = "/v5/ktvTop/getKtvFreeTop";

        public static String KTV_TOP_ACCOMPANY_BY_PAGE = "/v4/ktvTop/getKtvTopAccompanyByPage";

        public static String KTV_FREE_TOP_ACCOMPANY_BY_PAGE = "/v4/ktvTop/getKtvFreeTopAccompanyByPage";

        public static final String KTV_CONTENT = "/v5/ktv/getKtvContent";
    }

    /**
     * The MV record path and the related-MV path share this holder but sit under different path
     * prefixes, mvRecord and awesome.
     */
    public static class MvRecordApi {
        public static final String ADD_MV_RECORD = "/v4/mvRecord/addRecord";

        public static final String RELATED_MV = "/v4/awesome/getRelatedMv";
    }

    /**
     * All three goods paths sit under /v4/goods.
     */
    public static class KtvGoodsApi {
        public static final String KTV_GOODS_LIST = "/v4/goods/getKtvGoodsList";
        public static final String LISTEN_GOODS_LIST = "/v4/goods/getListenGoodsList";
        public static final String KTV_UPGRADE_GOODS = "/v4/goods/getKtvUpgradeGoods";
    }

    public static class ErrorLogApi {
        public static final String UPLOAD_ERROR_LOG = "/v4/data/uploadClientErrorLog";
        public static final String ADD_ERROR_LOG_PATH = "/v4/data/addClientErrorLogPath";
    }

    public static class GuessApi {
        public static final String GUESS_WHAT_YOU_LIKE = "/v4/awesome/guessWhatYouLike";
        public static final String NEW_SONG_RELEASE_SONG = "/v4/awesome/getNewSongReleaseSong";
    }
}
