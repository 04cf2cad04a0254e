/*
 * Groups version-two endpoint paths for singer likes, account exchange, user playlists, song URLs,
 * device activation and voice search. Some holders are inner classes and the rest are static
 * nested classes, but every member is a final string constant, so the paths are read by class name
 * in either case.
 */
package app.net.api;

public final class UserApiPathsV2 {


    /**
     * Though this holder is an inner class, its compile-time constants can be read without an
     * enclosing instance, the same as in the static holders.
     */
    public class EnjoySingerApi {
        public static final String SINGER_TO_MY_ENJOY = "/v2/enjoySinger/singerToMyEnjoy";
        public static final String MY_ENJOY_SINGER = "/v2/enjoySinger/myEnjoySinger";
    }


    public class ExchangeKuidApi {
        public static final String CHOOSE_EXCHANGE_KUID = "/v2/user/chooseUserExchangeKuid";
        public static final String EXCHANGE_USER_KUID = "/v2/user/getExchangeUserKuid";
    }

    /**
     * The collect-playlist paths here are version two and are separate from the version-one
     * collect paths in MainApiPaths.
     */
    public class SelfPlaylistApi {
        public static final String SELF_PLAYLIST_SONGS = "/v2/userSelfPlaylist/getUserSelfPlaylistSongs";
        public static final String SAVE_SONG = "/v2/userSelfPlaylist/userSelfPlaylistSaveSong";
        public static final String COLLECT_PLAYLIST = "/v2/userCollectPlaylist/getUserCollectPlaylist";
        public static final String COLLECT_USER_PLAYLIST = "/v2/userCollectPlaylist/collectUserPlaylist";
        public static final String RAND_LISTEN_SONGS = "/v2/randListen/getRandListenSongs";
    }

    public static class SelfPlaylistListApi {
        public static final String USER_SELF_PLAYLIST = "/v2/userSelfPlaylist/getUserSelfPlaylist";
    }


    public static class SongUrlApi {
        public static final String SONG_URL = "/v2/song/songUrl";
    }

    public static class DeviceActiveApi {
        public static final String DEVICE_ACTIVE = "/v2/device/deviceActive";
    }

    public static class VoiceSearchApi {
        public static final String VOICE_SEARCH = "/v2/search/voiceSearch";
        public static final String VOICE_SEARCH_SONGS_INFO = "/v2/search/voiceSearchSongsInfo";
    }
}
