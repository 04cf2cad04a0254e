/*
 * Holds two version-five endpoint paths as string constants in nested holder classes, one per
 * feature.
 */
package app.net.api;

public final class ExtraApiPathsV5 {
    public static class NewSongTitleApi {
        public static final String NEW_SONG_RELEASE_TITLE = "/v5/awesome/getNewSongReleaseTitle";
    }

    public static class ErrorApi {
        public static final String ACC_IS_NULL = "/v5/error/accIsNull";
    }
}
