package app.lyric.core.base;

/**
 * Defaults of the lyric views (com.zaltatro.framework.lyric3.BaseLyricView).
 */
public final class LyricDefaults {

    // Shown while no lyric is loaded, until setDefaultMsg replaces it.
    public static final String DEFAULT_TEXT = "暂无歌词";

    private LyricDefaults() {
    }
}
