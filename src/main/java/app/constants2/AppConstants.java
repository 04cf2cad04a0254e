/*
 * Holds app-wide constants in nested static classes: a server port, numeric state codes, enabled
 * and disabled result flags, shared-preferences names, and intent request codes.
 */
package app.constants2;

public class AppConstants {

    public static class ServerConfig {
        public static final int SERVER_PORT = 22000;
    }

    public static class StateCodes {
        /**
         * Each STATE_ value equals the number in its name; 5, 7 to 9 and 12 to 19 have no
         * constant.
         */
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
        public static final int STATE_4 = 4;
        public static final int STATE_6 = 6;
        public static final int STATE_10 = 10;
        public static final int STATE_11 = 11;
        public static final int STATE_20 = 20;
        public static final int STATE_21 = 21;
        public static final int STATE_22 = 22;
    }

    public static final class ResultFlags {
        public static final int FLAG_ENABLED = 1;
        public static final int FLAG_DISABLED = 2;
    }

    public static final class PrefsKeys {
        public static final String SCREEN_SAVER_PREFS_NAME = "screen_saver_global_prefs";
        public static final String VERIFICATION_CODE_INFO_KEY = "WX_VERIFICATION_CODE_INFO";
    }

    public static final class IntentCodes {
        /**
         * REQUEST_CODE_BASE (5500) stands apart from the CODE_ values, which run consecutively
         * from 257 to 261.
         */
        public static final int REQUEST_CODE_BASE = 5500;
        public static final int CODE_257 = 257;
        public static final int CODE_258 = 258;
        public static final int CODE_259 = 259;
        public static final int CODE_260 = 260;
        public static final int CODE_261 = 261;
    }
}
