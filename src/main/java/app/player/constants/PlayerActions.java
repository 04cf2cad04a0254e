/*
 * Gathers the string names of player actions, the string keys for the parameters sent with them,
 * and eight integer codes, all as compile-time constants. Java inlines static final String and int
 * literals into any class that reads them, so a changed value reaches other code only after that
 * code is recompiled. Action names and key names are separate strings even where their constant
 * names look alike, so one cannot stand in for the other.
 */
package app.player.constants;

public final class PlayerActions {
        //播放
        public static final String ACTION_QUEUE_PLAY = "com.dalsaria.music.MUSIC_QUEUE_PLAY";
        /**
         * These queue actions share one prefix and differ only in their suffix, so any new action
         * needs a suffix that is not already used here.
         */
        public static final String ACTION_QUEUE_UPDATE = "com.dalsaria.music.MUSIC_QUEUE_UPDATE";
        public static final String ACTION_QUEUE_RESET = "com.dalsaria.music.MUSIC_QUEUE_RESET";
        public static final String ACTION_QUEUE_HTTP = "com.dalsaria.music.MUSIC_QUEUE_HTTP";
        public static final String ACTION_QUEUE_INSERT = "com.dalsaria.music.MUSIC_QUEUE_INSERT";
        public static final String ACTION_QUEUE_INSERT_LIST = "com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST";
        public static final String ACTION_QUEUE_REMOVE_SONG = "com.dalsaria.music.MUSIC_QUEUE_REMOVE_SONG";
        public static final String ACTION_QUEUE_USER_INFO = "com.dalsaria.music.MUSIC_QUEUE_USER_INFO";
        public static final String ACTION_QUEUE_SET_INFO = "com.dalsaria.music.MUSIC_QUEUE_SET_INFO";

        /**
         * ACTION_QUEUE_UPDATE_PROGRESS and ACTION_QUEUE_PROGRESS are different strings despite
         * their similar names, and so are ACTION_QUEUE_PLAYER_DECODING and
         * KEY_QUEUE_PLAYER_DECODING.
         */
        public static final String ACTION_QUEUE_UPDATE_PROGRESS = "com.dalsaria.music.MUSIC_QUEUE_UPDATE_PROGRESS";
        public static final String ACTION_QUEUE_PLAYER_DECODING = "com.dalsaria.music.MUSIC_QUEUE_PLAYER_DECODING";

        public static final String ACTION_QUEUE_PROGRESS = "com.dalsaria.music.MUSIC_QUEUE_PROGRESS";
        public static final String ACTION_QUEUE_POST_LYRICS = "com.dalsaria.music.MUSIC_QUEUE_POST_LYRICS";

        public static final String ACTION_QUEUE_NEXT_MODE = "com.dalsaria.music.MUSIC_QUEUE_NEXT_MODE";
        public static final String ACTION_QUEUE_PREVIOUS_MODE = "com.dalsaria.music.MUSIC_QUEUE_PREVIOUS_MODE";

        //设置效果器
        public static final String ACTION_SET_VIPER_EFFECT = "com.dalsaria.music.MUSIC_SET_VIPER_EFFECT";

        public static final String ACTION_QUEUE_SET_NEXT = "com.dalsaria.music.MUSIC_QUEUE_SET_NEXT";
        public static final String ACTION_QUEUE_RELEASE = "com.dalsaria.music.MUSIC_QUEUE_RELEASE";
        public static final String ACTION_QUEUE_CLEAR = "com.dalsaria.music.MUSIC_QUEUE_CLEAR";
        //请求播放所带参数
        public static final String KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";
        public static final String KEY_QUEUE = "com.dalsaria.music.KEY_MUSIC_QUEUE";
        public static final String KEY_QUEUE_TITLE = "com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE";
        public static final String KEY_QUEUE_PLAY_INDEX = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX";
        public static final String KEY_QUEUE_HTTP = "com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP";
        public static final String KEY_QUEUE_INSERT = "com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT";
        public static final String KEY_QUEUE_INSERT_PLAY = "com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY";
        /**
         * The bare keys here, such as SOURCE and PAY_TYPE, carry no namespace. They hold the same
         * strings as the matching PlayerKeys fields, so both classes must change together to stay
         * equal.
         */
        public static final String KEY_SOURCE = "SOURCE";
        public static final String KEY_QUEUE_PLAY_APPOINT = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_APPOINT";
        public static final String KEY_PAY_TYPE = "PAY_TYPE";

        public static final String KEY_RESET_SOURCE = "RESET_SOURCE";


        public static final String KEY_PLAY_TIME = "PLAY_TIME";

        public static final String KEY_LYRICS = "LYRICS";
        public static final String KEY_SINGER_ID = "SINGER_ID";
        /**
         * KEY_IS_TRY_SOURCE has a different constant name but the same value as
         * PlayerKeys.TRY_SOURCE.
         */
        public static final String KEY_IS_TRY_SOURCE = "TRY_SOURCE";

        //设置效果器参数
        public static final String KEY_SET_VIPER_EFFECT = "com.dalsaria.music.KEY_MUSIC_SET_VIPER_EFFECT";
        /**
         * KEY_SET_VIPER_EFFECT and KEY_VIPER_EFFECT are distinct values; the second ends in an
         * extra KEY suffix.
         */
        public static final String KEY_VIPER_EFFECT = "com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY";


        /**
         * The progress refresh actions share one base name, and CURRENT, DURATION and ID are
         * appended to it for the other three.
         */
        public static final String ACTION_MEDIA_INFO = "com.dalsaria.music.MUSIC_MEDIA_INFO";
        public static final String ACTION_REFRESH_PROGRESS = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS";
        public static final String ACTION_REFRESH_PROGRESS_CURRENT = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT";
        public static final String ACTION_REFRESH_PROGRESS_DURATION = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION";
        public static final String ACTION_REFRESH_PROGRESS_ID = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID";
        public static final String ACTION_REFRESH_LYRICS = "com.dalsaria.music.MUSIC_REFRESH_LYRICS";

        public static final String ACTION_ERROR_SET_DECODER = "com.dalsaria.music.MUSIC_ERROR_SET_DECODER";

        /**
         * Eight distinct consecutive codes, 20 through 27, declared in order from FIRST to EIGHTH.
         */
        public static final int CODE_FIRST = 20;
        public static final int CODE_SECOND = 21;
        public static final int CODE_THIRD = 22;
        public static final int CODE_FOURTH = 23;
        public static final int CODE_FIFTH = 24;
        public static final int CODE_SIXTH = 25;
        public static final int CODE_SEVENTH = 26;
        public static final int CODE_EIGHTH = 27;

        public static final String ACTION_QUEUE_SET_PLAY = "com.dalsaria.music.MUSIC_QUEUE_SET_PLAY";
        public static final String ACTION_QUEUE_SET_INDEX = "com.dalsaria.music.MUSIC_QUEUE_SET_INDEX";
        public static final String ACTION_QUEUE_SET_AMOUNT = "com.dalsaria.music.MUSIC_QUEUE_SET_AMOUNT";
        /**
         * KEY_STR_PARAMETER_1 is a bare lowercase key, unlike the namespaced keys around it.
         */
        public static final String KEY_STR_PARAMETER_1 = "str_parameter_1";
        /**
         * Holds fixed Chinese title text rather than an identifier-style name.
         */
        public static final String DEFAULT_TITLE = "示例播放器";

        public static final String ACTION_RESUME = "com.dalsaria.music.MUSIC_QUNEN_RESUME";
        public static final String KEY_MEDIA_INFO_AUDIO_SESSION = "com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION";

        public static final String KEY_QUEUE_PLAYER_DECODING = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING";

        public static final String KEY_QUEUE_PLAYER_BREAKPOINT_RESUME = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_BREAKPOINT_RESUME";

        //播放器模式
        public static final String KEY_QUEUE_PLAYER_MODE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE";

        /**
         * From here on, each KEY_QUEUE_ value is the KEY_MUSIC_ namespace followed by the
         * constant's name with its leading KEY_ removed.
         */
        public static final String KEY_QUEUE_NEXT_IS_AUTO = "com.dalsaria.music.KEY_MUSIC_QUEUE_NEXT_IS_AUTO";

        public static final String KEY_QUEUE_LOAD_NEXT = "com.dalsaria.music.KEY_MUSIC_QUEUE_LOAD_NEXT";

        /**
         * KEY_ACTION_HTTP is a bare string, different from both ACTION_QUEUE_HTTP and
         * KEY_QUEUE_HTTP.
         */
        public static final String KEY_ACTION_HTTP = "ACTION_HTTP";

        public static final String KEY_QUEUE_PLAY_PROGRESS = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS";

        public static final String KEY_QUEUE_PLAY_RECORD = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD";

        public static final String KEY_QUEUE_PLAY_REMOVE_SONG = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_REMOVE_SONG";

        public static final String KEY_QUEUE_PLAY_MSG = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_MSG";

        public static final String KEY_QUEUE_PLAY_POSITION = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION";

        public static final String KEY_QUEUE_PLAY_WAVE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_WAVE";

        public static final String KEY_QUEUE_PLAY_AMOUNT = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT";

        public static final String KEY_QUEUE_PLAY_DURATION = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION";

        public static final String KEY_QUEUE_PLAY_DEGRADE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DEGRADE";

        /**
         * KEY_QUEUE_USER_INFO and ACTION_QUEUE_USER_INFO differ only in their key or action
         * prefix. Both are plain strings, so swapping one for the other still compiles.
         */
        public static final String KEY_QUEUE_USER_INFO = "com.dalsaria.music.KEY_MUSIC_QUEUE_USER_INFO";

}
